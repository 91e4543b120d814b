package com.zaltator.medicalcloud.net.callback;

import com.zaltator.medicalcloud.api.response.ResponseCallback;

/**
 * A reply callback for the live chat sends: onSuccess(String) gets the whole reply,
 * onFailure(String, String) a server error, onError(String) a lost connection (see
 * {@link com.zaltator.medicalcloud.api.callback.ChatPageCallback}).
 */
public abstract class SimpleResponseCallback<T> extends ResponseCallback<T> {
}
