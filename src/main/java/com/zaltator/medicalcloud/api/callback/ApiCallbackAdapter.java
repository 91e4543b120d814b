package com.zaltator.medicalcloud.api.callback;

/**
 * The adapter form of the reply callback: override only the outcomes you need (see
 * {@link ChatPageCallback} for the names and how they delegate).
 */
public abstract class ApiCallbackAdapter extends ChatPageCallback {
}
