/*
 * Keeps one UploadTask wrapper for each library upload task, so screens that look up the same task
 * share one wrapper and its progress object. getTaskMap wraps every task that the OkUpload manager
 * holds, in that manager's iteration order.
 */
package com.zaltator.medicalcloud.transfer.server.pool;

import com.lzy.okserver.OkUpload;
import com.zaltator.medicalcloud.transfer.server.upload.UploadTask;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 所有上传任务，按 tag；同一个上传任务库任务总是同一个 {@link UploadTask}。
 */
public class TaskRegistry {

    private static final TaskRegistry INSTANCE = new TaskRegistry();

    /**
     * Keys are held weakly, and values are WeakReferences because each wrapper holds its task
     * strongly; a strong value would keep its own key alive forever. Once nothing holds a wrapper
     * it can be collected, and wrap then makes a new one.
     */
    private final Map<com.lzy.okserver.upload.UploadTask<?>, WeakReference<UploadTask<?>>> wrappers = new WeakHashMap<>();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    /** 上传任务库任务对应的任务 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized <T> UploadTask<T> wrap(com.lzy.okserver.upload.UploadTask<T> task) {
        WeakReference<UploadTask<?>> ref = wrappers.get(task);
        UploadTask<T> wrapper = ref == null ? null : (UploadTask<T>) ref.get();
        if (wrapper == null) {
            wrapper = new UploadTask(task);
            wrappers.put(task, new WeakReference<UploadTask<?>>(wrapper));
        }
        return wrapper;
    }

    /** 现有的所有任务（tag -> 任务） */
    public synchronized Map<String, UploadTask<?>> getTaskMap() {
        Map<String, UploadTask<?>> map = new LinkedHashMap<>();
        for (Map.Entry<String, com.lzy.okserver.upload.UploadTask<?>> e : OkUpload.getInstance().getTaskMap().entrySet()) {
            map.put(e.getKey(), wrap(e.getValue()));
        }
        return map;
    }
}
