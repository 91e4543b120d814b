/*
 * Screen where a live-stream host writes a statement made of text plus up to nine attached local
 * images, shown as a three-column grid of thumbnails. The edit menu item runs submitStatement,
 * which either sends text alone or sends a media chat item first. The result of that send is
 * posted through StatementHandler to uploadMedia, which hands selectedFiles to PhotoUploader.
 * UploadCallback then collects the remote URLs, sends them to the chat and posts MSG_FINISH to
 * close the screen. launch must be used to open the screen, because the sender lives in a static
 * field and the live id arrives as an intent extra. selectedFiles is shared by the grid adapter,
 * the picker and viewer results, and the uploader.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.ChatItemSendInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfoResult;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.upload.PhotoUploader;
import com.zaltator.medicalcloud.live.callback.SendCallback;
import com.zaltator.medicalcloud.live.helper.LiveHelper;
import com.zaltator.medicalcloud.helper.LogBuilder;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LiveHostStatementAddActivity extends BaseActivity {
    /**
     * Set only by launch; every send path first checks LiveHelper.isAvailable on it and does
     * nothing at all when it fails.
     */
    public static LiveHelper chatSender;
    /**
     * Grid adapter backed directly by selectedFiles; getItem returns null, so the item click
     * handler reads selectedFiles by position instead.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return LiveHostStatementAddActivity.this.selectedFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses its tagged holder; only a newly inflated cell gets the square
            // itemWidth × itemWidth layout params and a new holder.
            if (view == null) {
                view = (RelativeLayout) LiveHostStatementAddActivity.this.inflater
                        .inflate(R.layout.media_make_editor, parent, false);
                holder = new ViewHolder(view);
                view.setLayoutParams(new ViewGroup.LayoutParams(LiveHostStatementAddActivity.this.itemWidth,
                        LiveHostStatementAddActivity.this.itemWidth));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            LocalFileInfo fileInfo = LiveHostStatementAddActivity.this.selectedFiles.get(position);
            String path = fileInfo.getPath();
            // Images are decoded at thumbSize (96 dp converted in initViews), which is independent
            // of the cell size computed in onCreate.
            int size = LiveHostStatementAddActivity.this.thumbSize;
            // type 1 is a local video, type 0 an image; other entries are told apart by their file type
            if (fileInfo.getType() == 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadUri(LiveHostStatementAddActivity.this, Uri.fromFile(new File(path)), holder.photo,
                        size, size);
            } else if (fileInfo.getType() == 0) {
                holder.playIcon.setVisibility(View.GONE);
                ImageLoader.load(LiveHostStatementAddActivity.this, fileInfo.getPath(), holder.photo, size, size);
            } else if (FileTypeUtils.getFileType(path) == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
                String thumbnail = FileTypeUtils.getVideoThumbnail(path);
                // An empty thumbnail path means no frame could be produced, so the static
                // movieclip drawable is shown instead.
                if (thumbnail.equals("")) {
                    holder.photo.setImageDrawable(
                            ContextCompat.getDrawable(LiveHostStatementAddActivity.this, R.drawable.movieclip));
                } else {
                    ImageLoader.loadThumbnail(LiveHostStatementAddActivity.this, thumbnail, holder.photo, size, size);
                }
            } else {
                holder.playIcon.setVisibility(View.GONE);
                ImageLoader.load(LiveHostStatementAddActivity.this, fileInfo.getPath(), holder.photo, size, size);
            }
            // The listener is set again on every bind, so it removes the entry at the position
            // this cell was last bound to; notifyDataSetChanged then redraws the grid.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveHostStatementAddActivity.this.selectedFiles.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        // Caches the photo, play icon and delete views so each cell looks them up only once.
        public class ViewHolder {
            public View deleteButton;
            public ImageView photo;
            public ImageView playIcon;

            public ViewHolder(View view) {
                this.photo = (ImageView) view.findViewById(R.id.photo);
                this.playIcon = (ImageView) view.findViewById(R.id.iv_video_play);
                this.deleteButton = view.findViewById(R.id.delete);
            }
        }
    };
    @Bind({R.id.case_info})
    public TextView tvCaseInfo;
    @Bind({R.id.case_info_con})
    public TextView tvCaseInfo_con;
    @Bind({R.id.case_info_des})
    public TextView tvCaseInfo_des;
    /**
     * contentInput and gridView are found in initViews rather than bound by Butter Knife.
     */
    public EditText contentInput;
    public GridView gridView;
    @Bind({R.id.iconForeOne})
    public ImageView ivIconForeOne;
    @Bind({R.id.iconForeTow})
    public ImageView ivIconForeTow;
    public int itemWidth;
    @Bind({R.id.bottom_layout})
    public LinearLayout llBottomLayout;
    /**
     * -1 means no live id was passed; submitStatement refuses to send in that case.
     */
    public int liveId;
    @Bind({R.id.addPhoto})
    public TextView tvAddPhoto;
    public ArrayList<LocalFileInfo> selectedFiles;
    @Bind({R.id.importCase})
    public TextView tvImportCase;
    public StatementHandler statementHandler;
    public int thumbSize;
    /**
     * Checked when submitting; launchPhotoPicker uses its own literal 9 for the remaining-slot
     * count.
     */
    public int maxPhotoCount = 9;
    /**
     * Mirrors the last value passed to updatePhotoButtons.
     */
    public boolean photoAdded = false;

    @Override
    public void initData() {
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    public LiveHostStatementAddActivity() {
        this.selectedFiles = new ArrayList<>();
        // Stays -1 until onCreate reads the "liveinid" extra.
        this.liveId = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_host_statment_add;
    }

    @Override
    public void initViews() {
        setTitleRes(R.string.live_member_host);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.contentInput = (EditText) findViewById(R.id.content_input);
        this.thumbSize = DensityUtil.dp2px(96.0f, this);
        this.gridView.setAdapter(this.adapter);
        // Images (type 0) open the single-image viewer, whose deletions come back under request
        // 1001; any other type is opened through PageNavigator.openFile.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LocalFileInfo localFileInfo = LiveHostStatementAddActivity.this.selectedFiles.get(position);
                if (localFileInfo == null) {
                    return;
                }
                if (localFileInfo.getType() == 0) {
                    LiveHostStatementAddActivity.this.openPhotoDetail(localFileInfo.getPath());
                } else {
                    LiveHostStatementAddActivity.this.openFile(localFileInfo.getPath());
                }
            }
        });
    }

    private void openFile(String path) {
        PageNavigator.openFile(this, path);
    }

    private void openPhotoDetail(String path) {
        // The viewer gets a one-element list holding just this path, with its save button hidden.
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", list);
        intent.putExtra("CURRENT_IMAGE_POSITION", 1);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        startActivityForResult(intent, 1001);
    }

    @Override
    @OnClick({R.id.btn_addPhoto})
    public void onClick(View view) {
        // Only btn_addPhoto reaches here, and its click is wired by the ViewBinder.
        if (view.getId() == R.id.btn_addPhoto) {
            goToPhotoPickActivityWithPermissions();
        }
    }

    private void sendTextMessage(String content) {
        ChatItemSendInfo chatItemSendInfo = new ChatItemSendInfo();
        chatItemSendInfo.setLiveID(this.liveId);
        chatItemSendInfo.setChatContent(content);
        // Type 0 marks a text-only item; on success the activity finishes through the handler
        // without ever uploading anything.
        chatItemSendInfo.setType(0);
        if (LiveHelper.isAvailable(chatSender)) {
            chatSender.sendChatItem(this, chatItemSendInfo, true, new SendCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Message message = Message.obtain();
                    message.what = StatementHandler.MSG_FINISH;
                    // Finishing goes through statementHandler, so it runs on the handler's thread
                    // and is dropped if the activity has already been collected.
                    LiveHostStatementAddActivity.this.statementHandler.sendMessage(message);
                }
            });
        }
    }

    public static void launch(LiveHelper sender, Context context, int inLiveId) {
        // The sender is passed in a static field because it cannot travel in the intent; opening
        // the activity any other way keeps whichever sender was stored last.
        chatSender = sender;
        Intent intent = new Intent(context, LiveHostStatementAddActivity.class);
        intent.putExtra("liveinid", inLiveId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler is created before super.onCreate, so the field is already set while the base
        // class runs its creation steps.
        this.statementHandler = new StatementHandler(this);
        super.onCreate(savedInstanceState);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.padding_7);
        // screen width without the side paddings, split into three columns
        this.itemWidth = (AppContext.screenWidthPx - (itemSpace * 2)) - (itemSpace * 2);
        // Worked example: a 1080 px screen with itemSpace 20 gives 1080 − 40 − 40 = 1000, and
        // integer division by 3 gives 333 px per cell.
        this.itemWidth /= 3;
        this.liveId = getIntent().getIntExtra("liveinid", -1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_live_statement_add_msg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored, and true is returned for every item, so the menu event
        // is always consumed here.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id != R.id.action_clear_all) {
            if (id == R.id.action_edit) {
                submitStatement();
            }
        } else {
            // Clear-all empties both the text and the attachments, then resets the add-photo
            // controls to their empty state.
            this.contentInput.setText("");
            this.selectedFiles.clear();
            this.adapter.notifyDataSetChanged();
            updatePhotoButtons(false);
        }
        return true;
    }

    /**
     * The checks run in order: missing live id, more than maxPhotoCount files, then no files. For
     * example, 0 files with text "hi" asks for confirmation and then sends text only; 0 files with
     * empty text shows a toast; 3 files go to sendStatement even when the text is empty.
     */
    private void submitStatement() {
        if (this.liveId == -1) {
            BaseApplication.showToast(getString(R.string.get_live_info_error));
            return;
        }
        final String currentValue = LogBuilder.textOf(this.contentInput);
        if (this.selectedFiles.size() > this.maxPhotoCount) {
            DialogUtils.tip(this, getResources().getString(R.string.statment_images_cannot_over9)).show();
        } else if (this.selectedFiles.size() == 0) {
            if (currentValue != null && !currentValue.isEmpty()) {
                DialogUtils.confirm(this, 0, getString(R.string.case_tip_to_delete_forum_title), getString(R.string.only_word_forum), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LiveHostStatementAddActivity.this.sendTextMessage(currentValue);
                    }
                }, null).show();
            } else {
                BaseApplication.showToastRes(R.string.statment_can_not_empty);
            }
        } else {
            sendStatement(currentValue);
        }
    }

    /**
     * Static entry point the handler uses to start the upload once the media chat item has been
     * created.
     */
    public static void handleSendResult(LiveHostStatementAddActivity activity, ChatItemSendInfoResult result) {
        activity.uploadMedia(result);
    }

    private void sendStatement(String statment) {
        ChatItemSendInfo chatItemSendInfo = new ChatItemSendInfo();
        chatItemSendInfo.setLiveID(this.liveId);
        chatItemSendInfo.setChatContent(statment);
        // This first send only creates the chat record; the files themselves are uploaded
        // afterwards against the record id returned in the result.
        chatItemSendInfo.setType(1006);
        if (LiveHelper.isAvailable(chatSender)) {
            chatSender.sendMediaChatItem(this, chatItemSendInfo, new SendCallback() {
                @Override
                public void onResult(ChatItemSendInfo sendInfo, ChatItemSendInfoResult result, MessageInfo msg) {
                    super.onResult(sendInfo, result, msg);
                    Message message = Message.obtain();
                    message.what = StatementHandler.MSG_UPLOAD_RESULT;
                    // The result, which may be null, is forwarded as MSG_UPLOAD_RESULT;
                    // uploadMedia shows an error for null and stops there.
                    message.obj = result;
                    LiveHostStatementAddActivity.this.statementHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The result is null after a text-only send.
     */
    public void finishWithResult(ChatItemSendInfoResult result) {
        Intent intent = new Intent();
        intent.putExtra("live_chat_item_send_result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void uploadMedia(ChatItemSendInfoResult result) {
        if (result == null) {
            BaseApplication.showMessageRes(R.string.send_msg_errer_try_again);
            return;
        }
        Bundle bundle = new Bundle();
        // The uploader receives the live selectedFiles list itself, and the record id from the
        // send result tells it where the uploads belong.
        bundle.putParcelableArrayList("local_media_list", this.selectedFiles);
        bundle.putInt("type_uplad", 7);
        bundle.putBoolean("upload_use_default_sort", true);
        bundle.putInt("uplad_id", result.getLiveChatRecordsID());
        // UploadCallback keeps the same result object so the uploaded URLs can be written into it
        // before it is sent on.
        PhotoUploader.upload(this, bundle, new UploadCallback(this, result));
    }

    /**
     * EasyPermissions calls this method again once both permissions have been granted under
     * request code 123, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(123)
    private void goToPhotoPickActivityWithPermissions() {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            launchPhotoPicker();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, permissions);
        }
    }

    private void launchPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        // Only the free slots are offered to the picker: with 4 files already selected the picker
        // allows 5; with 9 it shows a message and does not open.
        int maxCount = 9 - this.selectedFiles.size();
        if (maxCount == 0) {
            BaseApplication.showMessageRes(R.string.statment_images_cannot_over9);
            return;
        }
        intent.putExtra("CODE_FOR_PHOTOPICK_DATE", maxCount);
        startActivityForResult(intent, 1000);
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen in memory; a
     * message arriving after collection is ignored.
     */
    public static class StatementHandler extends Handler {
        public static final int MSG_FINISH = 200;
        public static final int MSG_UPLOAD_RESULT = 201;
        public WeakReference<LiveHostStatementAddActivity> activityRef;

        public StatementHandler(LiveHostStatementAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveHostStatementAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FINISH:
                    // Both posters of MSG_FINISH in this class leave obj unset, so the cast yields
                    // null here.
                    activity.finishWithResult((ChatItemSendInfoResult) msg.obj);
                    return;
                case MSG_UPLOAD_RESULT:
                    LiveHostStatementAddActivity.handleSendResult(activity, (ChatItemSendInfoResult) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // Each picked path is appended as a type 0 (image) entry, and setting the adapter
                // again makes the grid redraw.
                ArrayList<String> tempFiles = data.getStringArrayListExtra("IMAGE_URL_LIST");
                if (tempFiles.size() != 0) {
                    for (String path : tempFiles) {
                        LocalFileInfo localFileInfo = new LocalFileInfo(0, path);
                        this.selectedFiles.add(localFileInfo);
                    }
                    this.gridView.setAdapter(this.adapter);
                    updatePhotoButtons(true);
                }
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<String> deletedFiles = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
            Iterator<String> it = deletedFiles.iterator();
            while (it.hasNext()) {
                String deletePath = it.next();
                // Every entry whose path matches is removed; i-- re-checks the element that
                // shifted into the freed slot. With paths [a, b, b] and b deleted, i=1 removes one
                // b, i returns to 1, and the second b is removed too, leaving [a].
                for (int i = 0; i < this.selectedFiles.size(); i++) {
                    if (TextUtils.equals(this.selectedFiles.get(i).getPath(), deletePath)) {
                        this.selectedFiles.remove(i);
                        i--;
                    }
                }
            }
            this.gridView.setAdapter(this.adapter);
            // The buttons go back to their empty state only when the viewer's deletions removed
            // every attachment.
            if (this.selectedFiles.size() == 0) {
                updatePhotoButtons(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true means at least one attachment: the label switches to "continue", import-case stops
     * being clickable and the first icon shows. The second icon is always INVISIBLE.
     */
    private void updatePhotoButtons(boolean onFocus) {
        this.photoAdded = onFocus;
        this.tvAddPhoto.setText(onFocus ? R.string.add_photo_continue : R.string.add_photo);
        this.ivIconForeTow.setVisibility(View.INVISIBLE);
        this.tvImportCase.setClickable(!onFocus);
        this.ivIconForeOne.setVisibility(onFocus ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: super is not called, and the screen finishes only
        // from the positive button of a dialog that cannot be cancelled.
        DialogUtils.confirmRes(this, R.string.cancel_this_edit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LiveHostStatementAddActivity.this.finish();
            }
        }, null).title(R.string.tip_tips).cancelable(false).show();
    }

    /**
     * Receives the uploader's outcome and holds the activity and send result strongly until it is
     * done with them.
     */
    public static class UploadCallback extends UploadListener {
        public final LiveHostStatementAddActivity activity;
        public final ChatItemSendInfoResult result;

        public UploadCallback(LiveHostStatementAddActivity activity, ChatItemSendInfoResult result) {
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void onUploadComplete(ArrayList<LocalFileInfo> successImgs, ArrayList<LocalFileInfo> failedImgs) {
            super.onUploadComplete(successImgs, failedImgs);
            // Nothing is done once the page has been destroyed, so no dialog is shown and no chat
            // send happens for a closed screen.
            if (this.activity.isPageDestroyed()) {
                return;
            }
            // Each file's sort index is set from its rank and the list is sorted, so the URL list
            // follows that order rather than the order the uploader returned the files in. With no
            // successes, the result's URL list is left untouched.
            if (!CollectionUtils.isEmpty(successImgs)) {
                Iterator<LocalFileInfo> it = successImgs.iterator();
                while (it.hasNext()) {
                    LocalFileInfo fileInfo = it.next();
                    fileInfo.applyRankAsSortIndex();
                }
                Collections.sort(successImgs);
                ArrayList<String> urlList = new ArrayList<>();
                Iterator<LocalFileInfo> it2 = successImgs.iterator();
                while (it2.hasNext()) {
                    LocalFileInfo info = it2.next();
                    urlList.add(info.getRemoteUrl());
                }
                this.result.setUploadUrlList(urlList);
            }
            if (UploadListener.hasFailures(failedImgs)) {
                // When some uploads fail, a dialog that cannot be cancelled reports them, and its
                // button still sends the result carrying only the successful URLs.
                DialogUtils.alert(this.activity, UploadListener.failureMessage(failedImgs), new RetryClickListener(this)).cancelable(false).show();
            } else {
                sendResultToChat();
            }
        }

        // Sends the result to the chat once the user has confirmed the failed uploads
        public static void retry(UploadCallback callback) {
            callback.sendResultToChat();
        }

        private void sendResultToChat() {
            // When the sender is unavailable, nothing is sent and the activity stays open.
            if (LiveHelper.isAvailable(LiveHostStatementAddActivity.chatSender)) {
                LiveHostStatementAddActivity.chatSender.sendUploadResult(this.result, new SendSuccessCallback(this));
            }
        }

        /**
         * After the upload result reaches the chat, posts MSG_FINISH without an obj, so the activity
         * finishes with a null result.
         */
        public static class SendSuccessCallback extends SendCallback {
            public final UploadCallback uploadCallback;

            public SendSuccessCallback(UploadCallback uploadCallback) {
                this.uploadCallback = uploadCallback;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                Message message = Message.obtain();
                message.what = StatementHandler.MSG_FINISH;
                this.uploadCallback.activity.statementHandler.sendMessage(message);
            }
        }

        /**
         * Its click sends the result once through retry; the failed files are not uploaded again.
         */
        public static class RetryClickListener implements DialogInterface.OnClickListener {
            public final UploadCallback uploadCallback;

            public RetryClickListener(UploadCallback uploadCallback) {
                this.uploadCallback = uploadCallback;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                UploadCallback.retry(this.uploadCallback);
            }
        }
    }
}
