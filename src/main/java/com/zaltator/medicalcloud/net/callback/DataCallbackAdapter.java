package com.zaltator.medicalcloud.net.callback;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;

import okhttp3.ResponseBody;

/**
 * The OkGo callback of the list pages: converts the server's reply into T (the page bean, read
 * from resultData). An error reply or data that isn't a T comes to {@link #onError(Response)} as
 * an {@link ApiException} (with the server's code and message), which shows its message.
 */
public abstract class DataCallbackAdapter<T> extends AbsCallback<T> {

    /** An error reply of the server, or a reply that isn't the expected data. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Class<T> dataClass;

    public DataCallbackAdapter(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String reply = body == null ? "" : body.string();
        if (ResponseHelper.isError(reply)) {
            String message = ResponseHelper.getErrorMessage(reply);
            throw new ApiException(ResponseHelper.getCode(reply),
                    TextUtils.isEmpty(message) ? "HTTP " + response.code() : message);
        }
        T data = JsonParser.fromJson(ResponseHelper.getData(reply), dataClass);
        if (data == null) {
            throw new ApiException(ResponseHelper.CODE_BAD_REPLY, "no " + dataClass.getSimpleName() + " in the reply");
        }
        return data;
    }

    /** Shows the server's message of an error reply; a lost connection shows nothing here. */
    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            BaseApplication.showToast(e.getMessage());
        }
    }
}
