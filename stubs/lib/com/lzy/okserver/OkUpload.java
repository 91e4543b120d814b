// Stand-in for OkServer 2.x (com.lzy.okserver), class com.lzy.okserver.OkUpload: the registry of
// upload tasks by tag and the thread pool they run on. request(tag) is the variant with no
// OkGo request given (as the app's build of the library has it): such a task can be queued and
// listed, and reports an error when started, as it has nothing to send.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OkUpload {

    private final ExecutorService threadPool;
    private final ConcurrentHashMap<String, UploadTask<?>> taskMap;

    private static class OkUploadHolder {
        private static final OkUpload instance = new OkUpload();
    }

    public static OkUpload getInstance() {
        return OkUploadHolder.instance;
    }

    private OkUpload() {
        taskMap = new ConcurrentHashMap<>();
        threadPool = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "OkUpload");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** The task of this tag, or a new one that sends this request. */
    @SuppressWarnings("unchecked")
    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        Map<String, UploadTask<?>> taskMap = getInstance().taskMap;
        UploadTask<T> task = (UploadTask<T>) taskMap.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag, request);
            taskMap.put(tag, task);
        }
        return task;
    }

    /** The task of this tag, or a new one with no request. */
    public static UploadTask request(String tag) {
        Map<String, UploadTask<?>> taskMap = getInstance().taskMap;
        UploadTask<?> task = taskMap.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag);
            taskMap.put(tag, task);
        }
        return task;
    }

    /** The tasks of these stored records (the ones already registered are reused). */
    public static List<UploadTask<?>> restore(List<Progress> progressList) {
        Map<String, UploadTask<?>> taskMap = getInstance().taskMap;
        List<UploadTask<?>> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            UploadTask<?> task = taskMap.get(progress.tag);
            if (task == null) {
                task = new UploadTask<>(progress);
                taskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public Map<String, UploadTask<?>> getTaskMap() {
        return taskMap;
    }

    public UploadTask<?> getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public UploadTask<?> removeTask(String tag) {
        return taskMap.remove(tag);
    }
}
