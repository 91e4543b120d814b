package com.zaltator.medicalcloud.api.response;

import com.zaltator.medicalcloud.api.callback.ChatPageCallback;

/**
 * A reply callback whose success methods receive the whole reply text (see
 * {@link ResponseHelper}); T names what the caller parses from it. All methods and their
 * delegation are those of {@link ChatPageCallback}.
 */
public abstract class ResponseCallback<T> extends ChatPageCallback {
}
