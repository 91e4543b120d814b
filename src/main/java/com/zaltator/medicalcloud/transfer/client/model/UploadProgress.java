/*
 * A Serializable copy of an upload library Progress record that screens can hold and pass around.
 * readFrom overwrites the fields from a record and returns this, so that of and UploadTask.refresh
 * can chain the call.
 */
package com.zaltator.medicalcloud.transfer.client.model;

import com.lzy.okgo.model.Progress;

import java.io.Serializable;

/**
 * 一个上传任务的状态（上传任务库 {@link Progress} 的读法）：标记、附加信息、上传的数据、
 * 状态、已传和总的字节数、出错原因。
 */
public class UploadProgress implements Serializable {

    /**
     * The status constants alias the library's values, so status can be compared directly with
     * Progress.status.
     */
    public static final int NONE = Progress.NONE;
    public static final int WAITING = Progress.WAITING;
    public static final int LOADING = Progress.LOADING;
    public static final int PAUSE = Progress.PAUSE;
    public static final int ERROR = Progress.ERROR;
    public static final int FINISH = Progress.FINISH;

    /** 进度条显示为主进度（上传）；其他取值显示为第二进度 */
    public static final String MODE_UPLOAD = "2";

    public String tag;
    /** 附加信息（如 UploadExtraInfo：上传类型和用户） */
    public Serializable extra;
    /** 上传的数据（如 VideoUploadInfo） */
    public Serializable data;
    /**
     * readFrom never writes mode, so it keeps MODE_UPLOAD unless a caller changes it.
     */
    public String mode = MODE_UPLOAD;
    /** {@link #NONE} 0 未开始，{@link #WAITING} 1 等待，{@link #LOADING} 2 上传中，
     * {@link #PAUSE} 3 暂停，{@link #ERROR} 4 出错，{@link #FINISH} 5 完成 */
    public int status;
    public long currentSize;
    public long totalSize;
    public Throwable exception;

    /** 从上传任务库的记录读出（附加信息在 extra1，数据在 extra2） */
    public UploadProgress readFrom(Progress progress) {
        tag = progress.tag;
        extra = progress.extra1;
        data = progress.extra2;
        status = progress.status;
        currentSize = progress.currentSize;
        totalSize = progress.totalSize;
        // The object is updated in place, so everything that holds it sees the new values.
        exception = progress.exception;
        return this;
    }

    public static UploadProgress of(Progress progress) {
        return new UploadProgress().readFrom(progress);
    }
}
