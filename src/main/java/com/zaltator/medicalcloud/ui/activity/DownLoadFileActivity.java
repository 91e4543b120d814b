/*
 * Shows one forum attachment or group file and lets the user download it to a fixed local path,
 * then open it, delete it, or preview it online. The intent extras from the two launch helpers
 * choose which bean supplies the name, size, suffix, local path and remote object key. Pressing
 * download asks for storage permission, creates an empty file at filePath, fetches a temporary
 * token, and then runs an OSS download whose callbacks post messages to ActivityHandler. The
 * handler calls back into the activity for progress, success and both failure paths. Every failure
 * path deletes the file at filePath, so on the next launch a file existing there is read as a
 * finished download.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.AssumeRoleTokenBean;
import com.zaltator.medicalcloud.bean.MyProgressInfo;
import com.zaltator.medicalcloud.bean.forum.ForumAccessory;
import com.zaltator.medicalcloud.bean.forum.VForumGroupFileInfo;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileCheckUtils;
import com.zaltator.medicalcloud.util.FileOpener;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.oss.OssClientFactory;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载文件 页面
 */
public class DownLoadFileActivity extends BaseActivity {

    /**
     * Values of the "page_type_key" extra, written by launchForAccessory and launchForGroupFile,
     * that choose which serializable bean initFileInfo reads.
     */
    public static final int PAGE_TYPE_ACCESSORY = 0;//论坛附件页面
    public static final int PAGE_TYPE_GROUP_FILE = 1;//群组中文件页面


    /**
     * Page states handled by updateState; each one decides which of the open, download, progress
     * and delete views are visible.
     */
    private static final int STATE_NORMAL = 1;//未下载
    private static final int STATE_DOWNLOAD_COMPLETE = 2;//下载完成
    private static final int STATE_IN_PROGRESS = 3;//下载中状态

    /**
     * Message codes sent to ActivityHandler from the token callback and the download callbacks.
     * handleMessage dispatches on these values, so they must stay distinct.
     */
    public static final int MSG_TOKEN = 100;//获取到临时凭证
    public static final int MSG_PROGRESS = 101;//更新进度
    public static final int MSG_DOWNLOAD_SUCCESS = 102;
    public static final int MSG_DOWNLOAD_FAILED = 104;
    public static final int MSG_SAVE_FAILED = 105;

    /**
     * The state field is public and written before updateState's finishing check, so it can change
     * even when the views are not updated.
     */
    public int state = STATE_NORMAL;

    @Bind(R.id.file_name)
    public TextView mFileName;

    @Bind(R.id.process_num)
    public TextView mProcess;

    @Bind(R.id.processbar)
    public ProgressBar mProcessBar;

    @Bind(R.id.btn_down)
    public Button mBtnDown;

    @Bind(R.id.btn_open_file)
    public Button btn_open_file;

    @Bind(R.id.ly_downloading)
    public View ly_downloading;

    @Bind(R.id.btn_cancel)
    public View btn_cancel;

    @Bind(R.id.click_to_preview_online)
    public View click_to_preview_online;

    @Bind(R.id.btn_delete_file)
    public View btn_delete_file;

    @Bind(R.id.tv_preview_not_supported)
    public View tv_preview_not_supported;

    @Bind(R.id.tv_file_size)
    public TextView tv_file_size;

