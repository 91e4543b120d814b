/*
 * Lets a user pick a local file for a forum group, shows it in a list, and uploads it when the
 * confirm menu item is tapped. readArguments takes the group id, and onCreate closes the page
 * unless that id is positive. initView builds the list and asks the server for the size limit; the
 * page closes if that request fails or returns no usable limit. A picked file arrives through
 * onActivityResult and setFileFromUri, which replace the list with that one file.
 * submitSelectedFiles checks each listed file and builds its upload info; startUploadFile then
 * hands the files to MediaUploadHelper. The upload listener drives the progress dialog and fills
 * the shared error flag and message, which onFinish reads to show a failure dialog or to finish
 * the activity with success.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.UriUtils;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.ForumGroupFileListAdapter;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.forum.ForumGroupFileInfo;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileOpener;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.upload.MediaUploadHelper;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.listener.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 讨论组 - 上传文件
 */
public class ForumGroupAddFileFragment extends BaseFragment3 {

    @Bind(R.id.rv_forum_attachment)
    public RecyclerView rv_forum_attachment;
    @Bind(R.id.tv_attachment)
    public TextView tv_attachment;
    @Bind(R.id.input_file_name)
    public EditText input_file_name;

    /**
     * onActivityResult matches this request code to route the picker's result to setFileFromUri.
     */
    public static final int pickFileRequestCode = 0x320;

    public ForumGroupFileListAdapter fileListAdapter;

