package com.zaltator.medicalcloud.camera.callback;

/**
 * 拍照/录像页的结果回调。相机页调用 {@link #onResult} 或 {@link #onError}。
 * <p>
 * state：1 拍照，result 为图片路径；2 录像，result 为 Intent（extra "camera_video_path"、"camera_image_path"）。
 */
public abstract class CameraCallback {

    /** 默认转给 {@link #onSuccess} */
    public void onResult(Object result, int state) {
        onSuccess(result, state);
    }

    public void onSuccess(Object result, int state) {
    }

    /**
     * @param errorType    错误类别
     * @param code         错误码
     * @param errorMessage 说明
     */
    public void onError(String errorType, int code, String errorMessage) {
    }
}