    /**
     * Filled in by initFileInfo from the intent bean; filePath is both the download target and the
     * completion marker checked by the open and download paths.
     */
    public LocalFileInfo localFileInfo;
    public String fileName;
    public String fileSizeText;
    public String fileSuffix;
    public String filePath;
    public String objectKey;
    public String downloadUrl;
    public int pageType;
    public String buttonText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page type is read before super.onCreate, so it is already set for anything the base
        // class runs during creation.
        this.pageType = getIntent().getIntExtra("page_type_key", PAGE_TYPE_ACCESSORY);
        super.onCreate(savedInstanceState);
        // The handler is built here with the no-argument Handler constructor, so messages from
        // background download callbacks are handled on the thread that runs onCreate.
        handler = new ActivityHandler(this);
        downloadingText = BaseApplication.getResString(R.string.download_ing);
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_down_load;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initFileInfo() {
        // Both branches fill the same fields from different beans. If the matching extra is
        // missing, the page shows a toast, finishes and returns before any view is touched.
        if (pageType == PAGE_TYPE_ACCESSORY) {
            ForumAccessory accessory = (ForumAccessory) getIntent().getSerializableExtra("forum_accessory_info");
            if (accessory == null) {
                BaseApplication.showToast( R.string.get_user_msg_error);
                this.finish();
                return;
            }
            this.fileName = accessory.getAccessoryName();
            this.fileSizeText = FileTypeUtils.formatFileSize(accessory.getFileSize());
            // The button label adds the formatted size in parentheses after the download text, for
            // example "Download(1.2MB)" when formatFileSize returns "1.2MB".
            this.buttonText = BaseApplication.getResString(R.string.download) + "(" + fileSizeText + ")";
            this.fileSuffix = accessory.getFileSuffix();
            filePath = AccountUtil.getAccessoryFilePath(accessory.getForumID(), fileName, accessory.getCreateTime());
            this.downloadUrl = "http://files.example" + accessory.getDownUrl();
            // The OSS object key is the download path with its leading slashes removed, while
            // downloadUrl keeps the path as given for online preview.
            objectKey = trimLeadingSlashes(accessory.getDownUrl());
        } else if (pageType == PAGE_TYPE_GROUP_FILE) {
            VForumGroupFileInfo file = (VForumGroupFileInfo) getIntent().getSerializableExtra("forum_group_document");
            if (file == null) {
                BaseApplication.showToast( R.string.get_user_msg_error);
                this.finish();
                return;
            }
            this.fileName = file.getFileName();
            this.fileSizeText = FileTypeUtils.formatFileSize(file.getFileSize());
            this.buttonText = BaseApplication.getResString(R.string.download) + "(" + fileSizeText + ")";
            this.fileSuffix = file.getFileSuffix();
            filePath = AccountUtil.getGroupFilePath(file.getForumGroupID(), fileName, file.getCreateTime());
            this.downloadUrl = "http://files.example" + file.getDownUrl();
            objectKey = trimLeadingSlashes(file.getDownUrl());
        }

        // An existing file at filePath puts the page straight into the completed state. If
        // pageType matches neither constant, all the fields above stay null.
        mFileName.setText(fileName);
        mBtnDown.setText(buttonText);
        if (FileCheckUtils.isFileExists(filePath)) {
            updateState(STATE_DOWNLOAD_COMPLETE);
        } else {
            updateState(STATE_NORMAL);
        }

        // 初始点击事件
        mBtnDown.setOnClickListener(this);
        btn_open_file.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        click_to_preview_online.setOnClickListener(this);
        btn_delete_file.setOnClickListener(this);
    }

    /**
     * Compares the suffix in lower case, so "MP4" and "Flv" count as video; a null or empty suffix
     * is never video or image.
     */
    private boolean isVideoFile() {
        return !TextUtils.isEmpty(this.fileSuffix) && (this.fileSuffix.toLowerCase().equals("mp4") || this.fileSuffix.toLowerCase().equals("flv"));
    }

    private boolean isImageFile() {
        return !TextUtils.isEmpty(this.fileSuffix) && (this.fileSuffix.toLowerCase().equals("jpg") || this.fileSuffix.toLowerCase().equals("png"));
    }

    /**
     * Preview visibility depends only on the suffix: mp4, flv, jpg and png show the online-preview
     * entry, and anything else shows the not-supported text instead. A completed download then
     * hides the preview entry again and shows the size text, which is hidden in every other state.
     */
    private void updateViewState() {
        if (this.isVideoFile()) {
            click_to_preview_online.setVisibility(View.VISIBLE);
            tv_preview_not_supported.setVisibility(View.GONE);
        } else if (this.isImageFile()) {
            click_to_preview_online.setVisibility(View.VISIBLE);
            tv_preview_not_supported.setVisibility(View.GONE);
        } else {
            click_to_preview_online.setVisibility(View.GONE);
            tv_preview_not_supported.setVisibility(View.VISIBLE);
        }


        if (state == STATE_DOWNLOAD_COMPLETE) {
            click_to_preview_online.setVisibility(View.GONE);
            tv_file_size.setText(fileSizeText);
            tv_file_size.setVisibility(View.VISIBLE);
        } else {
            tv_file_size.setVisibility(View.GONE);
        }
    }