    // 讨论组
    public VForumGroup forumGroup;
    public ProgressDialog progressDialog;
    /**
     * The limit is in bytes and stays -1 until applyFileSizeLimit sets it; submitSelectedFiles
     * skips its size check while the value is -1.
     */
    public int fileSizeLimit = -1;
    /**
     * This stays -1 unless the arguments carry a group, in which case onCreate closes the page.
     */
    public int forumGroupId = -1;
    /**
     * This is rebuilt on every submit from the listed files that passed the checks, and it is what
     * gets uploaded.
     */
    public ArrayList<LocalFileInfo> selectedFiles = new ArrayList<>();
    /**
     * The upload listener sets this and the message below; submit resets them, onResult fills them
     * and onFinish reads them.
     */
    public boolean hasUploadError = false;
    public StringBuilder uploadErrorMessage = new StringBuilder();
    /**
     * This makes sure the dialog's maximum is set only from the first progress callback after each
     * showProgress.
     */
    public boolean progressMaxSet = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_forum_group_file;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // If the key is missing the group is null, forumGroupId keeps -1, and onCreate closes the
        // page.
        this.forumGroup = (VForumGroup) arguments.getSerializable("VForumGroup");
        if (this.forumGroup != null) {
            this.forumGroupId = this.forumGroup.getForumGroupID();
        }
    }

    @Override
    public void initView(View fragmentRootView) {
        super.initView(fragmentRootView);

        // The adapter starts with no data; rows appear only after a file is picked.
        fileListAdapter = new ForumGroupFileListAdapter(R.layout.item_file_list, null);

        fileListAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Negative positions are ignored so that getItem is never asked for an invalid row.
            if (position < 0) {
                return;
            }

            LocalFileInfo fileInfo = (LocalFileInfo) adapter.getItem(position);
            if (fileInfo != null) {
                FileOpener.openFile(getContext(), fileInfo.getPath());
            }
        });

        fileListAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (position < 0) {
                return;
            }

            switch (view.getId()) {
                case R.id.btn_del:

                    LocalFileInfo fileInfo = (LocalFileInfo) adapter.getItem(position);
                    if (fileInfo != null) {
                        // Deleting the only row empties the list, so hasSelectedFiles then blocks
                        // submitting.
                        adapter.remove(position);
                    }
                    break;
            }
        });

        rv_forum_attachment.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_forum_attachment.setAdapter(fileListAdapter);

        // The fetch comes after the views are set up because applyFileSizeLimit appends the limit
        // to tv_attachment.
        fetchFileSizeLimit();
    }

    private void applyFileSizeLimit(int fileSizeLimitMB) {

        // The server value is taken as megabytes, so for example 20 becomes 20 * 1024 * 1024 =
        // 20971520 bytes.
        if (fileSizeLimitMB > 0) {
            fileSizeLimit = fileSizeLimitMB * 1024 * 1024;
            if (tv_attachment != null) {
                // The formatted limit is appended in parentheses after the label's existing text.
                tv_attachment.append("(" + getFileSizeLimitText() + ")");
            }
        } else {
            // With no positive limit, the page shows a toast and closes; the 100 MB value is set
            // only just before the page finishes.
            fileSizeLimit = 100 * 1024 * 1024;
            BaseApplication.showToast(R.string.limited_file_upload);
            finishPage();
        }
    }

    private int getFileSizeLimit() {
        return fileSizeLimit;
    }

    private String getFileSizeLimitText() {
        return FileTypeUtils.formatSize(getFileSizeLimit());
    }

    /**
     * 取得文件大小限制
     */
    public void fetchFileSizeLimit() {

        PageNavigator.showLoading(getFragmentManager(), "GetVideoTimeLimit", false);

        ApiClient.getAccessorySizeLimit(new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String result) {

                PageNavigator.dismissLoading();

                // A failed response closes the page and shows the server's message.
                if (ResponseHelper.isFailed(result)) {
                    finishPage();
                    BaseApplication.showToastText(ResponseHelper.getMessage(result));
                } else {
                    int limit = -1;
                    try {
                        // If the data is not an integer, limit keeps -1, and applyFileSizeLimit
                        // then closes the page.
                        limit = Integer.parseInt(ResponseHelper.getData(result));
                        LogUtils2.logInfo("----StringHttpCallbackCoverError", "accessorySizeLimit=" + limit);
                    } catch (Exception ex) {
                        // 无法解析时按 -1 处理
                    }

                    applyFileSizeLimit(limit);
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();

                PageNavigator.dismissLoading();

                // A request that fails also dismisses the loading view and closes the page, so no
                // upload can start without a limit.
                finishPage();
            }
        });
    }

    /**
     * 检查是否有选取文件
     *
     * @return 如果有选取文件后回传 true，否则回传 false
     */
    private boolean hasSelectedFiles() {

        // A null adapter or an empty list both count as "nothing selected" and show a toast.
        if (fileListAdapter == null || fileListAdapter.getItemCount() == 0) {
            BaseApplication.showToast(R.string.please_select_the_file_first);
            return false;
        }

        return true;
    }

    public void submitSelectedFiles() {

        if (!hasSelectedFiles()) {
            return;
        }

        // Both are reset here so that names from an earlier failed run do not show up in this
        // run's dialog.
        uploadErrorMessage = new StringBuilder(); //重置异常message
        hasUploadError = false; //重置异常状态

        selectedFiles.clear();
        List<LocalFileInfo> files = fileListAdapter.getData();
        for (int i = 0; i < files.size(); i++) {
            LocalFileInfo fileInfo = files.get(i);

            File file = FileUtils.getFileByPath(fileInfo.getPath());
            // A missing file shows a toast and is skipped, and the loop goes on with the remaining
            // files.
            if (!FileUtils.isFileExists(file)) {
                BaseApplication.showToast(R.string.file_not_exist);
                continue;
            }

            // A file over the limit shows a toast and is left out of selectedFiles instead of
            // stopping the whole submit.
            if (fileSizeLimit != -1 && file.length() > getFileSizeLimit()) {
                BaseApplication.showToastText(String.format(BaseApplication.getResString(R.string.attachment_size_exceeds_limit), getFileSizeLimitText()));
            } else {
                ForumGroupFileInfo accessoryInfo = new ForumGroupFileInfo();
                accessoryInfo.setForumGroupID(forumGroupId);
                accessoryInfo.setFileName(file.getName());
                // The size is stored as an int, so the length is narrowed here.
                accessoryInfo.setFileSize((int) file.length());
                accessoryInfo.setFileSuffix(FileTypeUtils.getFileSuffix(file));

                // The typed name is applied to every file in this loop; if it is blank, each
                // file's own name is used.
                String showName = input_file_name.getText().toString();
                if (TextUtils.isEmpty(showName)) {
                    accessoryInfo.setFileShowName(file.getName());
                } else {
                    accessoryInfo.setFileShowName(showName);
                }

                // The sort index is the file's position in the adapter list, so skipped files
                // leave gaps: if files 0, 1 and 2 are listed and file 1 is missing, the indices
                // sent are 0 and 2.
                fileInfo.setSortIndex(i);
                fileInfo.setExtraOne(accessoryInfo);
                selectedFiles.add(fileInfo);
            }
        }

        // 没有可上传的文件
        if (selectedFiles.isEmpty()) {
            // If every file was skipped, nothing is uploaded and the user only sees the per-file
            // toasts.
            return;
        }

        startUploadFile();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 启用对 Fragment 选项菜单的支持
        setHasOptionsMenu(true);

        // forumGroupId is set only by readArguments; if it is still -1 or zero here, the page
        // shows an error and closes.
        if (forumGroupId <= 0) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            finishPage();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The tick item is always shown with its text, and onOptionsItemSelected sends it to
        // submitSelectedFiles.
        MenuItem menuItem = menu.add(0, R.id.menu_tick, 0, BaseApplication.getResString(R.string.confirm));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_tick:
                submitSelectedFiles();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showProgress(String message, int fileCount) {

        // Resetting the flag lets the next progress callback set the dialog's maximum again for
        // the new upload.
        progressMaxSet = false;

        // The dialog is created once and reused by later uploads, which only change its message.
        if (this.progressDialog == null) {
            this.progressDialog = DialogUtils.createProgressDialog(getContext(), "", false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }

        this.progressDialog.setMessage(message);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    private void updateProgress(long soFar, long totalSize) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            // Only the first total seen sets the maximum; later callbacks update the current
            // progress and the text.
            if (!progressMaxSet) {
                progressMaxSet = true;
                // Sizes are narrowed to int because the dialog's max and progress take int values.
                this.progressDialog.setMax((int) totalSize);
            }
            this.progressDialog.setProgress((int) soFar);
            this.progressDialog.setProgressNumberFormat(String.format("%1s/%2s",
                    FileTypeUtils.formatBytes(soFar),
                    FileTypeUtils.formatBytes(totalSize)));
        }
    }

    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The message lists each failed file name on its own line, followed by the failure text; the
     * dialog cannot be cancelled, and its button does nothing more than close it.
     */
    private void showUploadFailedDialog() {
        // 提示上传失败
        DialogUtils.createMessageDialog(getContext(), uploadErrorMessage.toString()
                + BaseApplication.getResString(R.string.upload_img_failed),
                (dialog, which) -> { })
                .setTitleRes(R.string.tip_tips)
                .setCancelable(false)
                .create().show();
    }

    @OnClick(R.id.btn_forum_attachment)
    public void btn_forum_attachment() {
        // The picker's result comes back in onActivityResult under pickFileRequestCode.
        FileOpener.pickFile(this, pickFileRequestCode);
    }

    private void startUploadFile() {

        // selectedFiles is not empty here because submitSelectedFiles returns early when it is
        // empty.
        LogUtils2.logDebug("-----", "startUploadFile: " + GsonUtils.toJson(selectedFiles.get(0)));

        Bundle uploadBundle = new Bundle();
        // The helper receives the file list, the type value 17, the forum group id, a tips mode
        // and a unique-name flag through this bundle.
        uploadBundle.putParcelableArrayList("local_media_list", selectedFiles); //上传文件集合
        uploadBundle.putInt("type_uplad", 17);
        uploadBundle.putInt("uplad_id", forumGroupId);
        uploadBundle.putInt("type_tips_mode", 0);
        uploadBundle.putBoolean("add_unique_identifier", true); //设置文件名唯一性
        MediaUploadHelper.uploadFiles(getActivity(), uploadBundle, new UploadListener() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress(BaseApplication.getResString(R.string.file_uploading), selectedFiles.size());
            }

            @Override
            public void onUploadCount(int totalSize, int overSize) {
                super.onUploadCount(totalSize, overSize);
            }

            @Override
            public void onProgress(PutObjectRequest request, long progress, long total, LocalFileInfo page) {
                super.onProgress(request, progress, total, page);
                updateProgress(progress, total);
            }

            @Override
            public void onResult(ArrayList<LocalFileInfo> uploadSuccessList, ArrayList<LocalFileInfo> uploadErrList) {
                // Failed file names are added to the shared message; the dialog waits for
                // onFinish.
                if (uploadErrList.size() > 0) {
                    hasUploadError = true;
                    for (LocalFileInfo errorFile : uploadErrList) {
                        uploadErrorMessage.append(errorFile.getName() + "\n");
                    }
                }
            }

            @Override
            public void onFinish() {
                // The progress dialog is dismissed before the failure dialog or the success
                // finish, so the two never overlap.
                dismissProgress();
                if (hasUploadError) {
                    LogUtils2.logDebug(TAG, "uploadImageList onFinish OnUploadError=" + uploadErrorMessage.toString());
                    //提示上传失败
                    showUploadFailedDialog();
                } else {
                    finishWithSuccess();
                }
            }
        });
    }

    private void finishWithSuccess() {
        BaseApplication.showToast(R.string.publish_success);
        Activity activity = getActivity();
        // The result is set and the activity finished only while the activity is still alive.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.logInfo(TAG, "requestCode=" + requestCode + "   resultCode=" + resultCode);

        switch (requestCode) {
            case pickFileRequestCode:

                LogUtils2.logInfo(TAG, "添加附件 data=" + data + "  resultCode=" + resultCode);

                // A cancelled pick, or one without data, changes nothing in the list.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    setFileFromUri(uri);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setFileFromUri(Uri uri) {
        // If the Uri cannot be turned into an existing file, the user is told it was moved or
        // deleted.
        File tempFile = UriUtils.uri2File(uri);
        if (tempFile != null && tempFile.exists()) {
            // The size is checked at pick time as well, so a file over the limit never reaches the
            // list.
            if (tempFile.length() > getFileSizeLimit()) {
                BaseApplication.showToastText(String.format(BaseApplication.getResString(R.string.attachment_size_exceeds_limit),
                        getFileSizeLimitText()));
            } else {
                LocalFileInfo info = new LocalFileInfo(5, tempFile.getPath());
                ArrayList<LocalFileInfo> fileInfoList = new ArrayList<>();
                fileInfoList.add(info);
                // setNewData replaces the list, so only the most recently picked file is kept.
                fileListAdapter.setNewData(fileInfoList);
            }
        } else {
            BaseApplication.showToast(R.string.the_file_has_been_moved_or_deleted);
        }
    }
}
