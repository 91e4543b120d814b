/*
 * A screen for composing a text entry with attached photos and videos, typed or dictated by
 * speech. Static start helpers store a callback and fill the arguments that onCreate reads.
 * initView wires the text field, the thumbnail grid, the press-to-talk panel and the
 * hold-to-repeat delete button. Media from the picker, either camera or the video selector all
 * land in mediaList. The confirm item validates and hands the results to the callback. startUpload
 * runs the photo, video and accessory stages one after another, and each stage's finish calls
 * uploadNext until none remain.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jcamera.common.component.video.JCameraActivity;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoPickActivity;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.callback.EditInputCallback;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileCheckUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils3;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.speech.SpeechHelper;
import com.zaltator.medicalcloud.util.upload.PhotoUploader;
import com.zaltator.medicalcloud.util.upload.VideoUploadLauncher;
import com.zaltator.medicalcloud.camera.callback.CameraCallback;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.media.util.MediaDurationUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The fragment is its own focus and touch listener: onFocusChange is attached to content_input,
 * and onTouch to voicePanel and btn_del.
 */
public class MediaInputFragment extends BaseFragment3 implements View.OnFocusChangeListener, View.OnTouchListener {
    public static final String DIGITS_KEY = "Digits_Key";
    /**
     * This field is static, so its value is shared by every instance. onCreate overwrites it from
     * the arguments, and it becomes null when the key is absent.
     */
    public static String defaultContent;
    // 用于标题长度控制
    public static int lengthLimit;
    /**
     * REQUEST_CAMERA and REQUEST_VIDEO are request codes matched in onActivityResult. The picker
     * and photo-detail screens use the literal codes 1000 and 1001 instead.
     */
    public static final int REQUEST_CAMERA = 2000;
    public static final int REQUEST_VIDEO = 2001;
    // 评论的图片、视频的上传类型（服务器把文件挂到该评论上）
    public static final int UPLOAD_TYPE_COMMENT_FILE = 9;
    // 长按删除按钮时连续删除
    public static final int MSG_REPEAT_DELETE = 200;
    /**
     * In WeakHandler, MSG_UPLOAD calls finishWithResult, and MSG_KEYBOARD_DELAY switches to
     * keyboard mode; onViewCreated posts the latter after 300 ms.
     */
    public static final int MSG_UPLOAD = 201;
    public static final int MSG_KEYBOARD_DELAY = 202;
    /**
     * Every start helper overwrites this static field, so only the most recent caller's callback
     * is kept. handleMenuItem ignores the confirm item while it is null.
     */
    public static EditInputCallback callback;
    public static final String KEY_CONTENT_HINT = "content_hint";
    public static final String KEY_DEFAULT_CONTENT = "default_content";
    public static final String KEY_LENGTH_LIMIT = "lenght_limit";
    public static int pageType = SimpleBackPage.MEDIA_INPUT_FRAGMENT.getValue();
    public int highlightColor;
    public BaseActivity baseActivity;
    public Activity activity;
    public String contentHint;
    public String pageTitle;
    public Context context;
    public Handler handler;
    public ProgressDialog progressDialog;
    public SpeechRecognizer speechRecognizer;
    @Bind(R.id.btn_del)
    public View btn_del;
    @Bind(R.id.content_input)
    public EditText content_input;
    @Bind(R.id.gridView)
    public GridView mGridView;
    @Bind(R.id.voice_sending)
    public VoiceSendingView mVoiceSendingView;
    @Bind(R.id.mic_panel)
    public LinearLayout mic_panel;
    @Bind(R.id.rl_mic)
    public RelativeLayout rl_mic;
    public int thumbnailSize;
    public int itemWidth;
    @Bind(R.id.voice_panel)
    public TextView voicePanel;
    // 被聚焦的输入框
    public EditText focusedInput;
    @Bind(R.id.icon_keyboard)
    public TextViewWebFontIcon webFontKeyboard;
    @Bind(R.id.icon_mic)
    public TextViewWebFontIcon webFontMic;
    public int verticalSpacing;
    /**
     * Holds the output URI for the system camera shot. It is saved in onSaveInstanceState and
     * restored in onCreate, so the REQUEST_CAMERA result can still find the file after the
     * activity is recreated.
     */
    public Uri cameraImageUri;
    /**
     * The single ordered list behind the grid, read by validation, upload and the viewers. The add
     * paths create photos as type 0 and videos as type 1.
     */
    public ArrayList<LocalFileInfo> mediaList = new ArrayList<>();
    // 用于保存需要上传的图片信息
    public ArrayList<LocalFileInfo> photoUploadList = new ArrayList<>();
    /**
     * Collects the results of every finished upload stage, and finishWithResult returns it.
     * startUpload clears all four lists before filling them again.
     */
    public ArrayList<LocalFileInfo> uploadedList = new ArrayList<>();
    public ArrayList<LocalFileInfo> videoUploadList = new ArrayList<>();
    public ArrayList<LocalFileInfo> accessoryUploadList = new ArrayList<>();
    /**
     * The cap on mediaList used by checkMediaLimit and isOverLimit.
     */
    public int maxCount = 9;
    /**
     * applyInputMode stores its isKeyboard argument here, so true means keyboard mode. The initial
     * true makes initView open the keyboard panel.
     */
    public boolean voiceMode = true;
    public boolean useCamera = false;
    /**
     * The video length limit in seconds, read from the arguments, where -1 means none.
     * hasVideoLimit treats any value above zero as a limit, while validateMedia and startUpload
     * apply it whenever it is not -1.
     */
    public int videoTimeLimitValue = -1;
    public int forumId;
    // 文件所属的评论（restoreState 给出）
    public int forumCommentId;
    /**
     * Failed file names accumulate here, one per line and with hasUploadError set, across all
     * stages of one startUpload run.
     */
    public StringBuilder uploadErrors = new StringBuilder();
    public boolean hasUploadError = false;
    /**
     * Done flags for each stage, read by uploadNext so that a finished stage is not started again.
     */
    public boolean photoDone = false;
    public boolean videoDone = false;
    public boolean accessoryDone = false;
    /**
     * A grid adapter over mediaList in which each cell is a square of itemWidth. getItem returns
     * null, so the click handler reads mediaList directly.
     */
    public BaseAdapter mediaAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each cell is inflated once and then reused, and the ViewHolder stored as its tag
            // avoids repeated findViewById calls on recycled views.
            if (convertView == null) {
                convertView = (RelativeLayout) inflater.inflate(R.layout.media_make_editor, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LocalFileInfo info = mediaList.get(position);
            String path = info.getPath();
            // Type 1 shows a local video file with the play icon, and type 0 shows a photo loaded
            // through getDisplayName. Other types are checked with FileTypeUtils: type 2 from the
            // path is shown as a video using its thumbnail, or the movieclip drawable when
            // getVideoThumbnail returns an empty string. Anything else loads the path as an image.
            if (info.getType() == 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUri(context, Uri.fromFile(new File(path)), holder.photoView, thumbnailSize,
                        thumbnailSize);
            } else if (info.getType() == 0) {
                holder.playIcon.setVisibility(View.GONE);
                ImageLoader.displayUrl(context, info.getDisplayName(), holder.photoView, thumbnailSize, thumbnailSize);
            } else if (FileTypeUtils.getType(path) == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
                String thumbNail = FileTypeUtils.getVideoThumbnail(path);
                if (thumbNail.equals("")) {
                    holder.photoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.movieclip));
                } else {
                    ImageLoader.displayThumbnail(context, thumbNail, holder.photoView, thumbnailSize, thumbnailSize);
                }
            } else {
                holder.playIcon.setVisibility(View.GONE);
                ImageLoader.displayUrl(context, info.getPath(), holder.photoView, thumbnailSize, thumbnailSize);
            }
            // The listener is set again on each getView, removes the position of that binding, and
            // then redraws the grid.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public ImageView photoView;
            public ImageView playIcon;
            public View deleteButton;

