package com.zaltator.medicalcloud.api.callback;

/**
 * The root of every callback that {@link com.zaltator.medicalcloud.api.ApiClient} takes (the list
 * pages keep a ResponseCallback or an ApiCallbackAdapter in a field of this type). ApiClient calls
 * it on the main thread: {@link #onStart()}, then one outcome, then {@link #onFinish()}.
 * <p>
 * Every method is an overridable no-op default. Callers override the name they like for a
 * meaning; the other names of that meaning delegate down one chain, so whichever one a caller
 * overrides runs exactly once:
 * <ul>
 * <li>reply received: onSuccess(String) -> onSuccess(Object) -> onResponse(String) ->
 * onResponse(Object) -> onResult(String) -> onResult(Object) -> onDeleteResult(String);</li>
 * <li>the server answered with an error (HTTP error, or an error reply of a data endpoint):
 * onClientError(code, msg) / onServerError(msg) -> onFailure(String code, msg) ->
 * onFailure(int code, msg) -> onError(String code, msg) -> onFailure();</li>
 * <li>no reply (no connection, broken reply): onNetworkError(msg) -> onException(msg) ->
 * onError(String msg) -> onFailure(String msg) -> onFailure();</li>
 * <li>both failures end in onFailure() -> onError();</li>
 * <li>done: onFinish() -> onComplete().</li>
 * </ul>
 */
public abstract class ChatPageCallback {

    public void onStart() {
    }

    // ---- reply received

    public void onSuccess(String body) {
        onSuccess((Object) body);
    }

    public void onSuccess(Object body) {
        onResponse(body == null ? null : body.toString());
    }

    public void onResponse(String body) {
        onResponse((Object) body);
    }

    public void onResponse(Object body) {
        onResult(body == null ? null : body.toString());
    }

    public void onResult(String body) {
        onResult((Object) body);
    }

    public void onResult(Object body) {
        onDeleteResult(body == null ? null : body.toString());
    }

    public void onDeleteResult(String body) {
    }

    // ---- the server answered with an error

    /** HTTP 4xx: the status code as text and the server's message. */
    public void onClientError(String code, String message) {
        onFailure(code, message);
    }

    /** HTTP 5xx: the server's message. */
    public void onServerError(String message) {
        onFailure("500", message);
    }

    public void onFailure(String code, String message) {
        int c;
        try {
            c = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            c = -1;
        }
        onFailure(c, message);
    }

    public void onFailure(int code, String message) {
        onError(String.valueOf(code), message);
    }

    public void onError(String code, String message) {
        onFailure();
    }

    // ---- no reply

    public void onNetworkError(String message) {
        onException(message);
    }

    public void onException(String message) {
        onError(message);
    }

    public void onError(String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
        onFailure();
    }

    // ---- either failure

    public void onFailure() {
        onError();
    }

    public void onError() {
    }

    // ---- done

    public void onFinish() {
        onComplete();
    }

    public void onComplete() {
    }
}
