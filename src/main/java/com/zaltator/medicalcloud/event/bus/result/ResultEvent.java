/*
 * Carries a picker page's requestCode, resultCode and data Intent over EventBus, the same three
 * values onActivityResult receives; all are final.
 */
package com.zaltator.medicalcloud.event.bus.result;

import android.content.Intent;

/**
 * EventBus 消息：选择页（图片等）返回的结果。
 */
public class ResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