            public ViewHolder(View itemView) {
                photoView = (ImageView) itemView.findViewById(R.id.photo);
                playIcon = (ImageView) itemView.findViewById(R.id.iv_video_play);
                deleteButton = itemView.findViewById(R.id.delete);
            }
        }
    };
    /**
     * Set in the constructor to 0 and 1, the same codes the LocalFileInfo constructors in this
     * class use for photos and videos.
     */
    public final int photoType;
    public final int videoType;
    public InitListener initListener;
    public RecognizerListener recognizerListener;

    public MediaInputFragment() {
        photoType = 0;
        videoType = 1;
        initListener = new InitListener() {
            @Override
            public void onInit(int code) {
            }
        };
        recognizerListener = new RecognizerListener() {
            // 会话发生错误回调接口
            @Override
            public void onError(SpeechError error) {
                // An error only produces a toast; listening is not restarted after it.
                BaseApplication.showToastText(error.getPlainDescription(true));
            }

            // 听写结果回调接口
            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                // Every result is inserted; only the final result restarts listening.
                insertVoiceText(results);
                if (!isLast) {
                    return;
                }
                // Listening restarts after the final result while the overlay is visible, so
                // dictation keeps going until the voice panel is released.
                if (mVoiceSendingView.getVisibility() == View.VISIBLE && speechRecognizer != null) {
                    // 继续说话
                    speechRecognizer.startListening(this);
                }
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }
        };
    }

    /**
     * The count is checked first, then the video selector opens with the time limit. The choice
     * comes back in onActivityResult as REQUEST_VIDEO, carrying a VideoInfo2 under video_info.
     */
    private void openVideoSelect() {
        if (!checkMediaLimit()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("forum_video_time_limit", videoTimeLimitValue);
        bundle.putInt("page_type_key", 502);
        PageNavigator.startPageForResult(this, REQUEST_VIDEO, bundle, SimpleBackPage.VIDEO_SELECT.getValue());
    }

    /**
     * Clears useCamera so that goToPhotoPickActivityWithPermissions opens the gallery picker
     * rather than the system camera.
     */
    private void openPhotoPick() {
        if (!checkMediaLimit()) {
            return;
        }
        useCamera = false;
        goToPhotoPickActivityWithPermissions();
    }

    /**
     * The result of the in-app camera comes back through the static JCameraActivity.resultCallback
     * rather than onActivityResult, so the callback is assigned before startActivity. A positive
     * video limit is passed as video_time, together with a different camera_type value.
     */
    private void openCamera() {
        if (!checkMediaLimit()) {
            return;
        }
        if (!PermissionUtils3.checkCamera(activity)) {
            return;
        }
        Intent intent = new Intent(context, JCameraActivity.class);
        if (hasVideoLimit()) {
            intent.putExtra("video_time", videoTimeLimitValue);
            intent.putExtra("camera_type", 259);
        } else {
            intent.putExtra("camera_type", 257);
        }
        JCameraActivity.resultCallback = new CameraCallback() {
            @Override
            public void onResult(Object result, int state) {
                // State 2 carries an Intent with a video path, whose image path is only logged,
                // and adds a video item. State 1 carries the image path as the result object and
                // adds a photo item. Other states and errors are ignored.
                if (state == 2) {
                    Intent data = (Intent) result;
                    String imgPath = data.getStringExtra("camera_image_path");
                    String videoPath = data.getStringExtra("camera_video_path");
                    LogBuilder.log("CameraActivity onSuccess  videoPath=   ", videoPath, MediaInputFragment.this.tag);
                    LogBuilder.log("CameraActivity onSuccess   imgPath=  ", imgPath, MediaInputFragment.this.tag);
                    addVideoPath(videoPath);
                } else if (state == 1) {
                    String imgPath = result.toString();
                    // 添加到图片集合中
                    LocalFileInfo imageInfo = new LocalFileInfo(0, imgPath);
                    addItem(imageInfo);
                    onMediaChanged();
                }
            }

            @Override
            public void onError(String errorType, int code, String errorMessage) {
            }
        };
        startActivity(intent);
    }

    /**
     * Sends a DEL key down to the recorded field, deleting one character the way a hardware key
     * would. Nothing happens when focusedInput is null.
     */
    private void sendDeleteKeyDown() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        EditText focusedInput = this.focusedInput;
        if (focusedInput != null) {
            focusedInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    /**
     * Works like sendDeleteKeyDown but with ACTION_MULTIPLE, and WeakHandler calls it for each
     * repeat while the delete button is held.
     */
    private void sendDeleteKey() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
        EditText focusedInput = this.focusedInput;
        if (focusedInput != null) {
            focusedInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    private void hideVoiceTips() {
        mVoiceSendingView.hideTips();
    }

    // 开始语音录入，需要录音权限
    @AfterPermissionGranted(0)
    private void beginVoiceInput() {
        String[] permissions = {"android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions(context, permissions)) {
            startListening2();
        } else {
            // 还未授权，请求对应的权限
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.permissions_request_recode_audio), 0, permissions);
        }
    }

    /**
     * Called from initView. The recognizer lives until onDestroyView destroys it, and every user
     * of the field checks it for null.
     */
    private void initRecognizer() {
        speechRecognizer = SpeechHelper.createRecognizer(getContext(), initListener);
        hideVoiceTips();
    }

    /**
     * Refuses new media once mediaList already holds maxCount items. With maxCount 9, eight items
     * pass, while nine show the tip and return false.
     */
    private boolean checkMediaLimit() {
        if (mediaList.size() >= maxCount) {
            DialogUtils.buildTip(context, getResources().getString(R.string.media_cannot_over9)).show();
            return false;
        }
        return true;
    }

    private boolean hasVideoLimit() {
        return videoTimeLimitValue > 0;
    }

    /**
     * Unlike checkMediaLimit, this is true only once the list exceeds maxCount, for example 10
     * items with maxCount 9.
     */
    private boolean isOverLimit() {
        if (mediaList.size() > maxCount) {
            DialogUtils.buildTip(context, getResources().getString(R.string.media_cannot_over9)).show();
            return true;
        }
        return false;
    }

    @AfterPermissionGranted(123)
    private void goToPhotoPickActivityWithPermissions() {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(context, permissions)) {
            if (useCamera) {
                launchCameraIntent();
            } else {
                launchPhotoPicker();
            }
        } else {
            // 还未授权，请求对应的权限
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.permissions_request_exstorge_camera), 123, permissions);
        }
    }

    private void showKeyboard() {
        setInputMode(true);
    }

    /**
     * The number still selectable is 9 minus the current count, so 4 items leave 5. The picker
     * returns under request code 1000 with IMAGE_URL_LIST.
     */
    private void launchPhotoPicker() {
        // 启动相册界面
        Intent intent = new Intent(context, PhotoPickActivity.class);
        if (9 - mediaList.size() == 0) {
            // 提示不能选择更多的图片了
            BaseApplication.showToast(R.string.media_cannot_over9);
            return;
        }
        intent.putExtra("CODE_FOR_PHOTOPICK_DATE", 9 - mediaList.size());
        startActivityForResult(intent, 1000);
    }

    /**
     * The output file is created first and its URI kept in cameraImageUri, because the camera
     * writes to EXTRA_OUTPUT and the result Intent is not read for the image. resolveActivity
     * covers devices that have a camera but no app to handle the capture.
     */
    public void launchCameraIntent() {
        PackageManager pm = activity.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 用于保存调用相机拍照后所生成的文件
            File imgFile = CameraFileUtils.createImageFile();
            cameraImageUri = CameraFileUtils.getUriForFile(imgFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFileUtils.getUriForIntent(cameraIntent, imgFile));
            if (cameraIntent.resolveActivity(pm) != null) {
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                BaseApplication.showToastText(getString(R.string.open_camera_error));
            }
        } else {
            // 不支持摄像头
            BaseApplication.showToastText(getString(R.string.open_camera_error));
        }
    }

    /**
     * Checks each item in order and stops at the first failure, showing a toast with its 1-based
     * position. A failure is a missing photo file, a missing video file, or a video longer than
     * the limit. It also stores each item's index as its sort index.
     */
    public boolean validateMedia() {
        LogUtils2.logD(tag, "ForumAddActivity 开始  uploadImagesByType");
        for (int i = 0; i < mediaList.size(); i++) {
            LocalFileInfo info = mediaList.get(i);
            info.setSortIndex(i);
            if (info.getType() == 0) {
                if (!FileCheckUtils.exists(info.getDisplayName())) {
                    BaseApplication.showToastText(String.format(BaseApplication.getStringRes(R.string.photo_not_exist),
                            i + 1));
                    return false;
                }
            } else if (info.getType() == 1) {
                if (!FileCheckUtils.exists(info.getPath())) {
                    BaseApplication.showToastText(String.format(BaseApplication.getStringRes(R.string.video_not_exist),
                            i + 1));
                    return false;
                }
                // The duration is truncated to whole seconds and allowed 3 seconds over the limit.
                // With a limit of 15, an 18.9 s video gives 18, which is not above 18, and passes,
                // while a 19.0 s video gives 19 and fails.
                if (videoTimeLimitValue != -1
                        && MediaDurationUtils.getDurationMs(info.getPath()) / 1000L > videoTimeLimitValue + 3) {
                    BaseApplication.showToastText(String.format(
                            BaseApplication.getStringRes(R.string.chat_video_duration_too_long), i + 1));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With no media there is nothing to upload, so the result returns at once with an empty
     * uploadedList.
     */
    public void submitMedia() {
        if (hasMedia()) {
            startUpload();
        } else {
            finishWithResult();
        }
    }

    public void dismissProgress() {
        ProgressDialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called on ACTION_UP or ACTION_CANCEL of the voice panel. Like stopVoiceRecognition, it
     * null-checks the recognizer.
     */
    public void releaseVoiceView() {
        mVoiceSendingView.release();
        mVoiceSendingView.setVisibility(View.GONE);
        if (speechRecognizer != null && speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
    }

    /**
     * Unlike releaseVoiceView, this also null-checks the overlay, because it runs from onPause,
     * onResume and focus changes.
     */
    public void stopVoiceRecognition() {
        VoiceSendingView mVoiceSendingView = this.mVoiceSendingView;
        if (mVoiceSendingView != null) {
            mVoiceSendingView.release();
            this.mVoiceSendingView.setVisibility(View.GONE);
        }
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null && recognizer.isListening()) {
            speechRecognizer.stopListening();
        }
    }

    /**
     * The base arguments for every upload stage. forumCommentId is sent under two keys and comes
     * from restoreState, while forumId comes from the arguments.
     */
    @NonNull
    public Bundle getImageBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("type_uplad", UPLOAD_TYPE_COMMENT_FILE);
        bundle.putInt("uplad_id", forumCommentId);
        bundle.putInt("forum_id", forumId);
        bundle.putInt("forum_comment_id", forumCommentId);
        bundle.putInt("type_tips_mode", 0);
        return bundle;
    }

    // 图片上传的bundle
    @NonNull
    public Bundle buildUploadBundle() {
        // Adds the photo list to the base bundle; getVideoBundle does the same with the video
        // list.
        Bundle bundle = getImageBundle();
        bundle.putParcelableArrayList("local_media_list", photoUploadList);
        return bundle;
    }

    @NonNull
    public Bundle getVideoBundle() {
        Bundle bundle = getImageBundle();
        bundle.putParcelableArrayList("local_media_list", videoUploadList);
        return bundle;
    }

    /**
     * Each cell is one third of the width left after four spacings. With a 1080 px screen and a 20
     * px spacing, (1080 - 40 - 40) / 3 = 333 px. This runs in onCreate, before initView reads
     * verticalSpacing for the grid.
     */
    public void computeSizes() {
        this.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.padding_7);
        int verticalSpacing = this.verticalSpacing;
        itemWidth = (AppContext.screenWidthPx - verticalSpacing * 2 - verticalSpacing * 2) / 3;
    }

    public boolean hasMedia() {
        return mediaList.size() != 0;
    }

    public void showSuccess() {
        BaseApplication.showToast(R.string.successful_operation);
    }

    /**
     * Returns uploadedList under local_file_info_uploaded with RESULT_OK. When the fragment is
     * detached, nothing is set or closed, though the success toast still shows.
     */
    public void finishWithResult() {
        onUploadFinished();
        showSuccess();
        Intent data = new Intent();
        data.putParcelableArrayListExtra("local_file_info_uploaded", uploadedList);
        for (LocalFileInfo info : uploadedList) {
            LogUtils.json("-------setSucceResult", info);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            finishPage();
        }
    }

    /**
     * Skipped when the fragment is not visible. The dialog cannot be cancelled, and its button
     * still finishes with the files that did upload.
     */
    public void showUploadError() {
        if (!isVisible()) {
            return;
        }
        DialogUtils.buildConfirmDialog(context,
                uploadErrors.toString() + BaseApplication.getStringRes(R.string.upload_img_failed),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MediaInputFragment.this.finishWithResult();
            }
        }).setTitle(R.string.tip_tips).setCancelable(false).create().show();
    }

    public void startListening2() {
        // The overlay is made visible before listening starts, because onResult restarts dictation
        // only while the overlay is visible.
        mVoiceSendingView.setVisibility(View.VISIBLE);
        mVoiceSendingView.showRecording();
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.startListening(recognizerListener);
        }
    }

    // 分类型进行上传，依次上传图片、视频、附件
    public boolean uploadNext() {
        // Starts the first stage that is not done and has items, and returns true; false means
        // every stage is done or empty. Each stage's onFinish calls back here, so the stages run
        // one after another, not at the same time.
        if (!photoDone && photoUploadList.size() > 0) {
            uploadPhotos();
            return true;
        }
        if (!videoDone && videoUploadList.size() > 0) {
            uploadVideos();
            return true;
        }
        if (!accessoryDone && accessoryUploadList.size() > 0) {
            uploadAccessories();
            return true;
        }
        return false;
    }

    public void uploadAccessories() {
        // Uploads with the base bundle from getImageBundle. The listener body matches the photo
        // and video stages except for its done flag and progress message.
        Bundle bundle = getImageBundle();
        PhotoUploader.upload(activity, bundle, new UploadListener() {
            @Override
            public void onProgress(int max, int progress) {
                super.onProgress(max, progress);
                MediaInputFragment.this.updateProgress(max, progress);
            }

            @Override
            public void onFinish(ArrayList<LocalFileInfo> resultList, ArrayList<LocalFileInfo> errorList) {
                super.onFinish(resultList, errorList);
                // Results are added before the stage is marked done. uploadNext then starts the
                // next stage; with none left, the run ends by showing the collected failures or by
                // returning the result.
                MediaInputFragment.this.uploadedList.addAll(resultList);
                MediaInputFragment fragment = MediaInputFragment.this;
                fragment.accessoryDone = true;
                if (!fragment.uploadNext()) {
                    MediaInputFragment.this.dismissProgress();
                    if (fragment.hasUploadError) {
                        LogUtils2.logE(fragment.tag, LogBuilder.create("uploadImageList onFinish OnUploadError=")
                                .append(MediaInputFragment.this.uploadErrors.toString()).toString());
                        MediaInputFragment.this.showUploadError();
                    } else {
                        fragment.finishWithResult();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                MediaInputFragment.this.showProgress(BaseApplication.getStringRes(R.string.accessory_uploading),
                        MediaInputFragment.this.accessoryUploadList.size());
            }

            @Override
            public void onError(ArrayList<LocalFileInfo> list, ArrayList<LocalFileInfo> errorList) {
                // Only records the names of failed files; the run still ends through onFinish.
                if (errorList.size() > 0) {
                    MediaInputFragment.this.hasUploadError = true;
                    for (LocalFileInfo item : errorList) {
                        MediaInputFragment.this.uploadErrors.append(item.getName() + "\n");
                    }
                }
            }
        });
    }

    public void uploadPhotos() {
        // The photo stage sends photoUploadList inside the bundle, and its progress maximum is
        // that list's size.
        Bundle bundle = buildUploadBundle();
        PhotoUploader.upload(activity, bundle, new UploadListener() {
            @Override
            public void onProgress(int max, int progress) {
                super.onProgress(max, progress);
                MediaInputFragment.this.updateProgress(max, progress);
            }

            @Override
            public void onFinish(ArrayList<LocalFileInfo> resultList, ArrayList<LocalFileInfo> errorList) {
                super.onFinish(resultList, errorList);
                MediaInputFragment.this.uploadedList.addAll(resultList);
                MediaInputFragment fragment = MediaInputFragment.this;
                fragment.photoDone = true;
                if (!fragment.uploadNext()) {
                    MediaInputFragment.this.dismissProgress();
                    if (fragment.hasUploadError) {
                        LogUtils2.logE(fragment.tag, LogBuilder.create("uploadImageList onFinish OnUploadError=")
                                .append(MediaInputFragment.this.uploadErrors.toString()).toString());
                        MediaInputFragment.this.showUploadError();
                    } else {
                        fragment.finishWithResult();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                MediaInputFragment.this.showProgress(BaseApplication.getStringRes(R.string.photo_uploading),
                        MediaInputFragment.this.photoUploadList.size());
            }

            @Override
            public void onError(ArrayList<LocalFileInfo> list, ArrayList<LocalFileInfo> errorList) {
                if (errorList.size() > 0) {
                    MediaInputFragment.this.hasUploadError = true;
                    for (LocalFileInfo item : errorList) {
                        MediaInputFragment.this.uploadErrors.append(item.getName() + "\n");
                    }
                }
            }
        });
    }

    /**
     * Resets all run state and then splits mediaList. Photos whose file exists go to
     * photoUploadList, and videos that exist and fit the time limit go to videoUploadList. Unlike
     * validateMedia, a failing item is skipped with a toast instead of stopping the run.
     * accessoryUploadList is only cleared here.
     */
    public void startUpload() {
        LogUtils2.logD(tag, "ForumAddActivity 开始  uploadImagesByType");
        photoDone = false;
        videoDone = false;
        accessoryDone = false;
        uploadedList.clear();
        photoUploadList.clear();
        videoUploadList.clear();
        accessoryUploadList.clear();
        uploadErrors = new StringBuilder();
        hasUploadError = false;
        for (int i = 0; i < mediaList.size(); i++) {
            LocalFileInfo item = mediaList.get(i);
            item.setSortIndex(i);
            if (item.getType() == 0) {
                // 忽略本地不存在的图片
                if (!FileCheckUtils.exists(item.getDisplayName())) {
                    BaseApplication.showToastText(String.format(BaseApplication.getStringRes(R.string.photo_not_exist),
                            i + 1));
                } else {
                    photoUploadList.add(item);
                }
            } else if (item.getType() == 1) {
                if (FileCheckUtils.exists(item.getPath())) {
                    // 忽略时长超过限制的视频
                    if (videoTimeLimitValue != -1
                            && MediaDurationUtils.getDurationMs(item.getPath()) / 1000L > videoTimeLimitValue + 3) {
                        BaseApplication.showToastText(String.format(
                                BaseApplication.getStringRes(R.string.chat_video_duration_too_long), i + 1));
                    } else {
                        videoUploadList.add(item);
                    }
                } else {
                    // 忽略本地不存在的视频
                    BaseApplication.showToastText(String.format(BaseApplication.getStringRes(R.string.video_not_exist),
                            i + 1));
                }
            }
        }
        LogUtils2.logE(tag, LogBuilder.create("开始  mUploadVideoList=").append(videoUploadList.size())
                .append("  mUploadImageList=").append(photoUploadList.size()).toString());
        // A false result means every list was empty after filtering, so the result is returned at
        // once.
        if (!uploadNext()) {
            finishWithResult();
        }
    }

    public void uploadVideos() {
        // Videos go through VideoUploadLauncher rather than PhotoUploader and use getVideoBundle.
        Bundle bundle = getVideoBundle();
        VideoUploadLauncher.launch(activity, bundle, new UploadListener() {
            @Override
            public void onProgress(int max, int progress) {
                super.onProgress(max, progress);
                MediaInputFragment.this.updateProgress(max, progress);
            }

            @Override
            public void onFinish(ArrayList<LocalFileInfo> resultList, ArrayList<LocalFileInfo> errorList) {
                super.onFinish(resultList, errorList);
                MediaInputFragment.this.uploadedList.addAll(resultList);
                MediaInputFragment fragment = MediaInputFragment.this;
                fragment.videoDone = true;
                if (!fragment.uploadNext()) {
                    MediaInputFragment.this.dismissProgress();
                    if (fragment.hasUploadError) {
                        LogUtils2.logE(fragment.tag, LogBuilder.create("uploadImageList onFinish OnUploadError=")
                                .append(MediaInputFragment.this.uploadErrors.toString()).toString());
                        MediaInputFragment.this.showUploadError();
                    } else {
                        fragment.finishWithResult();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                MediaInputFragment.this.showProgress(BaseApplication.getStringRes(R.string.video_uploading),
                        MediaInputFragment.this.videoUploadList.size());
            }

            @Override
            public void onError(ArrayList<LocalFileInfo> list, ArrayList<LocalFileInfo> errorList) {
                if (errorList.size() > 0) {
                    MediaInputFragment.this.hasUploadError = true;
                    for (LocalFileInfo item : errorList) {
                        MediaInputFragment.this.uploadErrors.append(item.getName() + "\n");
                    }
                }
            }
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // defaultContent is the static value set in onCreate, and the cursor is placed at its end.
        String content = defaultContent;
        if (content != null) {
            content_input.setText(content);
            content_input.setSelection(defaultContent.length());
        }
        int limit = lengthLimit;
        // The LengthFilter refuses input past the limit, and the watcher shows a toast once the
        // text reaches it. With a limit of 20, typing the 20th character shows the toast, and a
        // 21st is refused.
        if (limit > 0) {
            content_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            content_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() >= MediaInputFragment.lengthLimit) {
                        BaseApplication.showToast(R.string.input_limit_reached);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        String hint = contentHint;
        if (hint != null) {
            content_input.setHint(hint);
        } else {
            content_input.setHint(R.string.input_content);
        }
        content_input.setOnFocusChangeListener(this);
        // Thumbnails load at 96 dp square, independent of the cell size from computeSizes.
        thumbnailSize = DensityUtil.dpToPx(96.0F, getActivity());
        mGridView.setAdapter(mediaAdapter);
        mGridView.setVerticalSpacing(verticalSpacing);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 opens the photo viewer, whose deletions come back under request 1001.
                // Every other type is played as a video by its path.
                LocalFileInfo info = MediaInputFragment.this.mediaList.get(position);
                if (info != null) {
                    if (info.getType() == 0) {
                        viewPhoto(info.getPath());
                    } else {
                        playVideo(info.getPath());
                    }
                }
            }
        });
        voicePanel.setOnTouchListener(this);
        btn_del.setOnTouchListener(this);
        btn_del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtils2.logD(MediaInputFragment.this.tag, "----------onLongClick");
                Handler handler = MediaInputFragment.this.handler;
                if (handler != null) {
                    // The long press starts the repeating delete; ACTION_UP or ACTION_CANCEL on
                    // btn_del removes it.
                    handler.sendEmptyMessage(MSG_REPEAT_DELETE);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // The recognizer and focusedInput are ready before applyInputMode runs, and sendMode false
        // keeps it from requesting focus during setup.
        initRecognizer();
        focusedInput = content_input;
        applyInputMode(voiceMode, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.logD(tag, "requestCode=" + requestCode + "   resultCode=" + resultCode);
        // Code 1000 comes from the photo picker, and each returned URL is appended to mediaList in
        // order as a photo item.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("IMAGE_URL_LIST");
                LogUtils2.logD(tag, "imageURLListTemp 1=" + imageURLListTemp);
                if (imageURLListTemp.size() != 0) {
                    for (String url : imageURLListTemp) {
                        LocalFileInfo info = new LocalFileInfo(0, url);
                        mediaList.add(info);
                    }
                    mediaAdapter.notifyDataSetChanged();
                    onMediaChanged();
                }
                LogUtils2.logD(tag, LogBuilder.create("size=").append(mediaList.size()).append("   ")
                        .append(hasMedia()).toString());
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera's result Intent is not read. The image is the file created in
                // launchCameraIntent, found through the saved cameraImageUri.
                Uri cameraImageUri = this.cameraImageUri;
                if (cameraImageUri != null) {
                    ImageInfo info = new ImageInfo(cameraImageUri.toString());
                    LocalFileInfo imageInfo = new LocalFileInfo(0, info.path);
                    mediaList.add(imageInfo);
                    mediaAdapter.notifyDataSetChanged();
                    onMediaChanged();
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                LogUtils2.logD(tag, "imageURLListDel 2=" + imageURLListTemp);
                for (String url : imageURLListTemp) {
                    for (int i = 0; i < mediaList.size(); i++) {
                        if (url.equals(mediaList.get(i).getPath())) {
                            mediaList.remove(i);
                            i--;
                        }
                    }
                }
                mediaAdapter.notifyDataSetChanged();
                if (mediaList.size() == 0) {
                    onMediaChanged();
                }
            }
        } else if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            VideoInfo2 videoInfo = (VideoInfo2) data.getSerializableExtra("video_info");
            if (videoInfo != null) {
                addVideoPath(videoInfo.getPath());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.addPhoto, R.id.icon_camera, R.id.icon_mic, R.id.icon_keyboard, R.id.icon_keyboard_open})
    public void onClick(View view) {
        // The binder routes all five click views here. With a video limit, addPhoto offers a menu
        // in which item 0 picks photos and item 1 picks videos; otherwise it goes straight to the
        // photo picker.
        int id = view.getId();
        if (id == R.id.addPhoto) {
            KeyboardUtils.hide(content_input);
            if (hasVideoLimit()) {
                DialogUtils.buildMenuDialog(context,
                        BaseApplication.getStringArrayRes(R.array.menu_forum_add_photo_video), 3001,
                        new OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(int menuItemId) {
                        if (menuItemId != 0) {
                            if (menuItemId == 1) {
                                openVideoSelect();
                            }
                        } else {
                            openPhotoPick();
                        }
                    }
                }).show();
            } else {
                openPhotoPick();
            }
        } else if (id == R.id.icon_camera) {
            KeyboardUtils.hide(content_input);
            openCamera();
        } else if (id == R.id.icon_keyboard || id == R.id.icon_keyboard_open) {
            setInputMode(true);
        } else if (id == R.id.icon_mic) {
            setInputMode(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        highlightColor = Color.RED;
        handler = new WeakHandler(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera output URI saved in onSaveInstanceState.
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        computeSizes();
        setHasOptionsMenu(true);
        context = getContext();
        Bundle arguments = getArguments();
        // Missing keys give -1 for the time and length limits, 0 for forumId, and null for the
        // strings. defaultContent and lengthLimit are static, so these values replace those of any
        // other instance.
        if (arguments != null) {
            videoTimeLimitValue = arguments.getInt("forum_video_time_limit", -1);
            forumId = arguments.getInt("forum_id");
            pageTitle = arguments.getString("page_title");
            defaultContent = arguments.getString(KEY_DEFAULT_CONTENT);
            lengthLimit = arguments.getInt(KEY_LENGTH_LIMIT, -1);
            contentHint = arguments.getString(KEY_CONTENT_HINT);
        }
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        activity = getActivity();
        // The title is applied only when the host is a BaseActivity, from page_title or else the
        // default string.
        String title = pageTitle;
        if (title != null) {
            BaseActivity myActivity = baseActivity;
            if (myActivity != null) {
                myActivity.setTitleText(title);
            }
        } else {
            BaseActivity myActivity = baseActivity;
            if (myActivity != null) {
                myActivity.setTitleRes(R.string.input_content);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        addMenuItems(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        // Releases what outlives the view: the progress dialog, any pending delete-repeat or
        // keyboard messages, and the recognizer. Setting the handler to null is what makes
        // onViewCreated create a new one.
        super.onDestroyView();
        ProgressDialog dialog = progressDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any field gaining focus stops dictation, but focusedInput is updated only for
        // content_input.
        if (!hasFocus) {
            return;
        }
        stopVoiceRecognition();
        if (view.getId() == R.id.content_input) {
            focusedInput = content_input;
            LogUtils2.logD(tag, "标题的主题和描述的editextview的焦点变化监听 hasFocus=" + hasFocus);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before the menu item is handled, so it is already down when the
        // callback runs.
        EditText focusedInput = this.focusedInput;
        if (focusedInput != null) {
            KeyboardUtils.hide(focusedInput);
        }
        handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dictation is stopped both when leaving and when returning, so the overlay is hidden
        // after the screen has been in the background.
        stopVoiceRecognition();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopVoiceRecognition();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handles the press-to-talk panel and the delete button on down and on up or cancel.
        // Returning false leaves the event to the view, so the long-click listener on btn_del
        // still fires and starts the repeat.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.voice_panel) {
                // 开始语音识别
                voicePanel.setText(getResources().getString(R.string.chat_release_send));
                beginVoiceInput();
            } else if (v.getId() == R.id.btn_del) {
                sendDeleteKeyDown();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (v.getId() == R.id.voice_panel) {
                voicePanel.setText(getResources().getString(R.string.chat_press_talk));
                releaseVoiceView();
            } else if (v.getId() == R.id.btn_del) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeMessages(MSG_REPEAT_DELETE);
                }
                // A matching key up ends the DEL press begun on ACTION_DOWN.
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                EditText focusedInput = this.focusedInput;
                if (focusedInput != null) {
                    focusedInput.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                }
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView nulls the handler, so a view built again (back from the back stack)
        // needs a new one.
        if (this.handler == null) {
            this.handler = new WeakHandler(this);
        }
        Handler handler = this.handler;
        if (handler != null) {
            // MSG_KEYBOARD_DELAY makes WeakHandler call showKeyboard 300 ms later, which switches
            // to keyboard mode with sendMode true.
            handler.sendEmptyMessageDelayed(MSG_KEYBOARD_DELAY, 300L);
        }
    }

    private void addVideoPath(String videoPath) {
        // Together with addVideoItem, this appends a type 1 item without checking count or
        // duration; validateMedia and startUpload check duration later.
        addVideoItem(videoPath);
    }

    private void addVideoItem(String videoPath) {
        addItem(new LocalFileInfo(1, videoPath));
        onMediaChanged();
    }

    private void viewPhoto(String url) {
        // Opens the detail viewer with a one-item list, and its result comes back under 1001 with
        // URLs to drop from mediaList.
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(url);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", strings);
        intent.putExtra("CURRENT_IMAGE_POSITION", 1);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        startActivityForResult(intent, 1001);
    }

    private void playVideo(String url) {
        PageNavigator.openPage(context, url);
    }

    private void setInputMode(boolean isKeyboard) {
        // Used for switches the user makes; sendMode true lets applyInputMode request focus when
        // focusedInput is null.
        applyInputMode(isKeyboard, true);
    }

    public static void startWithRequestCode(Activity activity, String pageTitle, String contentHint,
                                            String defaultContent, int lengthLimit, int requestCode,
                                            EditInputCallback callback) {
        // Only this helper passes a length limit; the others leave the key out, so onCreate reads
        // -1 and sets no filter. Every helper replaces the static callback first.
        MediaInputFragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("page_title", pageTitle);
        bundle.putString(KEY_DEFAULT_CONTENT, defaultContent);
        bundle.putString(KEY_CONTENT_HINT, contentHint);
        bundle.putInt(KEY_LENGTH_LIMIT, lengthLimit);
        PageNavigator.startPageForResult(activity, requestCode, bundle, pageType);
    }

    public static void startForResultWithLimit(Activity activity, String pageTitle, String contentHint,
                                               String defaultContent, int requestCode, EditInputCallback callback) {
        MediaInputFragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("page_title", pageTitle);
        bundle.putString(KEY_DEFAULT_CONTENT, defaultContent);
        bundle.putString(KEY_CONTENT_HINT, contentHint);
        PageNavigator.startPageForResult(activity, requestCode, bundle, pageType);
    }

    public static void startFromFragment(Fragment fragment, String pageTitle, String contentHint,
                                         String defaultContent, int requestCode, Bundle bundle,
                                         EditInputCallback callback) {
        // This helper and startWithBundle write into the caller's bundle, so any other keys it
        // holds, such as forum_id or forum_video_time_limit, also reach onCreate.
        MediaInputFragment.callback = callback;
        bundle.putString("page_title", pageTitle);
        bundle.putString(KEY_DEFAULT_CONTENT, defaultContent);
        bundle.putString(KEY_CONTENT_HINT, contentHint);
        PageNavigator.startPageForResult(fragment, requestCode, bundle, pageType);
    }

    public static void startWithBundle(Activity activity, String pageTitle, String contentHint,
                                       String defaultContent, int requestCode, Bundle bundle,
                                       EditInputCallback callback) {
        MediaInputFragment.callback = callback;
        bundle.putString("page_title", pageTitle);
        bundle.putString(KEY_DEFAULT_CONTENT, defaultContent);
        bundle.putString(KEY_CONTENT_HINT, contentHint);
        PageNavigator.startPageForResult(activity, requestCode, bundle, pageType);
    }

    // isKeyboard 为 true 时显示键盘输入，否则显示语音面板
    private void applyInputMode(boolean isKeyboard, boolean sendMode) {
        // Stops dictation first, then shows either rl_mic with the soft keyboard or mic_panel with
        // the keyboard hidden, and colors the icon of the active mode. Focus is requested only
        // when sendMode is true and focusedInput is null.
        stopVoiceRecognition();
        this.voiceMode = isKeyboard;
        if (isKeyboard) {
            mic_panel.setVisibility(View.GONE);
            rl_mic.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(activity, content_input);
            webFontKeyboard.setWebFontTextColor(false,
                    ContextCompat.getColor(context, R.color.app_colorAccent_dark));
            webFontMic.setWebFontTextColor(true, 0);
            if (this.focusedInput == null && sendMode) {
                content_input.requestFocus();
            }
            EditText focusedInput = this.focusedInput;
            if (focusedInput != null) {
                KeyboardUtils.show(focusedInput);
            }
        } else {
            KeyboardUtils.hideSoftInput(activity, content_input);
            webFontKeyboard.setWebFontTextColor(true, 0);
            webFontMic.setWebFontTextColor(false, ContextCompat.getColor(context, R.color.app_colorAccent_dark));
            if (this.focusedInput == null && sendMode) {
                content_input.requestFocus();
            }
            EditText focusedInput = this.focusedInput;
            if (focusedInput != null) {
                KeyboardUtils.hide(focusedInput);
            }
            mic_panel.setVisibility(View.VISIBLE);
            rl_mic.setVisibility(View.GONE);
        }
    }

    private void addItem(LocalFileInfo imageInfo) {
        // Appends and redraws without checking the count; the launch paths call checkMediaLimit
        // before opening their sources.
        mediaList.add(imageInfo);
        mediaAdapter.notifyDataSetChanged();
    }

    // 将语音识别结果插入到光标位置
    private void insertVoiceText(RecognizerResult results) {
        // Inserts at the selection start, so dictated text goes to the cursor rather than the end.
        // When no field is recorded, it asks content_input for focus, which onFocusChange records,
        // and returns if there is still none.
        if (this.focusedInput == null) {
            content_input.requestFocus();
        }
        EditText focusedInput = this.focusedInput;
        if (focusedInput == null) {
            return;
        }
        int start = focusedInput.getSelectionStart();
        String voiceResult = SpeechHelper.parseResult(results);
        this.focusedInput.getText().insert(start, voiceResult);
        LogBuilder.log("语音获取的结果 voiceResult=", voiceResult, tag);
    }

    public void showProgress(String message, int max) {
        // One dialog is reused across stages. Each stage sets its own message, uses its list size
        // as the maximum, and resets progress to 0.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(context, "", false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setMessage(message);
        progressDialog.setMax(max);
        progressDialog.setProgress(0);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void updateProgress(int max, int progress) {
        ProgressDialog dialog = progressDialog;
        // Ignored when the dialog is missing or hidden. The maximum comes from the uploader and
        // replaces the list size set in showProgress.
        if (dialog != null && dialog.isShowing()) {
            progressDialog.setMax(max);
            progressDialog.setProgress(progress);
        }
    }

    public void addMenuItems(Menu menu, MenuInflater inflater) {
        menu.add(0, R.id.menu_tick, 0, BaseApplication.getStringRes(R.string.confirm))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    public void handleMenuItem(MenuItem item) {
        // Confirm acts only while a callback is set. It validates the media, then passes the text,
        // the two upload lists and this fragment, leaving upload and closing to the callback.
        if (item.getItemId() == R.id.menu_tick) {
            LogUtils2.logE("------", LogBuilder.create("size=").append(mediaList.size()).append("   ")
                    .append(hasMedia()).toString());
            if (callback != null) {
                if (!validateMedia()) {
                    return;
                }
                callback.onSubmit(content_input.getText().toString(), photoUploadList, videoUploadList, this);
            }
        }
    }

    private void onMediaChanged() {
    }

    private void onUploadFinished() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Reads only forumCommentId, which getImageBundle sends with every upload stage.
        forumCommentId = savedInstanceState.getInt("forum_comment_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_input;
    }

    /**
     * Handler that keeps only a weak reference to the fragment and drops messages once it has been
     * collected. It is created in onCreate before super.onCreate, and again in onViewCreated when
     * a view is built after onDestroyView. It is cleared, and its messages removed, in
     * onDestroyView. Code that posts to it checks the handler field for null first.
     */
    public class WeakHandler extends Handler {
        public WeakReference<MediaInputFragment> fragmentRef;

        public WeakHandler(MediaInputFragment threadFragment) {
            fragmentRef = new WeakReference<>(threadFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MediaInputFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REPEAT_DELETE:
                    {
                        LogUtils2.logD(MediaInputFragment.this.tag, "handleMessage");
                        fragment.sendDeleteKey();
                        // 再次发送删除
                        Handler handler = MediaInputFragment.this.handler;
                        if (handler != null) {
                            handler.removeMessages(MSG_REPEAT_DELETE);
                            // Holding the delete button repeats itself every 50 ms until ACTION_UP,
                            // ACTION_CANCEL or onDestroyView removes the message. For example, a
                            // one second hold deletes about 20 characters. The removeMessages call
                            // just before keeps at most one repeat pending.
                            MediaInputFragment.this.handler.sendEmptyMessageDelayed(MSG_REPEAT_DELETE, 50L);
                        }
                        break;
                    }
                case MSG_UPLOAD:
                    // Returns the uploaded list and closes the page, the same way an upload run
                    // without errors ends.
                    fragment.finishWithResult();
                    break;
                case MSG_KEYBOARD_DELAY:
                    fragment.showKeyboard();
                    break;
                default:
                    break;
            }
        }
    }
}