    /**
     * Records the new state first, then skips every view change if the activity is finishing. The
     * three branches are exclusive, so exactly one of the download button, the progress layout or
     * the open/delete pair is shown; any other value leaves those views unchanged.
     */
    private void updateState(int state) {
        this.state = state;
        if(isActivityFinishing()){
            return;
        }
        if (state == STATE_NORMAL) {
            btn_open_file.setVisibility(View.GONE);
            mBtnDown.setVisibility(View.VISIBLE);
            ly_downloading.setVisibility(View.GONE);
            btn_delete_file.setVisibility(View.GONE);
        } else if (state == STATE_DOWNLOAD_COMPLETE) {
            btn_open_file.setVisibility(View.VISIBLE);
            mBtnDown.setVisibility(View.GONE);
            ly_downloading.setVisibility(View.GONE);
            btn_delete_file.setVisibility(View.VISIBLE);
        } else if (state == STATE_IN_PROGRESS) {
            btn_open_file.setVisibility(View.GONE);
            mBtnDown.setVisibility(View.GONE);
            ly_downloading.setVisibility(View.VISIBLE);
            btn_delete_file.setVisibility(View.GONE);
        }
        updateViewState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_file: {
                // The page-type check passes for both known types, so the open path runs only when
                // initFileInfo recognised the page type.
                if (pageType == PAGE_TYPE_ACCESSORY || pageType == PAGE_TYPE_GROUP_FILE) {
                    LogUtils2.info(TAG, "打开文件  forumFilePath  " + filePath);
                    // The file can be removed outside the app after the state was set, so it is
                    // checked again here and the page falls back to the not-downloaded state.
                    if (FileCheckUtils.isFileExists(filePath)) {
                        FileOpener.openFile(this, filePath);
                    } else {
                        BaseApplication.showToast( R.string.the_file_has_been_moved_or_deleted);
                        updateState(STATE_NORMAL);
                    }
                }
            }
            break;
            case R.id.btn_delete_file: {
                FileUtils.delete(filePath);
                updateState(STATE_NORMAL);
                break;
            }
            case R.id.btn_down: {
                // Everything after permission runs inside onGranted; if permission is denied, only
                // a toast appears and no file or request is made.
                PermissionUtils.permission(this, "android.permission-group.STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // An empty file is created first so that a failed creation is caught
                        // before any token request. The second existence check decides between
                        // starting the token request and showing an error.
                        if (!FileCheckUtils.isFileExists(filePath)) {
                            FileUtils.createFileByDeleteOldFile(filePath);
                        }
                        //create file success
                        if (FileCheckUtils.isFileExists(filePath)) {
                            requestAssumeRoleToken();
                        } else {
                            BaseApplication.showToast(R.string.failed_to_create_file);
                        }

                    }

                    @Override
                    public void onDenied() {
                        BaseApplication.showToast( R.string.permissions_error_read_external_storage);
                    }
                }).request();
                break;
            }
            case R.id.click_to_preview_online: {
                if (this.isImageFile()) {
                    PhotoDetailActivity.launchForSingleImage(this, downloadUrl);
                } else if (this.isVideoFile()) {
                    PageNavigator.playVideo(this, downloadUrl);
                } else {
                    // The preview entry is shown only for previewable suffixes, so this branch
                    // just recomputes visibility, which hides it.
                    updateViewState();
                }
                break;
            }
            case R.id.btn_cancel: {
                cancelDownloadTask();
                break;
            }
        }
    }

    /**
     * 跳转到附件页面
     *
     * @param context
     * @param mAccessory
     */
    public static void launchForAccessory(Context context, ForumAccessory mAccessory) {
        Intent intent = new Intent(context, DownLoadFileActivity.class);
        intent.putExtra("page_type_key", PAGE_TYPE_ACCESSORY);
        intent.putExtra("forum_accessory_info", mAccessory);
        context.startActivity(intent);
    }


    /**
     * 跳转到群组文件页面
     *
     * @param context
     * @param file
     */
    public static void launchForGroupFile(Context context, VForumGroupFileInfo file) {
        Intent intent = new Intent(context, DownLoadFileActivity.class);
        intent.putExtra("page_type_key", PAGE_TYPE_GROUP_FILE);
        intent.putExtra("forum_group_document", file);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (state == STATE_IN_PROGRESS) {
            // While a download runs, back asks for confirmation. Confirming cancels the task and
            // then leaves; the dialog cannot be dismissed by tapping outside, and the negative
            // button has no listener.
            DialogUtils.showConfirmDialog(this,  R.string.whether_to_cancel_and_exit_the_page,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelDownloadTask();
                            DownLoadFileActivity.super.onBackPressed();
                        }
                    }, null).setCancelable(false).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * downloadingText is loaded in onCreate and prefixes the progress text. lastUpdateTime is the
     * time of the last progress message posted, used to throttle them.
     */
    public String downloadingText;
    public long lastUpdateTime = 0L;

    /**
     * Sets the bar's max to the total before the progress so the bar scales to this file. The text
     * reads as the downloading label followed by "(done/total)", both formatted as byte sizes.
     */
    private void updateProgress(MyProgressInfo progressInfo) {
        int total = progressInfo.getTotalSize();
        int now = progressInfo.getCurrentSize();
        if (mProcessBar != null) {
            mProcessBar.setMax(total);
            mProcessBar.setProgress(now);
        }

        if (mProcess != null) {
            mProcess.setText(downloadingText + "(" + FileTypeUtils.formatBytes(now) + "/" + FileTypeUtils.formatBytes(total) + ")");
        }
    }

    /**
     * Shows a loading dialog while the token request runs. On network error, an error response or
     * a bean that is null or fails isEfficacious, the placeholder file is deleted. Only a usable
     * token goes on to the handler as MSG_TOKEN.
     */
    private void requestAssumeRoleToken() {
        PageNavigator.showLoading(getSupportFragmentManager(), "getAssumeRoleTokenAndPath");
        ApiClient.getAssumeRoleToken(new ApiCallbackAdapter() {
            @Override
            public void onError() {
                super.onError();
                PageNavigator.hideLoading();
                FileUtils.delete(filePath);
            }

            @Override
            public void onResponse(String response) {
                PageNavigator.hideLoading();
                if (ResponseHelper.isError(response)) {
                    FileUtils.delete(filePath);
                    BaseApplication.showToastText(ResponseHelper.getErrorMessage(response));
                } else {
                    String json = ResponseHelper.getData(response);
                    AssumeRoleTokenBean bean = JsonParser.fromJson(json, AssumeRoleTokenBean.class);
                    if (bean == null || !bean.isEfficacious()) {
                        FileUtils.delete(filePath);
                        BaseApplication.showToast(R.string.get_user_msg_error);
                    } else {
                        Message message = Message.obtain();
                        message.what = MSG_TOKEN;
                        message.obj = bean;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }


    public OSSAsyncTask downloadTask;

    /**
     * Runs on the handler thread after MSG_TOKEN. If the page is already closing, the placeholder
     * is deleted and nothing is downloaded.
     */
    private void startDownload(AssumeRoleTokenBean bean) {
        if(isActivityFinishing()){
            FileUtils.delete(filePath);
            return;
        }
        // The OSS client uses the temporary key id, secret and security token from the bean.
        OSS oss = OssClientFactory.createClient(bean.getAccessKeyId(),bean.getAccessKeySecret(), bean.getSecurityToken());
        String objectKey = this.objectKey;
        LogUtils2.info(objectKey, "objectKey=" + objectKey + "-----");
        updateState(STATE_IN_PROGRESS);
        // Resetting to zero lets the first progress callback always pass the throttle, because the
        // current time minus zero is far above 800.
        lastUpdateTime = 0L;
        GetObjectRequest request = new GetObjectRequest("example-public-bucket", objectKey);
        request.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                // Posts at most about one progress message every 800 ms. For example, callbacks at
                // 1000, 1500 and 1900 ms post at 1000, skip 1500 because only 500 ms have passed,
                // and post at 1900 because 900 is above 800.
                long nowTime = System.currentTimeMillis();
                // 限制进度刷新频率
                if (nowTime - lastUpdateTime > 800L) {
                    lastUpdateTime = nowTime;
                    Message message = Message.obtain();
                    message.what = MSG_PROGRESS;
                    message.obj = new MyProgressInfo(currentSize, totalSize);
                    handler.sendMessage(message);
                }
            }
        });

        // The returned task is kept so cancelDownloadTask and the back dialog can stop it.
        downloadTask = oss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                LogUtils2.info(TAG, "result  ==" + result.getContentLength() + "   isMainThread=" + ThreadUtils.isMainThread());
                // The stream is written to filePath inside the success callback, and only the
                // result is posted to the handler. A failed write becomes MSG_SAVE_FAILED, so the
                // user sees a save error rather than a download error.
                boolean isFileExists = FileIOUtils.writeFileFromIS(filePath, result.getObjectContent());
                if (isFileExists) {
                    LogUtils2.debug(TAG, "isFileExists  true  ");
                    handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                    LogUtils2.debug(TAG, "isFileExists  false  ");

                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The failure message is posted before logging, so the page resets whichever
                // exception is present. A client exception is printed; a service exception's code,
                // request id, host id and raw message are logged.
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                // Request exception
                if (clientException != null) {
                    // Local exception, such as a network exception
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    LogUtils2.info(TAG, "ErrorCode" + serviceException.getErrorCode());
                    LogUtils2.info(TAG, "RequestId" + serviceException.getRequestId());
                    LogUtils2.info(TAG, "HostId" + serviceException.getHostId());
                    LogUtils2.info(TAG, "RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Cancels only a task that exists and is not already cancelled, so repeated calls, or a call
     * before any download started, do nothing.
     */
    private void cancelDownloadTask() {
        LogUtils2.info(TAG, "1 cancelDowndTask isCanceled=" + this.downloadTask);
        if (this.downloadTask != null && !this.downloadTask.isCanceled()) {
            this.downloadTask.cancel();
        }
        LogUtils2.info(TAG, "2 cancelDowndTask isCanceled=" + this.downloadTask);

    }

    /**
     * Switches to the completed state, then passes the saved file to FileTypeUtils.refreshFile if
     * it exists on disk.
     */
    private void onDownloadSuccess() {
        updateState(STATE_DOWNLOAD_COMPLETE);

        File file = FileUtils.getFileByPath(filePath);
        if (file != null && file.exists()) {
            FileTypeUtils.refreshFile(file, true);
        }
    }

    /**
     * Deletes the partial or empty file so that a later existence check in initFileInfo or onClick
     * does not treat it as downloaded.
     */
    private void onDownloadFailed() {
        FileUtils.delete(filePath);
        updateState(STATE_NORMAL);

        BaseApplication.showToast(R.string.download_fail);
    }

    /**
     * Same cleanup as a download failure, with a different toast.
     */
    private void onSaveFailed() {
        FileUtils.delete(filePath);
        updateState(STATE_NORMAL);

        BaseApplication.showToast(R.string.save_to_local_failed);
    }

    public ActivityHandler handler;

    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep a closed
     * page alive. Once the activity has been collected, any message still queued is dropped.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<DownLoadFileActivity> activityRef;

        public ActivityHandler(DownLoadFileActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DownLoadFileActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message codes not listed here are ignored.
            switch (msg.what) {
                case MSG_TOKEN:
                    activity.startDownload((AssumeRoleTokenBean) msg.obj);
                    break;
                case MSG_PROGRESS:
                    MyProgressInfo progressInfo = (MyProgressInfo) msg.obj;
                    activity.updateProgress(progressInfo);
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    activity.onDownloadSuccess();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    activity.onDownloadFailed();
                    break;
                case MSG_SAVE_FAILED:
                    activity.onSaveFailed();
                    break;
            }
        }
    }

    /**
     * Removes every leading slash, for example "//forum/a.pdf" becomes "forum/a.pdf". Null or
     * empty input is returned unchanged.
     */
    public String trimLeadingSlashes(String text) {
        if (!TextUtils.isEmpty(text)) {
            String mString = new String(text);
            // A loop is used rather than one check because the path may begin with more than one
            // slash.
            while (mString.startsWith("/")) {
                mString = mString.substring(1, mString.length());
            }
            return mString;
        } else {
            return text;
        }
    }
}
