/*
 * Edits a forum post made of text, typed or dictated through a speech recognizer, plus photos and
 * videos shown in a three-column grid and capped by maxMediaCount checks. Media enter
 * selectedFiles from the photo picker, the system camera, the custom camera's static callback and
 * the video selector. Once saveForumWithImages gets a positive post id, MediaHandler receives
 * MSG_UPLOAD_BY_TYPE and the files are split by type. Photos, then videos, then mixed files upload
 * one batch at a time, and each batch's onFinish starts the next. When none is left, collected
 * failures are shown, or the screen reports success and finishes.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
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
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

import com.zaltator.medicalcloud.camera.callback.CameraCallback;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils3;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.upload.PhotoUploader;
import com.zaltator.medicalcloud.util.upload.VideoUploadLauncher;
import com.zaltator.medicalcloud.util.voice.VoiceTextUtils;
import com.zaltator.medicalcloud.media.util.MediaDurationUtils;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;
import androidx.core.content.ContextCompat;

public class ActivityMediaInput2 extends BaseActivity implements View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Filled by the view binder from the layout, and set to null again by its unbind.
     */
    @Bind(R.id.rl_mic)
    public RelativeLayout rl_mic;
    @Bind(R.id.mic_panel)
    public android.widget.LinearLayout mic_panel;
    @Bind(R.id.icon_mic)
    public TextViewWebFontIcon webFontMic;
    @Bind(R.id.icon_keyboard)
    public TextViewWebFontIcon webFontKeyboard;
    @Bind(R.id.gridView)
    public GridView mGridView;
    @Bind(R.id.content_input)
    public EditText etDescription;
    @Bind(R.id.voice_sending)
    public VoiceSendingView mVoiceSendingView;
    @Bind(R.id.voice_panel)
    public TextView voicePanel;

    /**
     * Assigned a MediaHandler in onCreate after super.onCreate returns. It carries the
     * delete-repeat tick and the upload messages.
     */
    public Handler handler;
    /**
     * Set by computeItemSize in onCreate, together with itemSize.
     */
    public int itemSpacing;
    public int itemSize;
    public int highlightColor;
    /**
     * Edge length in pixels for grid thumbnails, 96 dp converted for this screen's density in
     * initView. It is used as both width and height when loading images.
     */
    public int thumbnailSize;
    /**
     * Percent formatter with at least two fraction digits, so 0.5 formats as 50.00% in an English
     * locale.
     */
    public NumberFormat percentFormat;

    public static final int MSG_DELETE_REPEAT = 200;
    public static final int MSG_PUBLISH_DONE = 201;
    public static final int MSG_UPLOAD_BY_TYPE = 203;
    public static final int MSG_UPLOAD_PHOTOS = 204;
    public static final int MSG_UPLOAD_VIDEOS = 205;
    /**
     * REQUEST_TAKE_PHOTO comes back from openCamera and REQUEST_SELECT_VIDEO from openVideoSelect.
     * Both are handled in onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 2000;
    public static final int REQUEST_SELECT_VIDEO = 2001;

    /**
     * Created on the first showUploadProgress call and reused for every later upload batch.
     */
    public ProgressDialog progressDialog;
    public SpeechRecognizer speechRecognizer;  ///语音识别相关

    /**
     * Given 0 and 1 in the constructor. These are the same type numbers the rest of the class
     * compares LocalFileInfo types against directly.
     */
    public final int typePhoto;
    public final int typeVideo;
    public InitListener initListener;
    public RecognizerListener recognizerListener;

    /**
     * Builds the speech listeners as instance fields, so initSpeechRecognizer and
     * startVoiceRecognition hand the recognizer the same objects each time.
     */
    public ActivityMediaInput2() {
        typePhoto = 0;
        typeVideo = 1;
        initListener = new InitListener() {
            @Override
            public void onInit(int code) {
            }
        };
        recognizerListener = new RecognizerListener() {
            @Override
            public void onError(SpeechError error) {
                error.getPlainDescription(true);
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Every result, including the one with isLast true, is inserted into the edit
                // text; only the final result restarts listening.
                triggerVoiceResult(ActivityMediaInput2.this, result);
                if (!isLast) {
                    return;
                }
                // 语音视图仍在显示时继续识别
                if (ActivityMediaInput2.this.mVoiceSendingView.getVisibility() == View.VISIBLE
                        && getSpeechRecognizer(ActivityMediaInput2.this) != null) {
                    // While the voice view is still visible, listening restarts with this same
                    // listener so dictation continues across sessions. stopVoiceInput hides the
                    // view, which ends the cycle.
                    getSpeechRecognizer(ActivityMediaInput2.this).startListening(this);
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
     * Runs queued screen work on the looper it was created on, which is the thread running
     * onCreate. The activity is held only weakly, and a message that arrives after it has been
     * collected does nothing.
     */
    public class MediaHandler extends Handler {
        public WeakReference<ActivityMediaInput2> inputRef;

        public MediaHandler(ActivityMediaInput2 mediaInput) {
            this.inputRef = new WeakReference(mediaInput);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityMediaInput2 mediaInput = this.inputRef.get();
            if (mediaInput != null) {
                switch (msg.what) {
                    case MSG_DELETE_REPEAT:
                        LogUtils2.debug(getLogTag(ActivityMediaInput2.this), "handleMessage");
                        triggerDeleteKeyRepeat(mediaInput);   /////连续删除键
                        // Clearing pending messages before re-posting keeps at most one in the
                        // queue. Each tick then deletes one character every 50 ms, until the
                        // ACTION_UP in onTouch removes MSG_DELETE_REPEAT and ends the loop.
                        handler.removeMessages(MSG_DELETE_REPEAT);
                        handler.sendEmptyMessageDelayed(MSG_DELETE_REPEAT, 50);
                        return;
                    case MSG_PUBLISH_DONE:  //// 发表成功之后的要执行的逻辑
                        triggerPublishDone(mediaInput);
                        return;
                    case MSG_UPLOAD_BY_TYPE:   //////传递过来的是提交成功后的帖子ID
                        // msg.obj must be an Integer post id here and for MSG_UPLOAD_PHOTOS and
                        // MSG_UPLOAD_VIDEOS; any other object fails the cast.
                        triggerUploadByType(mediaInput, ((Integer) msg.obj).intValue());
                        return;
                    // The photo and video codes start one batch directly. They skip the file
                    // checks and list rebuild in uploadMediaByType, so photoFiles or videoFiles
                    // must already be filled.
                    case MSG_UPLOAD_PHOTOS:
                        uploadPhotos(mediaInput, ((Integer) msg.obj).intValue());
                        return;
                    case MSG_UPLOAD_VIDEOS:
                        uploadVideos(mediaInput, ((Integer) msg.obj).intValue());
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        showActionBar(R.string.public_add_forum);
        // An absent extra leaves -1, which uploadMediaByType treats as no duration limit. The
        // value is passed unchanged to the custom camera and the video selector.
        this.videoTimeLimit = getIntent().getIntExtra("forum_video_time_limit", -1);
        this.etDescription.setOnFocusChangeListener(this);
        this.thumbnailSize = DensityUtil.dp2px(96.0f, this);
        // The adapter sizes each new cell from itemSize, which computeItemSize has already set in
        // onCreate.
        this.mGridView.setAdapter(this.mediaAdapter);
        this.mGridView.setVerticalSpacing(this.itemSpacing);
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//显示和预览图片
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes selectedFiles directly because the adapter shows that list in
                // order.
                LocalFileInfo file = selectedFiles.get(position);
                if (file != null) {
                    // Only type 0 opens the photo viewer. Every other type, including those the
                    // adapter classifies through FileTypeUtils, goes to video preview.
                    if (file.getType() == 0) {
                        showPhotoDetail(ActivityMediaInput2.this, file.getPath());  ///打开图片进行预览
                    } else {
                        previewVideo(ActivityMediaInput2.this, file.getPath());////打开视频进行预览
                    }
                }
            }
        });
        // The voice panel and the delete button share onTouch, which tells them apart by view id.
        this.voicePanel.setOnTouchListener(this);//长按语音感应
        findViewById(R.id.btn_del).setOnTouchListener(this);
        findViewById(R.id.btn_del).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtils2.debug(getDeleteLogTag(ActivityMediaInput2.this), "----------onLongClick");
                // Sending at once, rather than delayed, makes the first repeat delete follow the
                // long press immediately; MediaHandler then keeps re-posting the message.
                handler.sendEmptyMessage(MSG_DELETE_REPEAT);
                return false;
            }
        });
        initSpeechRecognizer();
        // Starts in keyboard mode, because isVoiceMode is initially true, without requesting
        // focus, unlike the icon-driven switchInputMode.
        applyInputMode(isVoiceMode, false);
    }

    public static String getDeleteLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_input;
    }

    /**
     * Fits three square cells across the screen after removing four spacings. For a 1080-pixel
     * screen and 14-pixel spacing, (1080 - 28 - 28) / 3 = 341 with integer division, and the
     * remainder stays unused.
     */
    public void computeItemSize() {
        this.itemSpacing = getResources().getDimensionPixelSize(R.dimen.padding_7);
        this.itemSize = ((AppContext.screenWidthPx - (this.itemSpacing * 2)) - (this.itemSpacing * 2)) / 3;
    }

    /**
     * Renders selectedFiles as square cells. getItem returns null, so callers index selectedFiles
     * themselves, as the grid click listener does.
     */
    public BaseAdapter mediaAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return selectedFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells already carry their holder and layout size, so only newly inflated
            // cells get a holder and the itemSize by itemSize layout.
            if (convertView == null) {
                convertView = (RelativeLayout) inflater.inflate(R.layout.media_make_editor, parent, false);  //显示条目
                holder = new ViewHolder(convertView);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LocalFileInfo mediaFile = selectedFiles.get(position);
            String filePath = mediaFile.getPath();
            //如果是视频类型
            if (mediaFile.getType() == 1) {
                holder.playIcon.setVisibility(View.VISIBLE);//显示播放视频
                ImageLoader.loadUri(ActivityMediaInput2.this, Uri.fromFile(new File(filePath)), holder.thumbnail, thumbnailSize, thumbnailSize);
            } else if (mediaFile.getType() == 0) {//如果是图片类型
                holder.playIcon.setVisibility(View.GONE);
                ImageLoader.loadImage(ActivityMediaInput2.this, mediaFile.getPath(), holder.thumbnail, thumbnailSize, thumbnailSize);
            } else {
                if (FileTypeUtils.getFileType(filePath) == 2) {//视频类型
                    holder.playIcon.setVisibility(View.VISIBLE);
                    String thumb = FileTypeUtils.getVideoThumbPath(filePath);
                    // When no thumbnail path is found, a bundled drawable is shown instead of
                    // loading anything.
                    if (thumb.equals("")) {//没有缩略图时显示默认图标
                        holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(ActivityMediaInput2.this, R.drawable.movieclip));
                    } else {
                        ImageLoader.loadThumbnail(ActivityMediaInput2.this, thumb, holder.thumbnail, getThumbnailSize(ActivityMediaInput2.this), getThumbnailSize(ActivityMediaInput2.this));
                    }
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                    ImageLoader.loadImage(ActivityMediaInput2.this, mediaFile.getPath(), holder.thumbnail, getThumbnailSize(ActivityMediaInput2.this), getThumbnailSize(ActivityMediaInput2.this));
                }
            }
            // The listener is replaced on every bind because recycled cells move between
            // positions. It removes the bound index and refreshes the grid, without calling
            // onMediaChanged.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {//删除
                @Override
                public void onClick(View v) {
                    selectedFiles.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        // Caches the three child views, found once per inflated cell and reused through the view
        // tag.
        public class ViewHolder {
            public ImageView playIcon;
            public ImageView thumbnail;
            public View deleteButton;

            public ViewHolder(View itemView) {
                this.thumbnail = (ImageView) itemView.findViewById(R.id.photo);
                this.playIcon = (ImageView) itemView.findViewById(R.id.iv_video_play);
                this.deleteButton = itemView.findViewById(R.id.delete);
            }
        }
    };

    //要选择的文件，最后要打包传输到服务器的文件
    public ArrayList<LocalFileInfo> selectedFiles = new ArrayList<>();
    /**
     * All three lists are cleared at the start of uploadMediaByType. Each one then goes into the
     * bundle of its own upload batch.
     */
    public ArrayList<LocalFileInfo> photoFiles = new ArrayList<>();        // 发布论坛要上传到服务器的图片
    public ArrayList<LocalFileInfo> videoFiles = new ArrayList<>();        // 发布论坛要上传到服务器的视频
    public ArrayList<LocalFileInfo> mixedFiles = new ArrayList<>();        // 发布论坛要上传到服务器的附件

    /**
     * Decides whether goToPhotoPickActivityWithPermissions opens the system camera or the picker.
     * pickPhotos sets it false.
     */
    public boolean useCamera = false;      //是否使用相机的标志符号
    /**
     * Saved and restored with instance state, so the REQUEST_TAKE_PHOTO result still finds it if
     * the activity is recreated while the camera runs.
     */
    public Uri cameraImageUri;  ///相机的图片URI
    public int videoTimeLimit = -1;  ///视频时长限制

    /**
     * 最多可添加的媒体文件数
     */
    public int maxMediaCount = 9;

    /**
     * 是否使用语音输入的标志符号
     */
    public boolean isVoiceMode = true;

    /**
     * 上次获得焦点的编辑框
     */
    public EditText lastFocusedEditText;

    /**
     * 发布论坛或话题时上传图片时遇到的失败信息，最后显示给用户看的
     */
    public StringBuilder uploadErrors = new StringBuilder();

    /**
     * 是否有上传失败的标记符号
     */
    public boolean hasUploadError = false;

    /**
     * Each flag is set by its batch's onFinish, so uploadNextBatch moves past that batch.
     * uploadMediaByType resets all three before a new run.
     */
    public boolean photoUploaded = false;  // 是否上传图片的已经完成标志符号
    public boolean videoUploaded = false;  // 是否上传视频的已经完成标志符号
    public boolean mixedUploaded = false;//// 是否上传多媒体文件的已经完成标志符号

    @Override
    @OnClick({R.id.addPhoto, R.id.icon_camera, R.id.icon_keyboard, R.id.icon_keyboard_open, R.id.icon_mic})
    public void onClick(View v) {
        // Both keyboard icons switch to keyboard mode and the mic icon switches to voice mode. The
        // add and camera buttons hide the soft input first.
        switch (v.getId()) {
            case R.id.addPhoto:   //点击左下角添加图片或者视频的按钮
                KeyboardUtils.hideSoftInput(this.etDescription);
                //添加图片和视频的菜单
                DialogUtils.createPopupMenu(this, BaseApplication.getResStringArray(R.array.menu_forum_add_photo_video)
                        , 3001, new OnPopupItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                // Index 0 starts photo picking and index 1 starts video selection;
                                // any other index does nothing.
                                switch (index) {
                                    case 0:
                                        triggerPickPhotos(ActivityMediaInput2.this);  ///选择图片
                                        return;
                                    case 1:
                                        triggerOpenVideoSelect(ActivityMediaInput2.this); ////选择视频
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }).showPopup();
                return;
            case R.id.icon_camera:
                KeyboardUtils.hideSoftInput(this.etDescription);
                openJCamera();
                return;
            case R.id.icon_keyboard_open:
            case R.id.icon_keyboard://语音和键盘的切换图标
                switchInputMode(true);//键盘模式切换
                return;
            case R.id.icon_mic:
                switchInputMode(false);//语音输入模式切换
                return;
            default:
                return;
        }
    }

    /**
     * 需要宿主Activity响应的事件
     *
     * @param requestCode 请求码
     * @param resultCode  结果吗
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.debug(this.LOG_TAG, "requestCode=" + requestCode + "   resultCode=" + resultCode);
        int index;
        // Request codes: 1000 openPhotoPicker, 1001 openPhotoDetail.
        if (requestCode == 1000) {
            //选择图片的回调信息
            if (resultCode == RESULT_OK) {
                // Each path in IMAGE_URL_LIST becomes a type-0 entry appended after the existing
                // ones. An empty list leaves the grid untouched.
                ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("IMAGE_URL_LIST");
                LogUtils2.debug(this.LOG_TAG, "imageURLListTemp 1=" + imageURLListTemp);
                if (imageURLListTemp.size() != 0) {
                    for (String imgUrl : imageURLListTemp) {
                        LocalFileInfo mediaFile = new LocalFileInfo(0, imgUrl);//对图片的封装
                        this.selectedFiles.add(mediaFile);//真实URL路径
                    }
                    this.mediaAdapter.notifyDataSetChanged();
                    onMediaChanged();
                }
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK && this.cameraImageUri != null) {
                // The saved camera Uri's string goes through ImageInfo, and its path becomes the
                // new photo entry.
                ImageInfo info = new ImageInfo(this.cameraImageUri.toString());
                LocalFileInfo mediaFile = new LocalFileInfo(0, info.path);
                this.selectedFiles.add(mediaFile);
                this.mediaAdapter.notifyDataSetChanged();
                onMediaChanged();
            }
        } else if (requestCode == 1001) {   //删除的回调消息
            if (resultCode == RESULT_OK) {
                ArrayList<String> imageURLListDel = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                LogUtils2.debug(this.LOG_TAG, "imageURLListDel 2=" + imageURLListDel);
                for (String imgUrl : imageURLListDel) {
                    for (index = 0; index < this.selectedFiles.size(); index++) {
                        if (this.selectedFiles.get(index).getPath().equals(imgUrl)) {  //相同就删除
                            this.selectedFiles.remove(index);
                            // Decrementing after a removal re-checks the slot that the next
                            // element shifted into. With [a, b, b] and b returned, index 1 removes
                            // b, falls to 0, rises to 1 and removes the second b.
                            index--;
                        }
                    }
                }
                this.mediaAdapter.notifyDataSetChanged();
                // onMediaChanged runs here only when the list has become empty.
                if (this.selectedFiles.size() == 0) {
                    onMediaChanged();
                }
            }
        } else if (requestCode == REQUEST_SELECT_VIDEO) {
            if (resultCode == RESULT_OK) {
                // The selector returns a serialized VideoInfo2 under video_info, and a null value
                // is ignored.
                VideoInfo2 videoInfo = (VideoInfo2) data.getSerializableExtra("video_info");
                if (videoInfo != null) {
                    addCapturedVideoPath(videoInfo.getPath());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openJCamera() {
        // Needs room for another item and camera permission. Results come back through the static
        // callback set below, not through onActivityResult, so the callback is installed before
        // the camera starts.
        if (canAddMedia() && PermissionUtils3.checkCameraPermissions(this)) {
            Intent intent = new Intent(this, JCameraActivity.class);
            intent.putExtra("video_time", this.videoTimeLimit);
            intent.putExtra("camera_type", 259);
            JCameraActivity.cameraCallback = new CameraCallback() {
                @Override
                public void onSuccess(Object data, int type) {
                    if (type == 2) {////录制视频之后的回调，取得文件路径
                        Intent intent = (Intent) data;
                        // The video callback delivers an Intent holding two paths. Only the video
                        // path is added to the grid; the image path is only logged.
                        String imagePath = intent.getStringExtra("camera_image_path");
                        String videoPath = intent.getStringExtra("camera_video_path");
                        LogBuilder.logJoin("CameraActivity onSuccess  videoPath=   ", videoPath, getVideoLogTag(ActivityMediaInput2.this));
                        LogBuilder.logJoin("CameraActivity onSuccess   imgPath=  ", imagePath, getCameraLogTag(ActivityMediaInput2.this));
                        addCapturedVideo(ActivityMediaInput2.this, videoPath);   ///添加视频
                    } else if (type == 1) {////照相的文件路径
                        // The photo callback delivers its path through data.toString().
                        String imagePath = data.toString();
                        LocalFileInfo mediaFile = new LocalFileInfo(0, imagePath);//照片路径
                        addItem(ActivityMediaInput2.this, mediaFile); ////要最后保存的文件路径集合
                        triggerMediaChanged(ActivityMediaInput2.this);
                    }
                }

                @Override
                public void onError(String message, int code, String extra) {
                }
            };
            startActivity(intent);
        }
    }

    public static String getVideoLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    public static String getCameraLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    /**
     * Both the video selector result and the custom camera's recorded video end here and become
     * type-1 entries.
     */
    private void addCapturedVideoPath(String path) {
        addVideoFile(path);
    }

    //录制或选择的视频路径
    private void addVideoFile(String path) {
        addMediaItem(new LocalFileInfo(1, path));
        onMediaChanged();
    }

    /**
     * 删除所有要上传的文件
     */
    private void clearMedia() {
        this.selectedFiles.clear();
        this.mediaAdapter.notifyDataSetChanged();
        onMediaChanged();
    }

    /**
     * 删除编辑好的信息
     */
    private void clearAll() {
        this.etDescription.setText("");
        clearMedia();
    }

    /**
     * 向编辑框发送删除键按下事件
     */
    private void sendDeleteKeyDown() {
        // With no edit text focused yet, the press is dropped.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        if (this.lastFocusedEditText != null) {
            this.lastFocusedEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        }
    }

    private void sendDeleteKeyRepeat() {
        // Sent on each 50 ms repeat tick.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
        if (this.lastFocusedEditText != null) {
            this.lastFocusedEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        }
    }

    private void onPublishSuccess() {
    }

    private void onReset() {
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void hideVoiceTips() {
        mVoiceSendingView.hideTips();
    }

    /**
     * 初始化语音识别
     */
    private void initSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        // Configures dictation with the values below before first use. Voice tips are hidden so
        // nothing shows until recording starts.
        speechRecognizer.setParameter("domain", "iat");
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin ");
        speechRecognizer.setParameter("asr_ptt", "false");
        hideVoiceTips();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Voice input is stopped on both resume and pause, so a recording left running before a
        // pause ends and its view is hidden.
        stopVoiceInput();
    }

    @Override
    public void onPause() {
        stopVoiceInput();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        // Clearing the static camera callback drops the callback object, which refers to this
        // activity, once the screen is destroyed.
        JCameraActivity.cameraCallback = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // computeItemSize runs before super.onCreate, so spacing and cell size are set before any
        // code it triggers. The handler is assigned only after super returns.
        computeItemSize();
        this.highlightColor = -65536;
        this.percentFormat = NumberFormat.getPercentInstance();
        this.percentFormat.setMinimumFractionDigits(2);
        super.onCreate(savedInstanceState);
        handler = new MediaHandler(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with onRestoreInstanceState so the pending camera file Uri survives recreation.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    ///展示右上角的清空菜单按钮消息
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_edit_image, menu);
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters. Any focus gain ends voice input, and only content_input is
        // recorded as the target for deletes and dictated text.
        if (!hasFocus) {
            return;
        }
        stopVoiceInput();  ////停止语音输入和语音播放动画
        if (view.getId() == R.id.content_input) {
            lastFocusedEditText = etDescription;  //这是编辑区域
            LogUtils2.debug(LOG_TAG, "标题的主题和描述的editextview的焦点变化监听 hasFocus=" + hasFocus);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_clear_all) {
            clearAll();  ///删除所有编辑好的消息和文件
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every branch returns false so the touch is not consumed. That lets btn_del still get its
        // long-click from initView, which starts the repeat-delete messages, while the ACTION_UP
        // here stops them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.voice_panel) {   ////按下说话
                    // Pressing the voice panel shows the release hint and starts recording after
                    // the audio permission check.
                    this.voicePanel.setText(getResources().getString(R.string.chat_release_send));//录音中
                    beginVoiceInput(); ///显示语音录制的视图
                } else if (v.getId() == R.id.btn_del) {  ///按下删除
                    sendDeleteKeyDown();  ///删除编辑框的文本
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // Handled the same as ACTION_UP.
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.voice_panel) {////松开停止
                    this.voicePanel.setText(getResources().getString(R.string.chat_press_talk));///按住说话
                    // Releasing or cancelling on the voice panel restores the press-to-talk label
                    // and stops recording.
                    releaseVoiceInput();
                } else if (v.getId() == R.id.btn_del) {  ///松开删除
                    this.handler.removeMessages(MSG_DELETE_REPEAT);
                    // Pairs with the down sent on press.
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    if (this.lastFocusedEditText != null) {
                        this.lastFocusedEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEvent);
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @AfterPermissionGranted(0)
    private void beginVoiceInput() {
        final String[] params = new String[]{"android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions((Context) this, params)) {
            startVoiceRecognition();//语音识别功能
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_recode_audio), 0, params);
        }
    }

    public void stopVoiceInput() {
        // The null checks let this run before views are bound or the recognizer exists, as on the
        // first applyInputMode call from initView.
        if (this.mVoiceSendingView != null) {
            this.mVoiceSendingView.release();
            this.mVoiceSendingView.setVisibility(View.GONE);
        }
        if (this.speechRecognizer != null && this.speechRecognizer.isListening()) {
            this.speechRecognizer.stopListening();
        }
    }

    public void releaseVoiceInput() {
        // Does the same as stopVoiceInput without the null checks. It runs on finger-up from the
        // voice panel, after both the view and the recognizer have been set up.
        mVoiceSendingView.release();  ///// 释放语音动画
        mVoiceSendingView.setVisibility(View.GONE);

        if (speechRecognizer.isListening()) {
            speechRecognizer.stopListening(); ///// 停止语音识别
        }
    }

    /**
     * 准备语音录制动画和启动语音识别功能
     */
    public void startVoiceRecognition() {
        // The view is made visible before listening starts. The listener's onResult checks that
        // visibility before restarting after each final result.
        mVoiceSendingView.setVisibility(View.VISIBLE);//加声音动画，开始录制
        mVoiceSendingView.showRecording();
        if (speechRecognizer != null) {
            speechRecognizer.startListening(recognizerListener); //语音识别,识别成功之后的回调信息
        }
    }

    private void appendVoiceResult(RecognizerResult results) {
        // When no field has had focus yet, asking etDescription for focus lets onFocusChange set
        // lastFocusedEditText. If it is still null afterwards, the result is dropped.
        if (this.lastFocusedEditText == null) {
            this.etDescription.requestFocus();
        }
        EditText currentFocusedEditText = this.lastFocusedEditText;
        if (currentFocusedEditText != null) {  ///// 把新生成文字加到原来的文本的插入位置
            // Text goes in at the cursor. With the cursor after ab in abcd and a result of xy, the
            // field becomes abxycd.
            int idx = currentFocusedEditText.getSelectionStart();
            String voiceResult = VoiceTextUtils.parseResult(results.getResultString()); //语音识别结果文字
            this.lastFocusedEditText.getText().insert(idx, voiceResult);/////文字添加到位置
            LogBuilder.logJoin("语音获取的结果 voiceResult=", voiceResult, LOG_TAG);
        }
    }

    /***
     * 切换键盘或语音输入模式
     */
    private void applyInputMode(boolean animEnable, boolean focus) {
        // Any mode change ends voice input first.
        stopVoiceInput();

        // true shows rl_mic and the soft keyboard, and false hides the keyboard and shows
        // mic_panel. isVoiceMode stores the same boolean that was passed in.
        isVoiceMode = animEnable;
        if (animEnable) {
            mic_panel.setVisibility(View.GONE);
            rl_mic.setVisibility(View.VISIBLE);

            KeyboardUtils.showKeyboard(this, etDescription);
            webFontKeyboard.setWebFontTextColor(false,
                    ContextCompat.getColor(this, R.color.app_colorAccent_dark));
            webFontMic.setWebFontTextColor(true, 0);

            // The focus request comes before the null check below, so onFocusChange may set
            // lastFocusedEditText in time for the soft input call.
            if (lastFocusedEditText == null && focus) {
                etDescription.requestFocus();
            }

            if (lastFocusedEditText != null) {
                KeyboardUtils.showSoftInput(lastFocusedEditText);
            }
        } else {
            KeyboardUtils.hideKeyboard(this, etDescription);
            webFontKeyboard.setWebFontTextColor(true, 0);
            webFontMic.setWebFontTextColor(false,
                    ContextCompat.getColor(this, R.color.app_colorAccent_dark));
            if (lastFocusedEditText == null && focus) {
                etDescription.requestFocus();
            }
            if (lastFocusedEditText != null) {
                KeyboardUtils.hideSoftInput(lastFocusedEditText);
            }
            mic_panel.setVisibility(View.VISIBLE);
            rl_mic.setVisibility(View.GONE);
        }
    }

    /***
     * 切换键盘和语音输入
     */
    private void switchInputMode(boolean animEnable) {
        // Used by the icons, so it requests focus when no field has had it, unlike the initial
        // call in initView.
        applyInputMode(animEnable, true);
    }

    /**
     * 触发媒体内容发生了变化
     */
    private void onMediaChanged() {
    }

    /****
     * 分类上传照片、视频、附件
     */
    private void uploadMediaByType(int postId) {  ////传递得到的就是帖子的ID
        LogUtils2.debug(LOG_TAG, "ForumAddActivity 开始  uploadImagesByType");
        // Flags, lists and the error builder are reset, so a repeated run starts from empty lists
        // and no recorded errors.
        this.photoUploaded = false;
        this.videoUploaded = false;
        this.mixedUploaded = false;
        this.photoFiles.clear();
        this.videoFiles.clear();
        this.mixedFiles.clear();
        this.uploadErrors = new StringBuilder();
        this.hasUploadError = false;
        int length = this.selectedFiles.size(); //要上传的文件
        for (int i = 0; i < length; i++) {
            LocalFileInfo mediaFile = this.selectedFiles.get(i);
            mediaFile.setSortIndex(i);//设置排序下标
            if (mediaFile.getType() == 0) {//0为图片
                // A missing file aborts the whole upload with a toast giving its 1-based position;
                // the third item's message is formatted with 3. Photos are checked through
                // getDisplayName() and videos through getPath().
                if (!FileUtils.isFileExists(mediaFile.getDisplayName())) {////照片如果不存在
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.photo_not_exist), i + 1));
                    return;
                }
                this.photoFiles.add(mediaFile);  ///上传到服务器的图片
            } else if (mediaFile.getType() == 1) {//1为视频
                if (!FileUtils.isFileExists(mediaFile.getPath())) {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.video_not_exist), i + 1));
                    return;
                }
                // A limit of -1 accepts any length. Otherwise the duration is divided by 1000 with
                // truncation and may exceed the limit by up to 3: with a limit of 15, 18999 gives
                // 18 and passes, and 19000 gives 19 and is rejected.
                if (this.videoTimeLimit == -1 || MediaDurationUtils.getDuration(mediaFile.getPath()) / 1000 <= ((long) (this.videoTimeLimit + 3))) {
                    this.videoFiles.add(mediaFile);
                } else {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.chat_video_duration_too_long), i + 1));
                    return;
                }
            }
        }
        // When every list is empty, the post saved before this call is finished at once.
        if (!uploadNextBatch(postId)) { /////没有需要上传的文件时直接完成发布
            finishAfterPublish();
        }
    }

    /**
     * Starts at most one batch per call, in the fixed order photos, videos, mixed files, and skips
     * lists that are done or empty. It returns false only when nothing is left. Each batch's
     * onFinish calls back here, which chains the three.
     */
    private boolean uploadNextBatch(int postID) {
        if (!this.photoUploaded && this.photoFiles.size() > 0) {  ////继续上传文件，如果存在的话
            uploadPhotoList(postID);
            return true;
        } else if (!this.videoUploaded && this.videoFiles.size() > 0) {
            uploadVideoList(postID);
            return true;
        } else if (this.mixedUploaded || this.mixedFiles.size() <= 0) {
            return false;
        } else {
            uploadMixedMedia(postID);
            return true;
        }
    }

    private void uploadPhotoList(final int postId) {
        // For the photo batch the post id is sent as both uplad_id and forum_id. The video and
        // mixed batches send 0 as uplad_id.
        Bundle params = new Bundle();
        params.putParcelableArrayList("local_media_list", this.photoFiles);
        params.putInt("type_uplad", 5);
        params.putInt("uplad_id", postId);
        params.putInt("forum_id", postId);
        params.putInt("type_tips_mode", 0);
        PhotoUploader.upload(this, params, new UploadListener() {
            @Override
            public void onProgress(int total, int current) {
                super.onProgress(total, current);
                updateUploadProgress(ActivityMediaInput2.this, total, current);
            }

            @Override
            public void onFinish() {//图片上传完成
                // The flag is set before asking for the next batch, so uploadNextBatch moves on
                // instead of restarting photos. Only when nothing is left does the dialog close,
                // followed by the error dialog or the finish.
                setPhotoUploaded(ActivityMediaInput2.this, true);
                if (!triggerUploadNext(ActivityMediaInput2.this, postId)) {
                    triggerDismissProgress(ActivityMediaInput2.this);
                    if (hasUploadError(ActivityMediaInput2.this)) {

                        LogUtils2.error(getPhotoLogTag(ActivityMediaInput2.this), LogBuilder.builder("uploadImageList onFinish OnUploadError=").append(
                                getUploadErrors(ActivityMediaInput2.this).toString()).toString());
                        triggerShowUploadError(ActivityMediaInput2.this);
                    } else {
                        triggerPublishDone(ActivityMediaInput2.this);
                    }
                }
            }

            @Override
            public void onStart() {////开始上传
                super.onStart();
                // The dialog's maximum starts at the batch size and is later replaced by the total
                // the uploader reports.
                showUploadProgressDialog(ActivityMediaInput2.this,
                        BaseApplication.getResString(R.string.photo_uploading),
                        photoFiles.size());
            }

            @Override
            public void onResult(ArrayList<LocalFileInfo> successList,
                           ArrayList<LocalFileInfo> failList) {
                // Failures do not stop the chain. Each failed name goes on its own line in
                // uploadErrors for the final dialog.
                if (failList.size() > 0) {
                    setUploadError(ActivityMediaInput2.this, true);
                    for (LocalFileInfo photo : failList) {
                        getUploadErrors(ActivityMediaInput2.this)
                                .append(photo.getName() + "\n");
                    }
                }
            }
        });
    }

    public static String getPhotoLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    public static boolean setPhotoUploaded(ActivityMediaInput2 mediaInput, boolean value) {
        mediaInput.photoUploaded = value;
        return value;
    }

    private void uploadVideoList(final int postId) {
        // Follows the same flow as the photo batch, but through VideoUploadLauncher, with the post
        // id passed only as forum_id.
        Bundle params = new Bundle();
        params.putParcelableArrayList("local_media_list", this.videoFiles);
        params.putInt("type_uplad", 11);
        params.putInt("uplad_id", 0);
        params.putInt("forum_id", postId);
        params.putInt("type_tips_mode", 0);
        VideoUploadLauncher.upload(this, params, new UploadListener() {
            @Override
            public void onProgress(int total, int current) {
                super.onProgress(total, current);
                updateUploadProgress(ActivityMediaInput2.this, total, current);
            }

            @Override
            public void onFinish() {
                // Marking videos done lets the next uploadNextBatch call fall through to mixed
                // files or report that nothing is left.
                setVideoUploaded(ActivityMediaInput2.this, true);
                if (!triggerUploadNext(ActivityMediaInput2.this, postId)) {
                    triggerDismissProgress(ActivityMediaInput2.this);
                    if (hasUploadError(ActivityMediaInput2.this)) {
                        LogUtils2.error(getUploadLogTag(ActivityMediaInput2.this), LogBuilder.builder("uploadImageList onFinish OnUploadError=").append(
                                getUploadErrors(ActivityMediaInput2.this).toString()).toString());
                        triggerShowUploadError(ActivityMediaInput2.this);
                    } else {
                        triggerPublishDone(ActivityMediaInput2.this);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showUploadProgressDialog(ActivityMediaInput2.this, BaseApplication.getResString(R.string.video_uploading), videoFiles.size());
            }

            @Override
            public void onResult(ArrayList<LocalFileInfo> successList,
                           ArrayList<LocalFileInfo> failList) {
                if (failList.size() > 0) {
                    setUploadError(ActivityMediaInput2.this, true);
                    for (LocalFileInfo photo : failList) {
                        getUploadErrors(ActivityMediaInput2.this)
                                .append(photo.getName() + "\n");
                    }
                }
            }
        });
    }

    public static String getUploadLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    public static boolean setVideoUploaded(ActivityMediaInput2 mediaInput, boolean value) {
        mediaInput.videoUploaded = value;
        return value;
    }

    //////上传附件
    private void uploadMixedMedia(final int postId) {
        Bundle params = new Bundle();
        // Mixed files also go through PhotoUploader, adding type_compress -1 and
        // add_unique_identifier. The post id is passed only as forum_id.
        params.putParcelableArrayList("local_media_list", this.mixedFiles);
        params.putInt("type_uplad", 12);
        params.putInt("uplad_id", 0);
        params.putInt("forum_id", postId);
        params.putInt("type_compress", -1);
        params.putInt("type_tips_mode", 0);
        params.putBoolean("add_unique_identifier", true);
        PhotoUploader.upload(this, params, new UploadListener() {
            @Override
            public void onProgress(int total, int current) {
                super.onProgress(total, current);
                updateUploadProgress(ActivityMediaInput2.this, total, current);
            }

            @Override
            public void onFinish() {
                setMixedUploaded(ActivityMediaInput2.this, true);
                if (!triggerUploadNext(ActivityMediaInput2.this, postId)) {
                    triggerDismissProgress(ActivityMediaInput2.this);
                    if (hasUploadError(ActivityMediaInput2.this)) {
                        LogUtils2.error(getMixedLogTag(ActivityMediaInput2.this), LogBuilder.builder(
                                "uploadImageList onFinish OnUploadError=")
                                .append(getUploadErrors(ActivityMediaInput2.this).toString()).toString());
                        triggerShowUploadError(ActivityMediaInput2.this);
                    } else {
                        triggerPublishDone(ActivityMediaInput2.this);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showUploadProgressDialog(ActivityMediaInput2.this, BaseApplication
                        .getResString(R.string.accessory_uploading), mixedFiles.size());
            }

            @Override
            public void onResult(ArrayList<LocalFileInfo> successList,
                           ArrayList<LocalFileInfo> failList) {
                // Failed names join the same uploadErrors text as the photo and video batches, so
                // the final dialog lists all of them together.
                if (failList.size() > 0) {
                    setUploadError(ActivityMediaInput2.this, true);
                    for (LocalFileInfo mediaFile : failList) {
                        getUploadErrors(ActivityMediaInput2.this).append(mediaFile.getName() + "\n");
                    }
                }
            }
        });
    }

    public static boolean setMixedUploaded(ActivityMediaInput2 mediaInput, boolean value) {
        mediaInput.mixedUploaded = value;
        return value;
    }

    public static String getMixedLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    /***
     * 保存帖子成功之后就结束当前的界面
     */
    private void finishAfterPublish() {
        // Reached both when no media needed uploading and at the end of a successful upload chain.
        onPublishSuccess();
        BaseApplication.showToastRes(R.string.publish_forum_success);
        // The toast always shows, but result and finish are skipped when isInactive() reports true.
        if (!isInactive()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 显示上传失败的文件信息
     */
    private void showUploadError() {
        // The dialog cannot be cancelled, so its button is the only way out. That button still
        // finishes the publish, because the post itself was saved before the upload began.
        if (isInactive()) {
            return;
        }
        // The message is the failed names, one per line, followed by the upload_img_failed text.
        DialogUtils.createAlertBuilder(this, uploadErrors.toString() + BaseApplication.getResString(R.string.upload_img_failed),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        triggerPublishDone(ActivityMediaInput2.this);
                    }
                }).setTitle(R.string.tip_tips).setCancelable(false).create().show();
    }

    /***
     * 确认后保存纯文字帖子
     */
    private void confirmPublishForum(String message, final Forum currentForum) {
        // A null or empty message only shows a tip. Otherwise the user confirms a text-only post,
        // which is saved with no media step and finished on a positive id.
        if (message != null && !message.isEmpty()) {
            DialogUtils.createConfirmDialog(this, 0,
                    getString(R.string.platform_super),
                    getString(R.string.only_word_forum),
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PageNavigator.showLoading(getSupportFragmentManager(), "SaveForum", false);
                            //// 保存当前帖子到服务器中去
                            ApiClient.saveForum(currentForum, new ApiCallbackAdapter() {
                                @Override
                                public void onSuccess(String result) {
                                    PageNavigator.hideLoading();
                                    // An invalid token goes to AccountUtil only while the screen
                                    // is active. Other errors show the server's message, and an id
                                    // of 0 or less counts as a failed publish.
                                    if (ResponseHelper.hasError(result)) {
                                        if (ResponseHelper.isTokenInvalid(result)) {
                                            if (!isInactive()) {
                                                AccountUtil.handleInvalidToken((Context) ActivityMediaInput2.this, result);
                                            }
                                        } else {
                                            BaseApplication.showToast(ResponseHelper.getMessage(result));
                                            return;
                                        }
                                    } else if (ResponseHelper.getId(result) <= 0) {
                                        BaseApplication.showToastRes(R.string.publish_fail);/////发表失败
                                    } else {
                                        triggerPublishDone(ActivityMediaInput2.this);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // On a request failure only the loading view is hidden, and
                                    // this callback shows no message.
                                    super.onFailure();
                                    PageNavigator.hideLoading();
                                }
                            });
                        }
                    }, null).show();
        } else {
            BaseApplication.showTipRes(R.string.description_can_not_empty);  //描述不能为空
        }
    }

    /**
     * The anonymous listeners and MediaHandler call these static forwarders with an explicit
     * activity reference to reach instance state and private methods.
     */
    public static void showUploadProgressDialog(ActivityMediaInput2 mediaInput, String text, int count) {
        mediaInput.showUploadProgress(text, count);
    }

    private void showUploadProgress(String text, int count) {
        // One dialog is created on first use and reused for every batch. Each call replaces its
        // message and maximum and shows it again.
        if (this.progressDialog == null) {
            this.progressDialog = DialogUtils.createProgressDialog(this, "", false);
            this.progressDialog.setProgressStyle(1);
        }
        this.progressDialog.setMessage(text);
        this.progressDialog.setMax(count);
        this.progressDialog.show();
    }

    private void updateProgress(int total, int current) {
        // Ignored unless the dialog is showing. The maximum is reset from total on each call, so a
        // total of 4 with current 2 shows half progress whatever count the dialog opened with.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.setMax(total);
            this.progressDialog.setProgress(current);
        }
    }

    public static void updateUploadProgress(ActivityMediaInput2 mediaInput, int total, int current) {
        mediaInput.updateProgress(total, current);
    }

    /**
     * Returns uploadNextBatch's result: true when a batch started, false when the chain has
     * nothing left.
     */
    public static boolean triggerUploadNext(ActivityMediaInput2 mediaInput, int postId) {
        return mediaInput.uploadNextBatch(postId);
    }

    public static void triggerUploadByType(ActivityMediaInput2 mediaInput, int postId) {
        mediaInput.uploadMediaByType(postId);
    }

    public static StringBuilder getUploadErrors(ActivityMediaInput2 mediaInput) {
        return mediaInput.uploadErrors;
    }

    public static boolean hasUploadError(ActivityMediaInput2 mediaInput) {
        return mediaInput.hasUploadError;
    }

    public static boolean setUploadError(ActivityMediaInput2 mediaInput, boolean value) {
        mediaInput.hasUploadError = value;
        return value;
    }

    public static String getLogTag(ActivityMediaInput2 mediaInput) {
        return mediaInput.LOG_TAG;
    }

    public static void triggerDismissProgress(ActivityMediaInput2 mediaInput) {
        mediaInput.dismissProgress();
    }

    public static void triggerPublishDone(ActivityMediaInput2 mediaInput) {
        mediaInput.finishAfterPublish();
    }

    public static void triggerShowUploadError(ActivityMediaInput2 mediaInput) {
        mediaInput.showUploadError();
    }

    public static LayoutInflater getInflater(ActivityMediaInput2 mediaInput) {
        return mediaInput.inflater;
    }

    public static int getThumbnailSize(ActivityMediaInput2 mediaInput) {
        return mediaInput.thumbnailSize;
    }

    public static void showPhotoDetail(ActivityMediaInput2 mediaInput, String url) {
        mediaInput.openPhotoDetail(url);
    }

    public static void previewVideo(ActivityMediaInput2 mediaInput, String url) {
        mediaInput.openMediaPreview(url);
    }

    public static void addItem(ActivityMediaInput2 mediaInput, LocalFileInfo mediaFile) {
        mediaInput.addMediaItem(mediaFile);
    }

    public static void triggerMediaChanged(ActivityMediaInput2 mediaInput) {
        mediaInput.onMediaChanged();
    }

    public static void triggerOpenVideoSelect(ActivityMediaInput2 mediaInput) {
        mediaInput.openVideoSelect();
    }

    public static SpeechRecognizer getSpeechRecognizer(ActivityMediaInput2 mediaInput) {
        return mediaInput.speechRecognizer;
    }

    public static ArrayList getSelectedFiles(ActivityMediaInput2 mediaInput) {
        return mediaInput.selectedFiles;
    }

    public static void triggerPickPhotos(ActivityMediaInput2 mediaInput) {
        mediaInput.pickPhotos();
    }

    public static void addCapturedVideo(ActivityMediaInput2 mediaInput, String path) {
        mediaInput.addCapturedVideoPath(path);
    }

    public static void triggerVoiceResult(ActivityMediaInput2 mediaInput, RecognizerResult result) {
        mediaInput.appendVoiceResult(result);
    }

    public static void triggerDeleteKeyRepeat(ActivityMediaInput2 mediaInput) {
        mediaInput.sendDeleteKeyRepeat();
    }

    public static void uploadPhotos(ActivityMediaInput2 mediaInput, int postId) {
        mediaInput.uploadPhotoList(postId);
    }

    public static void uploadVideos(ActivityMediaInput2 mediaInput, int postId) {
        mediaInput.uploadVideoList(postId);
    }

    private void pickPhotos() {
        // Stops with canAddMedia's tip when the grid is already full.
        if (!canAddMedia()) {
            return;
        }
        this.useCamera = false;
        goToPhotoPickActivityWithPermissions();
    }

    @AfterPermissionGranted(123)
    private void goToPhotoPickActivityWithPermissions() {
        // Both storage read and camera permission are required even for the picker. After a grant
        // for request 123, EasyPermissions calls this method again, and useCamera, still holding
        // its value, picks the branch.
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions((Context) this, permissions)) {

            if (this.useCamera) {
                openCamera();
            } else {
                openPhotoPicker();
            }
        } else {
            EasyPermissions
                    .requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, permissions);
        }
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        // Passes the remaining room to the picker: with 6 selected and a maximum of 9 it sends 3.
        // When no room remains it shows a toast and starts nothing.
        int cannotSelect = this.maxMediaCount - this.selectedFiles.size();
        if (cannotSelect == 0) {
            BaseApplication.showToastRes(R.string.forum_media_cannot_over9);
            return;
        }
        intent.putExtra("CODE_FOR_PHOTOPICK_DATE", cannotSelect);
        startActivityForResult(intent, 1000);
    }

    public void openCamera() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature("android.hardware.camera")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");//开启系统相机的Action
            // The file Uri is kept in a field because the REQUEST_TAKE_PHOTO result reads it back;
            // the camera writes the photo to the same file through a provider Uri.
            File imgFile = CameraFileUtils.createImageFile();
            this.cameraImageUri = CameraFileUtils.getFileUri(imgFile);
            intent.putExtra("output", CameraFileUtils.getOutputUri(intent, imgFile));
            if (intent.resolveActivity(pm) != null) {
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                return;
            }
        }
        // Reached when the device reports no camera feature or no activity resolves the capture
        // intent.
        BaseApplication.showToast(getString(R.string.open_camera_error));
    }

    /***
     * 展示和预览视频
     */
    private void openMediaPreview(String videoPath) {
        PageNavigator.openVideoPreview(this, videoPath);
    }

    private void openPhotoDetail(String imageUrl) {
        // Shows only this one image, with saving hidden. Deletions made there come back under
        // request 1001 and remove matching grid entries.
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        ArrayList<String> imageURLList = new ArrayList();
        imageURLList.add(imageUrl);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageURLList);
        intent.putExtra("CURRENT_IMAGE_POSITION", 1);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        startActivityForResult(intent, 1001);
    }

    private void openVideoSelect() {
        if (canAddMedia()) {
            // The video selection page gets the duration limit and returns its choice under
            // REQUEST_SELECT_VIDEO.
            Bundle bundle = new Bundle();
            bundle.putInt("forum_video_time_limit", this.videoTimeLimit);////视频时长
            bundle.putInt("page_type_key", 502);
            PageNavigator.openSimpleBackForResult(this, REQUEST_SELECT_VIDEO, bundle, SimpleBackPage.VIDEO_SELECT.getValue());
        }
    }

    private void addMediaItem(LocalFileInfo mediaFile) {
        // Appends and refreshes the grid with no limit check. The shown openers call canAddMedia
        // before starting.
        this.selectedFiles.add(mediaFile);
        this.mediaAdapter.notifyDataSetChanged();
    }

    private boolean canAddMedia() {
        // Allows another item only below the maximum. With 8 of 9 it returns true; with 9 it shows
        // a tip and returns false.
        if (this.selectedFiles.size() < this.maxMediaCount) {
            return true;
        }
        DialogUtils.createTip(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
        return false;
    }

    private boolean hasMedia() {
        if (this.selectedFiles.size() == 0) {
            return false;
        }
        return true;
    }

    private boolean isOverLimit() {
        // Unlike canAddMedia, a full grid passes here: 9 of 9 returns false, and only 10 or more
        // shows the tip and returns true.
        if (this.selectedFiles.size() <= this.maxMediaCount) {
            return false;
        }
        DialogUtils.createTip(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
        return true;
    }

    private void saveForumWithImages(final Forum forum) {
        LogUtils2.debug(this.LOG_TAG, "ForumAddActivity 保存有图片的超人圈  saveImgForum");
        // The loading view is hidden first in both the success and failure callbacks.
        PageNavigator.showLoading(getSupportFragmentManager(), "SaveForum", false);
        ApiClient.saveForum(forum, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                PageNavigator.hideLoading();
                if (!ResponseHelper.hasError(result)) {
                    int forubId = ResponseHelper.getId(result);////返回当前用户发布帖子的ID
                    if (forubId <= 0) {
                        BaseApplication.showToastRes(R.string.publish_fail);
                    } else {
                        // Only a positive id leads to the media upload. The int is boxed into an
                        // Integer in msg.obj, which MediaHandler casts back.
                        Message msg = new Message();
                        msg.what = MSG_UPLOAD_BY_TYPE;
                        msg.obj = forubId;
                        handler.sendMessage(msg);  ///上传和保存当前的帖子
                    }
                } else if (ResponseHelper.isTokenInvalid(result)) {
                    if (!isInactive()) {
                        AccountUtil.handleInvalidToken((Context) ActivityMediaInput2.this, result);
                    }
                } else {
                    BaseApplication.showToast(ResponseHelper.getMessage(result));
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();
            }
        });
    }
}
