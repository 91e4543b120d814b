// Stand-in for OkGo 3.x (com.lzy.okgo), class com.lzy.okgo.db.UploadManager: the store of upload
// Progress records by tag (the library keeps them in SQLite; this stand-in keeps them in memory for
// the life of the process), oldest first.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadManager {

    private final Map<String, Progress> progressMap = new LinkedHashMap<>();

    private static class UploadManagerHolder {
        private static final UploadManager instance = new UploadManager();
    }

    public static UploadManager getInstance() {
        return UploadManagerHolder.instance;
    }

    private UploadManager() {
    }

    public synchronized Progress get(String tag) {
        return progressMap.get(tag);
    }

    /** Every upload, oldest first. */
    public synchronized List<Progress> getAll() {
        return new ArrayList<>(progressMap.values());
    }

    /** The uploads that are done. */
    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : progressMap.values()) {
            if (progress.status == Progress.FINISH) {
                list.add(progress);
            }
        }
        return list;
    }

    /** The uploads that are not done yet. */
    public synchronized List<Progress> getUploading() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : progressMap.values()) {
            if (progress.status != Progress.FINISH) {
                list.add(progress);
            }
        }
        return list;
    }

    public synchronized boolean replace(Progress progress) {
        progressMap.put(progress.tag, progress);
        return true;
    }

    public synchronized void delete(String tag) {
        progressMap.remove(tag);
    }

    public synchronized boolean clear() {
        progressMap.clear();
        return true;
    }
}
