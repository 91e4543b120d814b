/*
 * Tracks upload tasks by registering a listener tagged LISTENER_TAG on each one. When a task
 * finishes, it posts an UploadTaskFinishMessage with the task's tag on the default EventBus. After
 * any finish, error or removal, it scans the stored progress records. If none is waiting or
 * loading, every registered listener hears onAllUploadTasksFinished on the main thread.
 */
package com.zaltator.medicalcloud.upload.task.manager;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.zaltator.medicalcloud.upload.task.event.UploadTaskFinishMessage;
import com.zaltator.medicalcloud.upload.task.listener.TaskEvents;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 上传任务的管理：跟踪每个任务，任务完成时发出 {@link UploadTaskFinishMessage}，
 * 没有等待或上传中的任务时通知监听者；可删除全部任务。
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    /** 注册在每个任务上的监听的 tag */
    public static final String LISTENER_TAG = "TaskManager";

    /**
     * A copy-on-write list lets listeners be added or removed while a main-thread dispatch loops
     * over it.
     */
    private final List<TaskEvents.Listener> listeners = new CopyOnWriteArrayList<>();
    private final Config config = new Config();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void addListener(TaskEvents.Listener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a notification once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TaskEvents.Listener listener) {
        listeners.remove(listener);
    }

    /** 跟踪一个任务：完成时发消息，全部结束时通知 */
    public <T> void track(UploadTask<T> task) {
        task.register(new UploadListener<T>(LISTENER_TAG) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
                checkAllFinished();
            }

            @Override
            public void onFinish(T t, Progress progress) {
                EventBus.getDefault().post(new UploadTaskFinishMessage(progress.tag));
                checkAllFinished();
            }

            @Override
            public void onRemove(Progress progress) {
                checkAllFinished();
            }
        });
    }

    private void checkAllFinished() {
        // With one record LOADING and one ERROR, this returns early and nobody is told; with all
        // records FINISHED or ERROR, or none at all, the notification goes out.
        for (Progress p : UploadManager.getInstance().getAll()) {
            if (p.status == Progress.WAITING || p.status == Progress.LOADING) {
                return;
            }
        }
        // Posting to the main looper makes listeners run on the main thread, whichever thread
        // called this.
        main.post(new Runnable() {
            @Override
            public void run() {
                for (TaskEvents.Listener l : listeners) {
                    l.onAllUploadTasksFinished();
                }
            }
        });
    }

    /** 停止并删除所有上传任务及其记录 */
    public void removeAll() {
        // The loop walks a copy of the map's values rather than the live map.
        List<UploadTask<?>> tasks = new ArrayList<>(OkUpload.getInstance().getTaskMap().values());
        for (UploadTask<?> task : tasks) {
            task.remove();
        }
        // Every stored record is then deleted by its tag, including ones with no task in the map.
        for (Progress p : UploadManager.getInstance().getAll()) {
            UploadManager.getInstance().delete(p.tag);
        }
    }

    /** 上传的设置 */
    public static class Config {

        private int maxCount = 3;

        /** 同时上传的任务数（上传任务库的线程池最多同时运行 3 个） */
        public Config setMaxCount(int maxCount) {
            // Values below 1 become 1: setMaxCount(0) stores 1, setMaxCount(5) stores 5.
            this.maxCount = Math.max(1, maxCount);
            return this;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }
}
