package com.zaltator.medicalcloud.api.response;

import com.zaltator.medicalcloud.api.callback.ChatPageCallback;

/**
 * A reply callback used by the profile pages: onSuccess(String) gets the whole reply, onFinish()
 * runs after every outcome (see {@link ChatPageCallback}).
 */
public abstract class ApiCallback extends ChatPageCallback {
}
