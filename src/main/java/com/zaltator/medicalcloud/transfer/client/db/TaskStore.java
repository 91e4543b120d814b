/*
 * Splits the upload library's stored tasks into three lists by status. Every call reads all
 * records afresh through withStatus.
 */
package com.zaltator.medicalcloud.transfer.client.db;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务的记录，按状态分组：待上传（未开始、暂停、出错）、上传中（等待、上传中）、已完成。
 */
public class TaskStore {

    private static final TaskStore INSTANCE = new TaskStore();

    public static TaskStore getInstance() {
        return INSTANCE;
    }

    private static List<Progress> withStatus(int... statuses) {
        List<Progress> list = new ArrayList<>();
        // Each record is checked against the wanted statuses and added at most once, keeping the
        // order of getAll; each call builds a new list.
        for (Progress p : UploadManager.getInstance().getAll()) {
            for (int s : statuses) {
                if (p.status == s) {
                    list.add(p);
                    break;
                }
            }
        }
        return list;
    }

    public List<Progress> getTodo() {
        return withStatus(Progress.NONE, Progress.PAUSE, Progress.ERROR);
    }

    public List<Progress> getDoing() {
        return withStatus(Progress.WAITING, Progress.LOADING);
    }

    public List<Progress> getDone() {
        return withStatus(Progress.FINISH);
    }
}
