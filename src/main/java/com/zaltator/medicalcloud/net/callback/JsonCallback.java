package com.zaltator.medicalcloud.net.callback;

/**
 * The older name of {@link DataCallbackAdapter}, used by the older list base.
 */
public abstract class JsonCallback<T> extends DataCallbackAdapter<T> {

    public JsonCallback(Class<T> dataClass) {
        super(dataClass);
    }
}
