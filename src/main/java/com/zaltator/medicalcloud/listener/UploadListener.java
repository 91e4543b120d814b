/*
 * The uploader calls only the final notify methods. Each one fans an event out to several callback
 * names in a fixed order that subclasses cannot change, so a page overrides whichever name it
 * uses. Success, failure, batch completion and cancel end through notifyEnd; start and progress do
 * not. The static helpers turn a list of failed files into a flag or into a text for the user.
 */
package com.zaltator.medicalcloud.listener;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传的回调。页面只覆盖关心的方法，其余都是空实现。
 * <p>
 * 上传方通过 notify* 方法报告进度和结果，每个事件会依次调用它的各个回调名：
 * <ul>
 * <li>{@link #notifyStart()}：onStart</li>
 * <li>{@link #notifyProgress(int, int)}：onProgress(已完成, 总数)、onUploadCount</li>
 * <li>{@link #notifyFileProgress}：onProgress(请求, 已传字节, 总字节, 文件)</li>
 * <li>{@link #notifySuccess(String)}（单个文件）：onUploadSuccess(地址)、onSuccess、onUploaded、onUploadSuccess()，再结束</li>
 * <li>{@link #notifySuccess(ArrayList)}（多个文件全部成功）：onUploadSuccess(地址列表)、onUploadSuccess()，再结束</li>
 * <li>{@link #notifyFailure(String)}：onUploadError(原因)、onError(原因)、onFailed、onError()、onFailure，再结束</li>
 * <li>{@link #notifyComplete}（一批文件，含成功和失败的）：有失败时先 onError(成功, 失败)、onUploadError(成功, 失败)，
 * 全部成功时 onUploadSuccess()；再 onUploadComplete、onFinish(成功, 失败)、onResult、onUploadResult；再结束</li>
 * <li>{@link #notifyCancel()}：onUploadCancel，再结束</li>
 * <li>结束：onFinish()、onUploadFinish()</li>
 * </ul>
 */
public abstract class UploadListener {

    // ---------------------------------------------------------------- 上传方调用

    public final void notifyStart() {
        onStart();
    }

    /**
     * For example, notifyProgress(2, 5) calls onProgress(2, 5) and then onUploadCount(2, 5).
     */
    public final void notifyProgress(int done, int total) {
        onProgress(done, total);
        onUploadCount(done, total);
    }

    public final void notifyFileProgress(PutObjectRequest request, long currentSize, long totalSize, LocalFileInfo file) {
        onProgress(request, currentSize, totalSize, file);
    }

    /**
     * The url-taking callbacks run before the no-argument onUploadSuccess, so a url stored by one
     * of them is already set when onUploadSuccess() runs.
     */
    public final void notifySuccess(String url) {
        onUploadSuccess(url);
        onSuccess(url);
        onUploaded(url);
        onUploadSuccess();
        // The end callbacks come last, after every success callback.
        notifyEnd();
    }

    /**
     * The same list object is handed on to the callback.
     */
    public final void notifySuccess(ArrayList<String> urls) {
        onUploadSuccess(urls);
        onUploadSuccess();
        notifyEnd();
    }

    public final void notifyFailure(String message) {
        onUploadError(message);
        onError(message);
        onFailed(message);
        onError();
        onFailure();
        notifyEnd();
    }

    public final void notifyComplete(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
        // A null or empty failed list counts as full success. The four result callbacks below
        // still get both lists exactly as passed, possibly null.
        if (hasFailures(failed)) {
            onError(succeeded, failed);
            onUploadError(succeeded, failed);
        } else {
            onUploadSuccess();
        }
        onUploadComplete(succeeded, failed);
        onFinish(succeeded, failed);
        onResult(succeeded, failed);
        onUploadResult(succeeded, failed);
        notifyEnd();
    }

    public final void notifyCancel() {
        onUploadCancel();
        notifyEnd();
    }

    /**
     * Private, so a subclass cannot end an upload on its own; onFinish() always runs before
     * onUploadFinish().
     */
    private void notifyEnd() {
        onFinish();
        onUploadFinish();
    }

    // ---------------------------------------------------------------- 结果的说明

    /** 有上传失败的文件 */
    public static boolean hasFailures(List<LocalFileInfo> failed) {
        // Null is treated like an empty list.
        return failed != null && !failed.isEmpty();
    }

    /** 上传失败的文件的说明，每个文件一行 */
    public static String failureMessage(List<LocalFileInfo> failed) {
        StringBuilder sb = new StringBuilder();
        // A null list counts as zero, which gives just "0 个文件上传失败" with nothing after it.
        int count = failed == null ? 0 : failed.size();
        sb.append(count).append(" 个文件上传失败");
        if (count > 0) {
            sb.append('：');
            for (LocalFileInfo info : failed) {
                String name = info.getName();
                // The path stands in for a missing name. Two files, "a.jpg" and one with no name
                // at path "/x/b.png", give the count line, then "\na.jpg\n/x/b.png".
                if (name == null || name.isEmpty()) {
                    name = info.getPath();
                }
                sb.append('\n').append(name);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- 回调（空实现）

    public void onStart() {
    }

    /**
     * This callback and all those below are empty, so a subclass overrides only the ones it needs.
     */
    public void onProgress(int done, int total) {
    }

    public void onUploadCount(int done, int total) {
    }

    public void onProgress(PutObjectRequest request, long currentSize, long totalSize, LocalFileInfo file) {
    }

    public void onUploadSuccess(String url) {
    }

    public void onSuccess(String url) {
    }

    public void onUploaded(String url) {
    }

    public void onUploadSuccess() {
    }

    public void onUploadSuccess(ArrayList<String> urls) {
    }

    public void onUploadError(String message) {
    }

    public void onError(String message) {
    }

    public void onFailed(String message) {
    }

    public void onError() {
    }

    public void onFailure() {
    }

    public void onUploadComplete(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
    }

    public void onFinish(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
    }

    public void onResult(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
    }

    public void onUploadResult(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
    }

    public void onError(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
    }

    public void onUploadError(ArrayList<LocalFileInfo> succeeded, ArrayList<LocalFileInfo> failed) {
    }

    public void onUploadCancel() {
    }

    public void onFinish() {
    }

    public void onUploadFinish() {
    }
}
