/*
 * Lets a user compose a forum post (title, description, up to nine photos or videos or one
 * imported medical case, and one file attachment), save it through ApiClient, and then upload its
 * files. Media and an imported case exclude each other: getCurrentMode reads caseMedicalId and
 * mediaList, each add or import path checks it and offers to clear the other kind first, and
 * updateModeColors tints the icons to match. Publishing saves the post first, and only a positive
 * forum ID lets startUploads chain the image, video and attachment uploads. Startup chains
 * requestVideoTimeLimit into requestAccessorySizeLimit. Hold-to-talk dictation types into the last
 * focused field.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.view.KeyEvent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jcamera.common.component.video.JCameraActivity;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.ForumAttachmentAdapter;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BaseCommentFile;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.ForumAddSaveBean;
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForum;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.WholeForumInfo;
import com.zaltator.medicalcloud.bean.forum.ForumAccessory;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;
import com.zaltator.medicalcloud.bean.forum.ForumFile;
import com.zaltator.medicalcloud.bean.liveschool.UploadFileInfo;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileCheckUtils;
import com.zaltator.medicalcloud.util.FileOpener;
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
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;
import com.zaltator.medicalcloud.media.util.MediaDurationUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;
import androidx.core.content.ContextCompat;

/**
 * The activity is its own focus and touch listener, so one onFocusChange records which text field
 * dictation and the delete key act on, and one onTouch drives both the hold-to-talk panel and the
 * on-screen delete key.
 */
public class ForumAddActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Values returned by getCurrentMode. MODE_CASE is checked first, so it still wins after an
     * imported case has filled mediaList with its files.
     */
    public static final int NO_MODE = -1;
    public static final int MODE_MEDIA = 0;//有图片或者视频
    public static final int MODE_CASE = 2;//选择病例后，只能有一个，病例id
    public static final int MODE_EXISTING_FORUM = 3;
    /**
     * Request codes for the circle picker, the preview page and the category picker; photo
     * picking, photo detail and case selection use the literals 1000, 1001 and 3000 in their
     * launchers and in onActivityResult.
     */
    public static final int REQUEST_CIRCLE_SELECT = 101;
    public static final int REQUEST_CODE_PREVIEW = 102;
    public static final int REQUEST_FORUM_TYPE = 103;
    /**
     * Message codes handled by ActivityHandler. MSG_PUBLISH_SUCCESS starts the whole upload chain,
     * while MSG_SHOW_PROGRESS and MSG_UPDATE_PROGRESS start the image and the video upload stage
     * directly, each taking the forum ID in msg.obj.
     */
    public static final int MSG_LONG_PRESS_DELETE = 200;
    public static final int MSG_UPLOAD_FINISHED = 201;
    public static final int MSG_PUBLISH_SUCCESS = 203;
    public static final int MSG_SHOW_PROGRESS = 204;
    public static final int MSG_UPDATE_PROGRESS = 205;
    /**
     * Passed to FileOpener.pickFile; the picked Uri comes back in onActivityResult and goes to
     * addAccessoryFromUri.
     */
    public static final int REQUEST_ADD_ATTACHMENT = 800;
    public static final int REQUEST_CAMERA_IMAGE = 2000;
    public static final int REQUEST_VIDEO_SELECT = 2001;
    public final int primaryMode = 0;
    public final int secondaryMode = 1;
    @Bind(R.id.gridView)
    public GridView mGridView;
    @Bind(R.id.tv_attachment)
    public TextView tv_attachment;
    @Bind(R.id.forum_title)
    public EditText forumTitle;
    @Bind(R.id.content_input)
    public EditText etDescription;
    @Bind(R.id.importCase)
    public TextViewWebFontIcon tvImportCase;
    @Bind(R.id.addPhoto)
    public TextViewWebFontIcon tvAddPhoto;
    @Bind(R.id.icon_camera)
    public TextViewWebFontIcon tvOpenCamera;
    @Bind(R.id.rl_keyboard)
    public RelativeLayout rl_keyboard;
    @Bind(R.id.case_info)
    public TextView tvCaseInfo;
    @Bind(R.id.case_info_des)
    public TextView tvCaseInfo_des;
    @Bind(R.id.case_info_con)
    public TextView tvCaseInfo_con;
    @Bind(R.id.rl_mic)
    public RelativeLayout rl_mic;
    /**
     * 选择版块-超人圈
     */
    @Bind(R.id.tv_slelec_circle)
    public TextView tvSlelecCircle;
    /**
     * 发布圈子时，选择论坛类型
     */
    @Bind(R.id.tv_slelec_forum_type)
    public TextView tv_slelec_forum_type;
    @Bind(R.id.cb_send_square)
    public Switch cbSendSquare;
    @Bind(R.id.selecte_square)
    public LinearLayout selecte_square;
    @Bind(R.id.ly_video_local)
    public ViewGroup ly_video_local;
    @Bind(R.id.ly_attachment)
    public View ly_attachment;
    /**
     * 添加附件数据
     */
    @Bind(R.id.rv_forum_attachment)
    public RecyclerView rv_forum_attachment;
    /**
     * 麦克风布局窗口 按住说话
     */
    @Bind(R.id.mic_panel)
    public LinearLayout mic_panel;
    @Bind(R.id.voice_panel)
    public TextView voicePanel;
    @Bind(R.id.voice_sending)
    public VoiceSendingView mVoiceSendingView;
    @Bind(R.id.icon_mic)
    public TextViewWebFontIcon webFontMic;
    @Bind(R.id.icon_keyboard)
    public TextViewWebFontIcon webFontKeyboard;
    @Bind(R.id.bottom_layout)
    public LinearLayout llBottomLayout;
    public int pageType;
    public VForumGroup currentForumGroup;
    public int iconSizePx;
    /**
     * Cap on mediaList: checkMediaLimit refuses a new item at 9 or more, checkMediaOverLimit
     * blocks publishing above 9, and openPhotoPick passes the remaining room to the picker.
     */
    public int maxMediaCount = 9;
    public int gridSpacing;
    public int gridItemSize;
    /**
     * Items shown in the grid: type 0 for picked or camera images, 1 for videos, 3 for files
     * loaded from an imported case. Uploads later build type 4 entries for attachments in a
     * separate list.
     */
    public ArrayList<LocalFileInfo> mediaList = new ArrayList<>();
    /**
     * Target of the system camera capture; saved and restored with the instance state so the
     * REQUEST_CAMERA_IMAGE result can still be read after the activity is recreated.
     */
    public Uri cameraImageUri;
    /**
     * Sent as the forum ID of the new post; 0 when no circle is chosen, as set by applyForumGroup.
     */
    public int forumGroupId = 0;
    public NumberFormat percentFormat;
    public ProgressDialog progressDialog;
    public Handler mHandler;
    /**
     * Greater than 0 while a case is imported, which puts the page in MODE_CASE; photo pick and
     * camera results set it back to 0, and clearMedia resets it together with the three case
     * texts.
     */
    public int caseMedicalId;
    // 病例中共享的病例基本（详细）信息
    public String patientInfo = "";
    // 检查描述
    public String checkDescription = "";
    // 检查结论
    public String checkConclusion = "";
    // 论坛附件适配器 & 论坛类型
    public ForumAttachmentAdapter attachmentAdapter;
    public ForumCategory selectedCategory;
    //语音输入用
    public boolean voiceMode = true;
    // 当前焦点的EditView
    public EditText focusedEditText;
    public SpeechRecognizer speechRecognizer;
    public int errorTextColor;
    //上传的列表：图片、视频、报告单
    public ArrayList<LocalFileInfo> imageUploadList = new ArrayList<LocalFileInfo>();
    public ArrayList<LocalFileInfo> videoUploadList = new ArrayList<LocalFileInfo>();
    public ArrayList<LocalFileInfo> accessoryUploadList = new ArrayList<LocalFileInfo>();
    // true: 打开系统相机, false: 打开图片选择
    public boolean photoPickPending = false;
    /**
     * Seconds, compared against a duration in milliseconds divided by 1000. Starts from the intent
     * extra and is replaced by the server value when that parses; hasVideoTimeLimit needs it above
     * 0, and -1 skips the duration checks.
     */
    public int videoTimeLimit = -1;
    /**
     * Bytes; stays -1 until applyAccessorySizeLimit runs, and while it is -1 the size checks in
     * checkUploadFiles and startUploads are skipped.
     */
    public int accessorySizeLimit = -1;
    /**
     * Names of failed files gathered from every upload stage, one per line, shown by
     * showUploadFailedDialog; startUploads replaces it with a fresh builder for each run.
     */
    public StringBuilder uploadErrorMessage = new StringBuilder();
    public boolean hasUploadError = false;
    /**
     * Per-stage completion flags read by startNextUpload; each stage's onFinish sets its own flag
     * before asking for the next stage, so a finished stage is never started again within one run.
     */
    public boolean imageUploadDone = false;
    public boolean videoUploadDone = false;
    public boolean accessoryUploadDone = false;

    /**
     * Grid adapter over mediaList. getItem returns null, so the grid's click handler and the
     * delete button read mediaList directly by position.
     */
    public BaseAdapter mediaAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ItemViewHolder holder;
            if (convertView == null) {
                // A new cell is inflated and given a square gridItemSize layout; a recycled cell
                // keeps its size and only reuses the holder from its tag.
                RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.media_make_editor, viewGroup, false);
                holder = new ItemViewHolder(view);
                view.setLayoutParams(new ViewGroup.LayoutParams(gridItemSize, gridItemSize));
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            LocalFileInfo file = mediaList.get(position);
            String path = file.getPath();

            // Type 1 videos load a cover frame from the local file and type 0 images load by
            // display name; any other type (case files) is decided by FileTypeUtils on the path.
            if (file.getType() == 1) {
                holder.videoPlayIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadVideoCover(ForumAddActivity.this, Uri.fromFile(new File(path)), holder.photo,
                        iconSizePx, iconSizePx);
            } else if (file.getType() == 0) {
                holder.videoPlayIcon.setVisibility(View.GONE);
                ImageLoader.loadImage(ForumAddActivity.this, file.getDisplayName(), holder.photo,
                        iconSizePx, iconSizePx);
            } else if (FileTypeUtils.getFileType(path) == 2) {
                // 病例中的视频文件，显示缩略图
                holder.videoPlayIcon.setVisibility(View.VISIBLE);
                // An empty thumbnail path falls back to the built-in movie clip drawable instead
                // of asking the image loader for it.
                String thumbPath = FileTypeUtils.getVideoThumbPath(path);
                if (thumbPath.equals("")) {
                    holder.photo.setImageDrawable(ContextCompat.getDrawable(ForumAddActivity.this, R.drawable.movieclip));
                } else {
                    ImageLoader.loadVideoThumb(ForumAddActivity.this, thumbPath, holder.photo,
                            iconSizePx, iconSizePx);
                }
            } else {
                holder.videoPlayIcon.setVisibility(View.GONE);
                ImageLoader.loadImage(ForumAddActivity.this, file.getPath(), holder.photo,
                        iconSizePx, iconSizePx);
            }

            // The listener is set again on every bind, so a recycled cell always removes the
            // position it currently shows rather than the one it was first built for.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaList.remove(position);

                    // 在添加图片与从病例导入模块作删除保留
                    if (caseMedicalId == 0 && mediaList.size() == 0) {
                        updateModeColors();
                    }

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ItemViewHolder {
            ImageView photo;
            ImageView videoPlayIcon;
            View deleteView;

            public ItemViewHolder(View rootView) {
                photo = (ImageView) rootView.findViewById(R.id.photo);
                videoPlayIcon = (ImageView) rootView.findViewById(R.id.iv_video_play);
                deleteView = rootView.findViewById(R.id.delete);
            }
        }
    };

    //具体录音用类  初始化录音监听器。
    public InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };

    //具体录音用类
    public RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            error.getPlainDescription(true);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        // Every result is inserted. While the hold-to-talk view is still showing, listening
        // restarts after the final result, so dictation keeps going until the finger lifts.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result, partial or final, is inserted at the cursor as soon as it arrives, so
            // long dictation builds up in the field piece by piece.
            insertVoiceResult(results);
            if (!isLast) {
                return;
            }
            // 按住说话期间继续听写
            if (mVoiceSendingView.getVisibility() == View.VISIBLE && speechRecognizer != null) {
                speechRecognizer.startListening(this);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 必须运行在UI线程的Handler
     */
    public class ActivityHandler extends Handler {
        public WeakReference<ForumAddActivity> activityRef;

        public ActivityHandler(ForumAddActivity activity) {
            activityRef = new WeakReference<ForumAddActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForumAddActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LONG_PRESS_DELETE:
                    // 长按删除键时每50毫秒删除一次
                    LogUtils2.debug(TAG, "handleMessage");
                    activity.sendBackspaceUp();
                    // Removing before re-sending keeps at most one repeat pending; the chain stops
                    // only when onTouch removes the message on ACTION_UP or ACTION_CANCEL of the
                    // delete key.
                    mHandler.removeMessages(MSG_LONG_PRESS_DELETE);
                    mHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS_DELETE, 50L);
                    break;
                case MSG_UPLOAD_FINISHED:
                    activity.onPublishSuccess();
                    break;
                case MSG_PUBLISH_SUCCESS:
                    // msg.obj is the boxed forum ID put there by saveForumWithImages, so the cast
                    // to int unboxes it on the UI thread.
                    activity.startUploads((int) msg.obj);
                    break;
                case MSG_SHOW_PROGRESS:
                    activity.uploadImageList((int) msg.obj);
                    break;
                case MSG_UPDATE_PROGRESS:
                    activity.uploadVideoList((int) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_forum;
    }

    @Override
    public void initData() {
        //  选择 超人圈
        applyForumGroup((VForumGroup) getIntent().getSerializableExtra("current_forum_group_info"));
        if (currentForumGroup != null) {
            cbSendSquare.setChecked(false);
        }
        requestVideoTimeLimit();
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.public_add_forum);
        // The intent value is used until requestVideoTimeLimit overwrites it; if the server value
        // fails to parse, this value stays.
        videoTimeLimit = getIntent().getIntExtra("forum_video_time_limit", -1);
        etDescription.setOnFocusChangeListener(this);
        forumTitle.setOnFocusChangeListener(this);
        // Size in pixels requested from the image loader for every grid thumbnail.
        iconSizePx = DensityUtil.dp2px(96.0F, this);
        mGridView.setAdapter(mediaAdapter);
        mGridView.setVerticalSpacing(gridSpacing);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 0 and case files that are not videos open the image viewer; videos open the
                // video player.
                LocalFileInfo info = mediaList.get(i);
                if (info != null) {
                    if (info.getType() == 0 || (info.getType() != 1 && FileTypeUtils.getFileType(info.getPath()) != 2)) {
                        openPhotoDetail(info.getPath());
                    } else {
                        openVideoPage(info.getPath());
                    }
                }

            }
        });
        // pageType 3 changes only whether clearSavedBean removes the cached draft and whether
        // onMediaPickFinished runs prepareMediaPick.
        pageType = getIntent().getIntExtra("page_type_key", -1);
        caseMedicalId = getIntent().getIntExtra("HAS_SELECTED_CASE", 0); // 默认为0

        // 页面状态与颜色
        if (getCurrentMode() == MODE_CASE) {

            loadCaseMedical(this.caseMedicalId);
            llBottomLayout.setVisibility(View.GONE);
        }
        // The hold-to-talk panel and the delete key share onTouch; returning false there lets the
        // delete key's long click still fire.
        voicePanel.setOnTouchListener(this);
        findViewById(R.id.btn_del).setOnTouchListener(this);
        findViewById(R.id.btn_del).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtils2.debug(TAG, "----------onLongClick");
                // Starts the 50 ms repeat loop in ActivityHandler; returning false leaves the long
                // click unconsumed.
                mHandler.sendEmptyMessage(MSG_LONG_PRESS_DELETE);
                return false;
            }
        });
        initSpeechRecognizer();
        // Starts in the keyboard layout (voiceMode true) without forcing focus onto the title,
        // since changeFocus is false.
        setVoiceMode(this.voiceMode, false);
        selecte_square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.showShortToast(R.string.forum_add_selecte_square);
            }
        });
        // 构建附件列表
        attachmentAdapter = new ForumAttachmentAdapter(R.layout.item_file_list, null);
        attachmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a negative adapter position, which can arrive for a row that is
                // being removed.
                if (position < 0) {
                    return;
                }
                ForumAccessory item = (ForumAccessory) adapter.getItem(position);
                if (item != null) {
                    FileOpener.openFile(ForumAddActivity.this, item.getLocalFilePath());
                }
            }
        });
        attachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0) {
                    return;
                }
                if (view.getId() == R.id.btn_del) {
                    ForumAccessory item = (ForumAccessory) adapter.getItem(position);
                    if (item != null) {
                        adapter.remove(position);
                    }
                }
            }
        });
        rv_forum_attachment.setLayoutManager(new LinearLayoutManager(this));
        rv_forum_attachment.setAdapter(attachmentAdapter);
    }


    public void initGridSize() {
        // Three columns with four spacings of horizontal room: a 1080 px screen and a 14 px
        // padding give (1080 - 28 - 28) / 3 = 341 px per cell.
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.padding_7);
        gridItemSize = (AppContext.screenWidthPx - (2 * gridSpacing) - (2 * gridSpacing)) / 3;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches each returning page by request code; super runs last, after the local
        // handling.
        LogUtils2.debug(TAG, "requestCode=" + requestCode + "   resultCode=" + resultCode);


        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // Photos from the picker end case mode and are appended as type 0 items; colors
                // refresh only when something was actually returned.
                caseMedicalId = 0;
                ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("IMAGE_URL_LIST");
                LogUtils2.debug(TAG, "imageURLListTemp 1=" + imageURLListTemp);
                if (imageURLListTemp.size() != 0) {
                    for (String path : imageURLListTemp) {
                        LocalFileInfo info = new LocalFileInfo(0, path);
                        mediaList.add(info);
                    }
                    mediaAdapter.notifyDataSetChanged();
                    updateModeColors();
                }
            }
        } else if (requestCode == REQUEST_CAMERA_IMAGE) {
            // cameraImageUri was set in openCamera (or restored with the instance state), so a
            // result with no saved Uri is ignored.
            if (resultCode == RESULT_OK && cameraImageUri != null) {
                ImageInfo image = new ImageInfo(cameraImageUri.toString());
                caseMedicalId = 0;
                LocalFileInfo info = new LocalFileInfo(0, image.path);
                mediaList.add(info);
                mediaAdapter.notifyDataSetChanged();
                updateModeColors();
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> deletedURLList = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                LogUtils2.debug(TAG, "imageURLListDel 2=" + deletedURLList);
                // For each deleted URL, every matching item is removed, scanning from the end so a
                // removal does not shift an unvisited index.
                for (String url : deletedURLList){
                    for (int i = mediaList.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(mediaList.get(i).getPath(), url)) {
                            mediaList.remove(i);
                        }
                    }
                }
                mediaAdapter.notifyDataSetChanged();
                if (mediaList.size() == 0) {
                    updateModeColors();
                }
            }
        } else if (requestCode == 3000) {
            // 选择病例基本信息返回
            if (resultCode == RESULT_OK) {
                // One selected case replaces the media with that case; an empty selection clears
                // the case; any other count is ignored.
                ArrayList<BasicCaseInfo> caseList = (ArrayList<BasicCaseInfo>) data.getSerializableExtra("Case_Medical_BASIC");

                // 选中了数据
                if (caseList != null && caseList.size() == 1) {
                    BasicCaseInfo caseInfo = caseList.get(0);
                    this.caseMedicalId = caseInfo.getCaseMedical().getCaseMedicalID();
                    if (caseMedicalId != 0) {
                        loadCaseMedical(caseMedicalId);
                    }
                    // 清空数据
                } else if (caseList != null && caseList.size() == 0) {
                    clearMedia(); // 清空初始值caseID
                }
            }
        } else if (requestCode == REQUEST_CIRCLE_SELECT) {
            if (resultCode == RESULT_OK) {
                applyForumGroup((VForumGroup) data.getSerializableExtra("circle_info"));
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // The preview page returns RESULT_OK when the user confirms, and publishing then
                // runs with the current form contents.
                publishForum();
            }
        } else if (requestCode == REQUEST_VIDEO_SELECT){
            if (resultCode == RESULT_OK){
                VideoInfo2 videoInfo2= (VideoInfo2)data.getSerializableExtra("video_info");
                if (videoInfo2 != null) {
                    // The chosen video goes through onVideoSelected so an imported case is
                    // confirmed and cleared first.
                    onVideoSelected(videoInfo2.getPath());
                }
            }
        } else if (requestCode == REQUEST_FORUM_TYPE) {
            if (resultCode == RESULT_OK) {
                applyForumCategory((ForumCategory) data.getSerializableExtra("forum_type"));
            }
        } else if (requestCode == REQUEST_ADD_ATTACHMENT) {
            LogUtils2.debug(TAG, "添加附件 data=" + data + "  resultCode=" + resultCode);
            if (resultCode == RESULT_OK && data != null) {
                addAccessoryFromUri(data.getData());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 添加附件
    private void addAccessoryFromUri(Uri uri) {
        // Resolves the picked Uri to a file, rejects it when it is missing or larger than the
        // current limit, and otherwise adds a ForumAccessory holding its name, suffix, size (cast
        // to int) and local path.
        File file = UriUtils.uri2File(uri);
        if (file != null && file.exists()) {
            if (file.length() > getAccessorySizeLimit()) {
                BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.attachment_size_exceeds_limit), getAccessorySizeText()));
            } else {
                ForumAccessory attachment = new ForumAccessory();
                attachment.setAccessoryName(file.getName());
                attachment.setFileName(file.getName());
                attachment.setFileSuffix(FileTypeUtils.getFileSuffix(file.getName()));
                attachment.setFileSize((int) file.length());
                attachment.setLocalFilePath(file.getPath());
                attachmentAdapter.addData(attachment);
            }
        } else {
            BaseApplication.showShortToast(R.string.the_file_has_been_moved_or_deleted);
        }

    }

    @Override
    @OnClick({R.id.addPhoto, R.id.icon_camera, R.id.importCase, R.id.btn_forum_attachment,
            R.id.icon_keyboard, R.id.icon_keyboard_open, R.id.icon_mic, R.id.forum_type, R.id.selecte_circle})
    public void onClick(View view) {
        // Both keyboard icons switch to keyboard mode (voiceMode true) and the mic icon switches
        // to the hold-to-talk panel.
        switch (view.getId()) {
            case R.id.addPhoto:
                KeyboardUtils.hideSoftInput(forumTitle);
                KeyboardUtils.hideSoftInput(etDescription);
                // 支持录制视频时，才显示选择菜单
                if (hasVideoTimeLimit()) {
                    DialogUtils.getSelectDialog(this, BaseApplication.getResStringArray(R.array.menu_forum_add_photo_video), 3001, new OnPopupItemClickListener() {

                        @Override
                        public void onItemClick(int index) {
                            switch (index) {
                                case 0:
                                    onPhotoPickClicked();
                                    break;
                                case 1:
                                    onVideoPickClicked();
                                    break;
                            }
                        }
                    }).show();
                } else {
                    onPhotoPickClicked();
                }
                break;
            case R.id.icon_camera:
                KeyboardUtils.hideSoftInput(forumTitle);
                KeyboardUtils.hideSoftInput(etDescription);
                onCameraClicked();
                break;
            case R.id.importCase:
                onImportCaseClicked();
                break;
            case R.id.icon_keyboard:
            case R.id.icon_keyboard_open:
                switchVoiceMode(true);
                break;
            case R.id.icon_mic:
                switchVoiceMode(false);
                break;
            case R.id.selecte_circle:
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_CATALOG", 6);
                bundle.putInt("page_type_key", 1);
                PageNavigator.openSimpleBackForResult(this, REQUEST_CIRCLE_SELECT, bundle, SimpleBackPage.MY_CIRCLES.getValue());
                break;
            case R.id.forum_type:
                PageNavigator.openSimpleBackForResult(ForumAddActivity.this, REQUEST_FORUM_TYPE, null, SimpleBackPage.FORUM_CATEGORY.getValue());
                break;
            case R.id.btn_forum_attachment:
                // One attachment is allowed: with a row already present the picker is not opened.
                if (attachmentAdapter.getItemCount() >= 1) {  //  限定附件个数
                    BaseApplication.showShortToast(R.string.attachment_count_exceeds_limit);
                } else {
                    FileOpener.pickFile(ForumAddActivity.this, REQUEST_ADD_ATTACHMENT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void onPhotoPickClicked() {
        // In case mode the user must confirm clearing the case; clearMedia then drops the mode to
        // NO_MODE, so the recursive call reaches the photo picker.
        if (!checkMediaLimit()) {
            return;
        }
        if (getCurrentMode() == MODE_CASE) {
            DialogUtils.getConfirmDialog(this, R.string.cant_added_pictures_after_importe_case,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearMedia();
                            onPhotoPickClicked();
                        }
                    }, null)
                    .setTitle(R.string.warm_prompt)
                    .setCancelable(false)
                    .show();

        } else {
            photoPickPending = false;
            goToPhotoPickActivityWithPermissions();
        }
    }

    private void onMediaPickFinished() {
        if (pageType != 3) {
            prepareMediaPick();
        }
    }

    private void prepareMediaPick() {

    }

    /**
     * 选择视频文件
     */
    private void onVideoPickClicked() {
        // The picker page receives the video limit so it can apply it to the choice.
        if (!checkMediaLimit()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("forum_video_time_limit", videoTimeLimit);
        bundle.putInt("page_type_key", 502);
        PageNavigator.openSimpleBackForResult(this, REQUEST_VIDEO_SELECT, bundle, SimpleBackPage.VIDEO_SELECT.getValue());

    }

    /**
     * 相机
     */
    private void onCameraClicked() {
        // The capture screen gets the video limit only when one is set, and its result comes back
        // through the static cameraCallback assigned before the activity starts, not through
        // onActivityResult.
        if (!checkMediaLimit()) {
            return;
        }
        if (!PermissionUtils3.checkCameraPermission(this)) {
            return;
        }

        Intent intent = new Intent(this, JCameraActivity.class);
        if (hasVideoTimeLimit()) {
            intent.putExtra("video_time", videoTimeLimit);
            intent.putExtra("camera_type", 259);
        } else {
            intent.putExtra("camera_type", 257);
        }
        JCameraActivity.cameraCallback = new CameraCallback() {
            @Override
            public void onSuccess(Object object, int type) {

                // Type 2 carries an Intent with the recorded video path, which goes through
                // onVideoSelected; type 1 carries an image path as the object's string.
                if (type == 2) {
                    Intent intent1 = (Intent) object;
                    String imgPath = intent1.getStringExtra("camera_image_path");
                    String videoPath = intent1.getStringExtra("camera_video_path");
                    LogBuilder.log("CameraActivity onSuccess  videoPath=   ", videoPath, TAG);
                    LogBuilder.log("CameraActivity onSuccess   imgPath=  ", imgPath, TAG);
                    onVideoSelected(videoPath);
                } else if (type == 1) {
                    final String path = object.toString();
                    final LocalFileInfo info = new LocalFileInfo(0, path);
                    // A captured photo during an imported case needs confirmation; on confirm the
                    // case is cleared before the photo is added.
                    if (getCurrentMode() == MODE_CASE) {
                        DialogUtils.getConfirmDialog(ForumAddActivity.this, R.string.cant_added_pictures_after_importe_case,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        clearMedia();
                                        addMediaItem(info);
                                        updateModeColors();
                                    }
                                }, null)
                                .setTitle(R.string.warm_prompt)
                                .setCancelable(false)
                                .show();
                    } else {
                        addMediaItem(info);
                        updateModeColors();
                    }
                }

            }

            @Override
            public void onError(String arg0, int arg1, String arg2) {

            }
        };
        startActivity(intent);
    }

    private void onImportCaseClicked() {
        // With media present the user must confirm dropping it; clearMediaList empties the list,
        // the mode becomes NO_MODE, and the recursive call opens case selection.
        if (getCurrentMode() == MODE_MEDIA) {
            DialogUtils.getConfirmDialog(this, R.string.cant_importe_case_after_added_pictures,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearMediaList();
                            onImportCaseClicked();
                        }
                    }, null)
                    .setTitle(R.string.warm_prompt)
                    .setCancelable(false)
                    .show();

        } else {
            openCaseSelect();
        }
    }

    private void openCaseSelect() {
        // The selection page returns under request code 3000 with a list of BasicCaseInfo, handled
        // in onActivityResult.
        Intent intent = new Intent(this, SimpleBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("case_select_mode_headerview", true);
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CASE_SELECT.getValue());
        startActivityForResult(intent, 3000);
    }

    private void onVideoSelected(final String videoInfo) {
        // Same confirm-then-clear rule as photos: a video cannot join an imported case.
        if (getCurrentMode() == MODE_CASE) {
            DialogUtils.getConfirmDialog(this, R.string.cant_added_video_after_importe_case,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearMedia();
                            addVideoFile(videoInfo);
                        }
                    }, null)
                    .setTitle(R.string.warm_prompt)
                    .setCancelable(false)
                    .show();
        } else {
            addVideoFile(videoInfo);
        }
    }

    private void addVideoFile(String videoInfo) {

        // Videos are stored as type 1 with the local path, which the grid, preview and upload
        // steps treat as a video.
        LocalFileInfo info = new LocalFileInfo(1, videoInfo);
        addMediaItem(info);
        updateModeColors();

    }

    private void addMediaItem(LocalFileInfo info) {
        // Does not refresh the mode colors; each caller calls updateModeColors after it.
        mediaList.add(info);
        mediaAdapter.notifyDataSetChanged();
    }

    private boolean checkMediaLimit() {
        // Checked before adding, so with 9 items no further add starts; 8 items still allow one
        // more.
        if (mediaList.size() >= maxMediaCount) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
            return false;
        } else {
            return true;
        }
    }

    private boolean hasVideoTimeLimit() {
        // 0 or -1 means no video recording or selection is offered.
        return videoTimeLimit > 0;
    }

    @AfterPermissionGranted(123)
    private void goToPhotoPickActivityWithPermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions((Context) this, perms)) {
            if (photoPickPending) {
                openCamera();
            } else {
                openPhotoPick();
            }
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, perms);
        }
    }

    public void openCamera() {
        PackageManager pm = getPackageManager();
        // Creates the output file first and keeps its Uri in cameraImageUri, because the capture
        // result carries no data and the file is read back in onActivityResult.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = CameraFileUtils.createImageFile();
            cameraImageUri = CameraFileUtils.getFileUri(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFileUtils.getOutputUri(cameraIntent, file));
            if (cameraIntent.resolveActivity(pm) != null) {
                startActivityForResult(cameraIntent, REQUEST_CAMERA_IMAGE);
            } else {
                BaseApplication.showToast(getString(R.string.open_camera_error));
            }
        } else {
            BaseApplication.showToast(getString(R.string.open_camera_error));
        }
    }


    private void openPhotoPick() {
        Intent intent = new Intent(ForumAddActivity.this, PhotoPickActivity.class);
        if (this.mediaList.size() < maxMediaCount) {
            // Passes the remaining room: with 3 items the picker may return at most 9 - 3 = 6
            // images.
            intent.putExtra("CODE_FOR_PHOTOPICK_DATE", (maxMediaCount - this.mediaList.size()));
            startActivityForResult(intent, 1000);
        } else {
            BaseApplication.showShortToast(R.string.forum_media_cannot_over9);
            return;
        }
    }

    @AfterPermissionGranted(0)
    private void beginVoiceInput() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions((Context) this, perms)) {
            startVoiceListening();
        } else {
            String tips = getResources().getString(R.string.permissions_request_recode_audio);
            EasyPermissions.requestPermissions(this, tips, 0, perms);
        }
    }

    public void startVoiceListening() {

        //获取到录音的权限
        mVoiceSendingView.setVisibility(View.VISIBLE);
        mVoiceSendingView.showRecording();
        if (this.speechRecognizer != null) {
            this.speechRecognizer.startListening(this.recognizerListener);
        }
    }

    private void insertVoiceResult(RecognizerResult results) {
        // Asking the title for focus runs onFocusChange, which sets focusedEditText; if it is
        // still null, the result is dropped.
        if (focusedEditText == null) {
            forumTitle.requestFocus();
        }
        if (focusedEditText == null) {
            return;
        }

        // 光标的起始位置
        int curPos = focusedEditText.getSelectionStart();
        String resultStr = SpeechHelper.parseResult(results);
        focusedEditText.getText().insert(curPos, resultStr);
        LogBuilder.log("语音获取的结果 voiceResult=", resultStr, TAG);
    }

    public void releaseVoiceInput() {
        // Hiding the overlay before stopping also ends the restart loop in onResult, which only
        // restarts while the overlay is visible.
        mVoiceSendingView.release();
        mVoiceSendingView.setVisibility(View.GONE);
        if (speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
    }

    public void stopVoiceInput() {
        // Null-guarded version used on focus changes, mode switches, onPause and onResume, so a
        // stray recording never runs in the background.
        if (mVoiceSendingView != null) {
            mVoiceSendingView.release();
            mVoiceSendingView.setVisibility(View.GONE);
        }

        if (speechRecognizer != null && speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
    }

    private void finishIfNotPending() {
        // Used when a limit request fails, so the page closes unless the activity is already
        // destroyed.
        if (!this.isActivityDestroyed()) {
            finish();
        }
    }

    public void requestAccessorySizeLimit() {
        // Second step of the startup chain; it hides the loading shown by requestVideoTimeLimit.
        // An unparsable value stays -1, which applyAccessorySizeLimit treats as no server limit.
        ApiClient.getForumAccessorySizeLimit(new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseString) {
                PageNavigator.hideLoading();
                if (!ResponseHelper.isError(responseString)) {
                    int val = -1;
                    try {
                        val = Integer.parseInt(ResponseHelper.getData(responseString));
                        LogUtils2.debug("----StringHttpCallbackCoverError", "accessorySizeLimit=" + val);
                    } catch (Exception e) {
                    }
                    applyAccessorySizeLimit(val);
                } else {
                    finishIfNotPending();
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();
                finishIfNotPending();
            }
        });
    }

    public void requestVideoTimeLimit() {
        // First step of the startup chain: the loading stays up through the accessory request, and
        // an error response or failure here hides it and closes the page.
        PageNavigator.showLoading(getSupportFragmentManager(), "GetVideoTimeLimit", false);
        ApiClient.getForumVideoTimeLimit(new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseString) {
                if (!ResponseHelper.isError(responseString)) {
                    try {
                        videoTimeLimit = Integer.parseInt(ResponseHelper.getData(responseString));
                        LogUtils2.debug("----StringHttpCallbackCoverError", "mVideoTimeLimit=" + videoTimeLimit);
                    } catch (Exception e) {
                    }
                    requestAccessorySizeLimit();
                } else {
                    PageNavigator.hideLoading();
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                    finishIfNotPending();

                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();
                finishIfNotPending();
            }
        });
    }

    private void hideVoiceTips() {
        mVoiceSendingView.hideTips();
    }


    private int getCurrentMode() {
        // caseMedicalId is checked before mediaList, so case files loaded into the list keep the
        // page in MODE_CASE.
        if (this.caseMedicalId > 0) {
            LogUtils2.info(TAG, "caseID=" + this.caseMedicalId);
            return MODE_CASE;
        } else if (this.mediaList.size() > 0) {
            LogUtils2.info(TAG, "mImageURLList=" + this.mediaList.size());
            return MODE_MEDIA;
        } else {
            return NO_MODE;
        }
    }

    private void showPreview() {

        // Runs the same checks as publishing before building a local VForum and WholeForumInfo for
        // the preview page, which returns under REQUEST_CODE_PREVIEW.
        if (checkMediaOverLimit()) {
            return;
        }
        if (!checkUploadFiles()) {
            return;
        }

        VForum forum = new VForum();
        WholeForumInfo wholeForumInfo = new WholeForumInfo();
        String content = LogBuilder.textOf(etDescription);
        int currentMode = getCurrentMode();
        LogUtils2.info("----------", "对其进行预览  短视频 currentMode  " + currentMode);
        if (currentMode == MODE_CASE) {
            forum.setCaseMedicalID(this.caseMedicalId);
            // 检查结论
            forum.setConclusionInfo(this.checkConclusion);
            forum.setPatientInfo(this.patientInfo);
            forum.setDescriptionInfo(this.checkDescription);

            // Case files are all shown as type 0 images by display name, regardless of their real
            // type.
            if (this.mediaList != null && this.mediaList.size() > 0) {
                List result = new ArrayList<>();
                for (LocalFileInfo info : this.mediaList) {
                    BaseCommentFile file = new ForumFile();
                    file.setFileType(0);
                    file.setFileUrl(info.getDisplayName());
                    result.add(file);
                }
                wholeForumInfo.setForumFileList(result);
            }
        } else {

            // 文本和图片都没有输入 不允许 发布图片
            if ((this.mediaList.size() == 0) && (content == null || content.isEmpty())) {
                BaseApplication.showLongToast(R.string.description_can_not_empty);
                return;
            }
            forum.setCaseMedicalID(0);  // 设置此病例的ID

            if (this.mediaList != null && this.mediaList.size() > 0) {
                List result = new ArrayList<>();
                for (LocalFileInfo info : this.mediaList) {
                    BaseCommentFile file = new ForumFile();
                    if (info.getType() == 0) {
                        file.setFileType(0);
                        file.setFileUrl(info.getDisplayName());
                    } else if (info.getType() == 1) {
                        file.setFileType(1);
                        file.setFaceUrl(info.getPath());
                        file.setFileUrl(info.getPath());
                    }
                    result.add(file);
                }
                wholeForumInfo.setForumFileList(result);
            }
        }
        // Attachments are shown in the preview as the adapter's current rows.
        if (hasAccessories()) {
            wholeForumInfo.setForumAccessoryList(attachmentAdapter.getData());
        }
        wholeForumInfo.setCollected(false);
        forum.setNickname(AppContext.getInstance().getNickname());
        forum.setAvatar(AppContext.getInstance().getAvatar());
        // 用户名
        forum.setCreateUserID(AppContext.getInstance().getUserId());

        // The chosen circle's ID, or 0, fills the forum ID field of the preview.
        forum.setForumID(forumGroupId);
        forum.setCustomTitle(forumTitle.getText().toString().trim());
        forum.setCustomDescription(content);
        forum.setCreateTime(DateUtils.getCurrentTime());
        wholeForumInfo.setForumLikers(new ArrayList<>());
        wholeForumInfo.setForumComments(new ArrayList<>());
        wholeForumInfo.setForum(forum);
        PageNavigator.openForumPreview(this, wholeForumInfo, REQUEST_CODE_PREVIEW);
    }


    private boolean hasAccessories() {
        return attachmentAdapter.getItemCount() != 0;
    }

    private boolean hasAnyAttachment() {
        return this.mediaList.size() != 0 || attachmentAdapter.getItemCount() != 0;
    }

    private boolean checkMediaOverLimit() {
        // Checked at publish time, so only a list above 9 blocks; exactly 9 passes.
        if (this.mediaList.size() > maxMediaCount) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
            return true;
        } else {
            return false;
        }
    }

    private int getAccessorySizeLimit() {
        return accessorySizeLimit;
    }

    private String getAccessorySizeText() {
        return FileTypeUtils.formatFileSize(getAccessorySizeLimit());
    }

    /**
     * 添加论坛之前，先进行检查
     */
    // 检查文件是否存在===
    public boolean checkUploadFiles() {
        // Aborts at the first problem with a 1-based index in the message, and also stamps each
        // media item's sort index with its list position for the upload step.
        LogUtils2.debug(TAG, "ForumAddActivity 开始  uploadImagesByType");
        for (int i = 0; i < this.mediaList.size(); i++) {
            LocalFileInfo media = this.mediaList.get(i);
            media.setSortIndex(i);
            if (media.getType() == 0) {
                if (!FileCheckUtils.isFileExists(media.getDisplayName())) {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.photo_not_exist), i + 1));
                    return false;
                }
            } else if (media.getType() == 1) {
                if (FileCheckUtils.isFileExists(media.getPath())) {
                    if (this.videoTimeLimit != -1) {
                        // Three seconds of slack: with a limit of 60, a 63.5 s video gives 63 >
                        // 63, which passes, while a 64 s video gives 64 > 63 and fails.
                        if (MediaDurationUtils.getDuration(media.getPath()) / 1000L > this.videoTimeLimit + 3) {
                            BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.chat_video_duration_too_long), i + 1));
                            return false;
                        }
                    }
                } else {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.video_not_exist), i + 1));
                    return false;
                }
            }
        }

        List<ForumAccessory> accessories = this.attachmentAdapter.getData();
        for (int i = 0; i < accessories.size(); i++) {
            ForumAccessory accessory = accessories.get(i);
            File file = FileUtils.getFileByPath(accessory.getLocalFilePath());
            if (FileUtils.isFileExists(file)) {
                // Attachments are size-checked only once a limit has been applied; a missing file
                // fails with its 1-based row number.
                if (this.accessorySizeLimit != -1) {
                    if (file.length() > getAccessorySizeLimit()) {
                        BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.attachment_size_exceeds_limit), getAccessorySizeText()));
                        return false;
                    }
                }
            } else {
                BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.forum_accessory_not_exist), i + 1));
                return false;
            }
        }
        return true;
    }

    private void applyAccessorySizeLimit(int accessorySizeMB) {
        // Converts megabytes to bytes: 10 gives 10485760. A value of 0 or less hides the
        // attachment section and falls back to 100 MB (104857600 bytes).
        if (accessorySizeMB > 0) {
            this.accessorySizeLimit = accessorySizeMB * 1024 * 1024;
            if (ly_attachment != null) {
                ly_attachment.setVisibility(View.VISIBLE);
            }
        } else {
            if (ly_attachment != null) {
                ly_attachment.setVisibility(View.GONE);
            }
            this.accessorySizeLimit = 100 * 1024 * 1024;
        }
        if (tv_attachment != null) {
            // Appends the formatted limit in brackets to the label; each call appends again.
            tv_attachment.append(LogBuilder.newBuilder("(").append(getAccessorySizeText()).append(")").toString());
        }
    }

    private void clearSavedBean() {
        // Removes the cached draft under its key except when pageType is 3.
        if (pageType != 3) {
            DataCache.remove("ForumAddSaveBean");
        }
    }

    private void onPublishSuccess() {
        // Used after every successful save path and after the upload-failure dialog, so the caller
        // sees RESULT_OK whenever the post itself was saved.
        clearSavedBean();
        BaseApplication.showShortToast(R.string.publish_forum_success);
        if (!this.isActivityDestroyed()) {
            setResult(RESULT_OK);
            finish();
        }
    }


    private void clearMedia() {
        // Clears the media and, when a case is imported, also the case ID and all three case texts
        // with their views, returning the page to NO_MODE.
        mediaList.clear();
        if (caseMedicalId != 0) {
            caseMedicalId = 0;

            patientInfo = "";
            tvCaseInfo.setText("");
            tvCaseInfo.setVisibility(View.GONE);

            checkDescription = "";
            tvCaseInfo_des.setText("");
            tvCaseInfo_des.setVisibility(View.GONE);

            checkConclusion = "";
            tvCaseInfo_con.setText("");
            tvCaseInfo_con.setVisibility(View.GONE);
        }

        mediaAdapter.notifyDataSetChanged();
        updateModeColors();
    }

    private void clearAll() {
        etDescription.setText("");
        forumTitle.setText("");
        clearMedia();
    }

    private void clearMediaList() {
        // Unlike clearMedia, this leaves the case ID and case texts alone; onImportCaseClicked
        // calls it only in MODE_MEDIA, where no case is set.
        mediaList.clear();
        mediaAdapter.notifyDataSetChanged();
        updateModeColors();
    }

    private int parseRemoteFileId(String url) {
        // Reads the integer after the last "?id=": "file?id=42" gives 42. An empty string, a local
        // path or a URL without the marker gives 0.
        if (url.isEmpty()) {
            return 0;
        }
        if (FileTypeUtils.isLocalPath(url)) {
            return 0;
        }

        final String underline = "?id=";
        int pos = url.lastIndexOf(underline);
        if (pos != -1) {
            return Integer.parseInt(url.substring(pos + underline.length(), url.length()));
        } else {
            return 0;
        }
    }


    private void sendBackspaceDown() {
        // Sends one delete key-down to the focused field when the on-screen delete key is touched.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        if (focusedEditText != null) focusedEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    // 长按删除键时重复发送的删除事件
    private void sendBackspaceUp() {
        // Repeated every 50 ms by ActivityHandler while the delete key is held.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
        if (focusedEditText != null) focusedEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Grid size and error color are set before super.onCreate; mHandler exists only after it
        // returns.
        initGridSize();
        errorTextColor = Color.RED;
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        super.onCreate(savedInstanceState);
        mHandler = new ActivityHandler(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera Uri is the one piece of state kept across recreation; the form fields rely on
        // the framework's own view state.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    private void restoreSavedBean() {
        // Restores a cached draft: a saved case ID reloads that case; a saved video path refreshes
        // the colors only when the file still exists and its length and duration match the saved
        // upload info (or no info exists); otherwise it is treated as text only. Title and
        // description are restored when not empty.
        ForumAddSaveBean saveBean = (ForumAddSaveBean) DataCache.get("ForumAddSaveBean");
        if (saveBean != null) {
            String videoPath = saveBean.getVideoPath();
            if (saveBean.getCaseID() > 0) {
                this.caseMedicalId = saveBean.getCaseID();
                loadCaseMedical(caseMedicalId);
            } else if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);

                boolean videoUnchanged = false;
                if (file.exists()) {
                    UploadFileInfo fileInfo = saveBean.getFileInfo();
                    if (fileInfo != null) {
                        LogUtils2.info(TAG, LogBuilder.newBuilder("  ----原来的视频-----Length----=").append(fileInfo.getFileLength()).append("   ").append(file.length()).toString());
                        LogUtils2.info(TAG, LogBuilder.newBuilder("  ----原来的视频-----duration----=").append(fileInfo.getVideoDuration()).append("   ").append(MediaDurationUtils.getDuration(videoPath)).toString());
                        videoUnchanged = fileInfo.getFileLength() == file.length() && (fileInfo.getVideoDuration() == MediaDurationUtils.getDuration(videoPath));
                    } else {
                        // 查询不到上传的信息
                        videoUnchanged = true;
                    }
                }
                if (videoUnchanged) {
                    updateModeColors();
                }
            } else {
                // 纯文本
                mediaAdapter.notifyDataSetChanged();
                updateModeColors();
            }
            if (!TextUtils.isEmpty(saveBean.getForumDescription())) {
                etDescription.setText(saveBean.getForumDescription());
            }
            if (!TextUtils.isEmpty(saveBean.getTitle())) {
                forumTitle.setText(saveBean.getTitle());
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_edit_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Publish and preview both need a category first; publish offers a choice between
        // publishing directly and previewing.
        switch (item.getItemId()) {
            case R.id.action_clear_all:
                clearAll();
                break;
            case R.id.action_edit:
                if (selectedCategory != null) {
                    DialogUtils.getChoiceDialog(this, R.string.warm_prompt,
                            R.string.publish_topic,
                            true,
                            R.string.direct_publish, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    publishForum();
                                }
                            }, R.string.preview_topic, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showPreview();
                                }
                            }).show();
                } else {
                    BaseApplication.showShortToast(R.string.please_set_the_type_first);
                }
                break;
            case R.id.action_preview:
                if (selectedCategory != null) {
                    showPreview();
                } else {
                    BaseApplication.showShortToast(R.string.please_set_the_type_first);
                }
                break;

        }
        return true;
    }


    private void applyForumCategory(ForumCategory category) {
        if (category != null) {
            selectedCategory = category;
            tv_slelec_forum_type.setText(category.getCategoryName());
        }
    }

    private void publishForum() {
        // The trimmed title needs at least 4 characters: "abc " trims to "abc" and is rejected.
        if (!TextUtils.isEmpty(forumTitle.getText().toString()) &&
                forumTitle.getText().toString().trim().length() >= 4) {
            if (checkMediaOverLimit())
                return;
            if (!checkUploadFiles()) {
                return;
            }
            KeyboardUtils.hideSoftInput(forumTitle);
            KeyboardUtils.hideSoftInput(etDescription);
            String strTitle = LogBuilder.textOf(forumTitle);
            String content = LogBuilder.textOf(etDescription);
            // 选择发帖模式(case:图片/文字)
            if (getCurrentMode() == MODE_CASE) { //病例
                saveForumWithCase(strTitle, content);

            } else { // 非病例
                Forum forum = new Forum(forumGroupId, strTitle, content, 0);
                forum.setShowOnSquare(cbSendSquare.isChecked());
                if (selectedCategory != null) {
                    forum.setForumCategory(selectedCategory.getCategoryName());
                }
                if (!hasAnyAttachment()) {
                    confirmAndSaveForum(content, forum);
                } else {
                    saveForumWithImages(forum);
                }
            }
        } else {
            BaseApplication.showToast(getString(R.string.title_word_limit));
        }
    }

    /**
     * 保存论坛 & 病例附件
     *
     * @param strTitle
     * @param content
     */
    private void saveForumWithCase(String strTitle, String content) {

        // The case ID and the three case texts travel with the post itself; the case files are
        // then linked by their server IDs.
        Forum forum = new Forum(forumGroupId, strTitle, content, caseMedicalId,
                patientInfo, checkDescription, checkConclusion);
        forum.setShowOnSquare(cbSendSquare.isChecked());
        if (selectedCategory != null) {
            forum.setForumCategory(selectedCategory.getCategoryName());
        }

        PageNavigator.showLoading(getSupportFragmentManager(), "SaveForum", false);
        // 保存超人圈:
        ApiCallbackAdapter callback = new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseString) {
                PageNavigator.hideLoading();
                //成功
                if (!ResponseHelper.isError(responseString)) {
                    int forumID = ResponseHelper.getResultId(responseString);
                    if (forumID <= 0) {
                        BaseApplication.showShortToast(R.string.publish_fail);
                    } else {
                        // 病例图片：已经上传 需要同步图片到服务器
                        List<Integer> fileIdList = new ArrayList<Integer>();
                        // Each case file path becomes its server ID, or 0 for a local path; the
                        // list has one entry per item, so the link call runs whenever the case has
                        // files, and its response is ignored.
                        for (LocalFileInfo uploadFile : mediaList) {
                            fileIdList.add(parseRemoteFileId(uploadFile.getPath()));
                        }
                        if (fileIdList.size() > 0) {
                            ApiClient.saveForumFiles(forumID, fileIdList, new ResponseCallback() {
                                @Override
                                public void onSuccess(String responseStr) {
                                    // 不需要处理
                                }

                            });

                        }
                        // Case files are type 3, which startUploads skips, so only attachments are
                        // uploaded here.
                        if (hasAccessories()) {
                            startUploads(forumID);
                        } else {
                            onPublishSuccess();
                        }
                    }

                } else {
                    //需要登录状态,fragment去登录,activity不作处理.
                    if (ResponseHelper.isNeedLogin(responseString)) {
                        if (!isActivityDestroyed()) {
                            AccountUtil.handleLoginRequired((Context) ForumAddActivity.this, responseString);
                        }
                    } else {
                        BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                    }
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();
            }
        };
        ApiClient.saveForum(forum, callback);
    }

    /**
     * [上传图片和文件]
     *
     * @param forumId
     */
    private void startUploads(int forumId) {
        // Filters the items to upload: unlike checkUploadFiles, a missing or too-long file is
        // skipped with a toast and the rest still go. Attachments become type 4 entries that carry
        // their ForumAccessory as the extra.
        LogUtils2.debug(TAG, "ForumAddActivity 开始  uploadImagesByType");
        imageUploadDone = false;
        videoUploadDone = false;
        accessoryUploadDone = false;

        imageUploadList.clear();
        videoUploadList.clear();
        accessoryUploadList.clear();

        uploadErrorMessage = new StringBuilder();
        hasUploadError = false;

        for (int i = 0; i < this.mediaList.size(); i++) {
            LocalFileInfo media = this.mediaList.get(i);
            media.setSortIndex(i);
            if (media.getType() == 0) {
                if (!FileCheckUtils.isFileExists(media.getDisplayName())) {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.photo_not_exist), i + 1));
                    continue;
                }
                // 全部图片
                imageUploadList.add(media);
            } else if (media.getType() == 1) {
                if (FileCheckUtils.isFileExists(media.getPath())) {
                    if (this.videoTimeLimit != -1) {
                        if (MediaDurationUtils.getDuration(media.getPath()) / 1000L > this.videoTimeLimit + 3) {
                            BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.chat_video_duration_too_long), i + 1));
                            continue;
                        }
                    }
                    videoUploadList.add(media);
                } else {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.video_not_exist), i + 1));
                    continue;
                }
            }
        }

        List<ForumAccessory> accessories = this.attachmentAdapter.getData();
        for (int i = 0; i < accessories.size(); i++) {
            ForumAccessory accessory = accessories.get(i);
            File file = FileUtils.getFileByPath(accessory.getLocalFilePath());
            if (!FileUtils.isFileExists(file)) {
                BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.forum_accessory_not_exist), i + 1));
                continue;
            }
            if (accessorySizeLimit != -1) {
                if (file.length() > getAccessorySizeLimit()) {
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.attachment_size_exceeds_limit), getAccessorySizeText()));
                    continue;
                }
            }
            LocalFileInfo info = new LocalFileInfo(4, accessory.getLocalFilePath());
            info.setSortIndex(i);
            info.setExtraOne(accessory);
            accessoryUploadList.add(info);
        }

        // With nothing left to upload after filtering, the saved post counts as published.
        if (!startNextUpload(forumId)) {
            onPublishSuccess();
        }
    }

    // 依次上传图片、视频、附件；没有待上传的返回false
    private boolean startNextUpload(int forumId) {
        // Runs images, then videos, then attachments; a stage starts only when its list is
        // non-empty and its flag is unset. Returns false when no stage is left to start.
        if (!imageUploadDone && imageUploadList.size() > 0) {
            uploadImageList(forumId);
            return true;
        } else if (!videoUploadDone && videoUploadList.size() > 0) {
            uploadVideoList(forumId);
            return true;
        } else if (!accessoryUploadDone && accessoryUploadList.size() > 0) {
            uploadAccessoryList(forumId);
            return true;
        }
        return false;
    }

    private void uploadImageList(final int forumId) {
        Bundle bundle = new Bundle();
        // The forum ID goes into both the upload ID and the forum ID keys for images; the video
        // and attachment stages send 0 as the upload ID.
        bundle.putParcelableArrayList("local_media_list", imageUploadList);
        bundle.putInt("type_uplad", 5);
        bundle.putInt("type_watermark", 1);
        bundle.putInt("uplad_id", forumId);
        bundle.putInt("forum_id", forumId);
        bundle.putInt("type_tips_mode", 0);
        PhotoUploader.upload(this, bundle, new UploadListener() {
            @Override
            public void onProgress(int progress, int total) {
                super.onProgress(progress, total);
                updateUploadProgress(progress, total);
            }

            @Override
            public void onFinish() {
                imageUploadDone = true;
                // When this was the last stage, the progress dialog closes and either the failure
                // list or success is shown.
                if (!startNextUpload(forumId)) {
                    dismissProgress();
                    if (hasUploadError) {
                        LogUtils2.info(TAG, LogBuilder.newBuilder("uploadImageList onFinish OnUploadError=").append(uploadErrorMessage.toString()).toString());
                        showUploadFailedDialog();
                    } else {
                        onPublishSuccess();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog's maximum starts at the number of files in this stage; progress
                // callbacks may replace it with their own total.
                showUploadProgress(BaseApplication.getResString(R.string.photo_uploading), imageUploadList.size());
            }

            @Override
            public void onUploadResult(ArrayList<LocalFileInfo> uploadList, ArrayList<LocalFileInfo> resultList) {
                // 上传失败的文件
                if (resultList.size() > 0) {
                    hasUploadError = true;
                    for (LocalFileInfo fileInfo : resultList) {
                        uploadErrorMessage.append(fileInfo.getName() + "\n");
                    }
                }

            }
        });
    }

    private void uploadVideoList(final int forumId) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("local_media_list", videoUploadList);
        bundle.putInt("type_uplad", 11);
        bundle.putInt("type_watermark", 1);
        bundle.putInt("uplad_id", 0);
        bundle.putInt("forum_id", forumId);
        bundle.putInt("type_tips_mode", 0);
        VideoUploadLauncher.upload(this, bundle, new UploadListener() {
            @Override
            public void onProgress(int progress, int total) {
                super.onProgress(progress, total);
                updateUploadProgress(progress, total);
            }

            @Override
            public void onFinish() {
                videoUploadDone = true;
                if (!startNextUpload(forumId)) {
                    dismissProgress();
                    if (hasUploadError) {
                        LogUtils2.info(TAG, LogBuilder.newBuilder("uploadImageList onFinish OnUploadError=").append(uploadErrorMessage.toString()).toString());
                        showUploadFailedDialog();
                    } else {
                        onPublishSuccess();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showUploadProgress(BaseApplication.getResString(R.string.video_uploading), videoUploadList.size());
            }

            @Override
            public void onUploadResult(ArrayList<LocalFileInfo> uploadList, ArrayList<LocalFileInfo> resultList) {
                // 上传失败的文件
                if (resultList.size() > 0) {
                    hasUploadError = true;
                    for (LocalFileInfo fileInfo : resultList) {
                        uploadErrorMessage.append(fileInfo.getName() + "\n");
                    }
                }

            }
        });
    }

    private void uploadAccessoryList(final int forumId) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("local_media_list", accessoryUploadList);
        bundle.putInt("type_uplad", 12);
        bundle.putInt("uplad_id", 0);
        bundle.putInt("forum_id", forumId);
        bundle.putInt("type_compress", -1);
        bundle.putInt("type_tips_mode", 0);
        bundle.putBoolean("add_unique_identifier", true);
        PhotoUploader.upload(this, bundle, new UploadListener() {
            @Override
            public void onProgress(int progress, int total) {
                super.onProgress(progress, total);
                updateUploadProgress(progress, total);
            }

            @Override
            public void onFinish() {
                accessoryUploadDone = true;
                if (!startNextUpload(forumId)) {
                    dismissProgress();
                    if (hasUploadError) {
                        LogUtils2.info(TAG, LogBuilder.newBuilder("uploadImageList onFinish OnUploadError=").append(uploadErrorMessage.toString()).toString());
                        showUploadFailedDialog();
                    } else {
                        onPublishSuccess();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showUploadProgress(BaseApplication.getResString(R.string.accessory_uploading), accessoryUploadList.size());
            }

            @Override
            public void onUploadResult(ArrayList<LocalFileInfo> uploadList, ArrayList<LocalFileInfo> resultList) {
                // 上传失败的文件
                if (resultList.size() > 0) {
                    hasUploadError = true;
                    for (LocalFileInfo fileInfo : resultList) {
                        uploadErrorMessage.append(fileInfo.getName() + "\n");
                    }
                }

            }
        });
    }

    private void showCancelEditDialog() {
        // Confirming runs onMediaPickFinished and closes the page without saving.
        DialogUtils.getTitledConfirmDialog(this, 0, getString(R.string.platform_super),
                getString(R.string.cancel_this_edit), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onMediaPickFinished();
                        finish();
                    }
                }, null).show();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any field gaining focus stops dictation first, so recognized text never lands in the
        // field just left.
        if (!hasFocus)
            return;
        stopVoiceInput();
        switch (v.getId()) {
            case R.id.forum_title:
                focusedEditText = forumTitle;
                LogUtils2.debug(TAG, "标题的主题和描述的editextview的焦点变化监听 hasFocus=" + hasFocus);
                break;
            case R.id.content_input:
                focusedEditText = this.etDescription;
                LogUtils2.debug(TAG, "标题的主题和描述的editextview的焦点变化监听 hasFocus=" + hasFocus);
                break;

        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing the talk panel starts voice input and releasing or cancelling stops it; on the
        // delete key, press deletes once and release cancels the repeat and sends key-up.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.getId() == R.id.voice_panel) {
                    voicePanel.setText(getResources().getString(R.string.chat_release_send));
                    beginVoiceInput();
                } else if (view.getId() == R.id.btn_del) {
                    sendBackspaceDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (view.getId() == R.id.voice_panel) {
                    voicePanel.setText(getResources().getString(R.string.chat_press_talk));
                    releaseVoiceInput();
                } else if (view.getId() == R.id.btn_del) {
                    mHandler.removeMessages(MSG_LONG_PRESS_DELETE);
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    if (focusedEditText != null)
                        focusedEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEvent);
                }
                break;
        }
        return false;
    }

    private void setVoiceMode(boolean voiceMode, boolean changeFocus) {
        // voiceMode true shows the keyboard layout and enables the soft keyboard; false hides the
        // keyboard and shows the hold-to-talk panel. changeFocus lets a mode switch focus the
        // title when no field has focus yet.
        stopVoiceInput();
        this.voiceMode = voiceMode;
        if (voiceMode) {
            mic_panel.setVisibility(View.GONE);
            rl_mic.setVisibility(View.VISIBLE);
            KeyboardUtils.enableShowSoftInput(this, etDescription);
            KeyboardUtils.enableShowSoftInput(this, forumTitle);
            webFontKeyboard.setWebFontTextColor(false, ContextCompat.getColor(this, R.color.app_colorAccent_dark));
            webFontMic.setWebFontTextColor(true, 0);
            if (focusedEditText == null && changeFocus) {
                forumTitle.requestFocus();
            }
            if (focusedEditText != null) {
                KeyboardUtils.showSoftInput(focusedEditText);
            }
        } else {
            KeyboardUtils.disableShowSoftInput(this, etDescription);
            KeyboardUtils.disableShowSoftInput(this, forumTitle);
            webFontKeyboard.setWebFontTextColor(true, 0);
            webFontMic.setWebFontTextColor(false, ContextCompat.getColor(this, R.color.app_colorAccent_dark));
            if (focusedEditText == null && changeFocus) {
                forumTitle.requestFocus();
            }
            if (focusedEditText != null) {
                KeyboardUtils.hideSoftInput(focusedEditText);
            }
            mic_panel.setVisibility(View.VISIBLE);
            rl_mic.setVisibility(View.GONE);
        }
    }

    private void switchVoiceMode(boolean voiceMode) {
        setVoiceMode(voiceMode, true);
    }


    private void saveForumWithImages(Forum forum) {
        // The save reply only posts MSG_PUBLISH_SUCCESS, so startUploads runs from ActivityHandler
        // on the UI thread with the new forum ID.
        LogUtils2.debug(TAG, "ForumAddActivity 保存有图片的超人圈  saveImgForum");
        PageNavigator.showLoading(getSupportFragmentManager(), "SaveForum", false);
        ApiClient.saveForum(forum, new ApiCallbackAdapter() {


            @Override
            public void onSuccess(String responseString) {
                PageNavigator.hideLoading();
                if (!ResponseHelper.isError(responseString)) {
                    int forumID = ResponseHelper.getResultId(responseString);
                    if (forumID <= 0) {
                        BaseApplication.showShortToast(R.string.publish_fail);
                    } else {
                        // 论坛保存成功后再上传文件
                        Message msg = new Message();
                        msg.what = MSG_PUBLISH_SUCCESS;
                        msg.obj = forumID;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    //需要登录状态,fragment去登录,activity不作处理.
                    if (ResponseHelper.isNeedLogin(responseString)) {
                        if (!isActivityDestroyed()) {
                            AccountUtil.handleLoginRequired((Context) ForumAddActivity.this, responseString);
                        }
                    } else {
                        BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                    }

                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();

            }
        });
    }

    private void confirmAndSaveForum(final String description, final Forum forum) {
        // A text-only post needs a description and a confirmation before it is saved; a positive
        // forum ID then finishes as a success.
        if (description == null || description.isEmpty()) {
            BaseApplication.showLongToast(R.string.description_can_not_empty);
            return;
        }
        DialogUtils.getTitledConfirmDialog(ForumAddActivity.this, 0, getString(R.string.platform_super),
                getString(R.string.only_word_forum), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PageNavigator.showLoading(getSupportFragmentManager(), "SaveForum", false);
                        ApiClient.saveForum(forum, new ApiCallbackAdapter() {
                            @Override
                            public void onSuccess(String responseString) {
                                PageNavigator.hideLoading();
                                if (!ResponseHelper.isError(responseString)) {
                                    int forumID = ResponseHelper.getResultId(responseString);
                                    if (forumID <= 0) {
                                        BaseApplication.showShortToast(R.string.publish_fail);
                                    } else {
                                        onPublishSuccess();
                                    }
                                } else {
                                    if (ResponseHelper.isNeedLogin(responseString)) {
                                        if (!isActivityDestroyed()) {
                                            AccountUtil.handleLoginRequired((Context) ForumAddActivity.this, responseString);
                                        }
                                    } else {
                                        BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                PageNavigator.hideLoading();
                            }
                        });
                    }
                }, null).show();
    }

    private void showUploadProgress(String msg, int max) {
        // One dialog is created and reused for every stage: each stage resets message, maximum and
        // progress and shows it only if it is hidden.
        if (progressDialog == null) {
            progressDialog = DialogUtils.getWaitDialog(this, "", false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setMessage(msg);
        progressDialog.setMax(max);
        progressDialog.setProgress(0);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void updateUploadProgress(int progress, int total) {
        // Ignored while no dialog is showing, so late progress after dismissal has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMax(total);
            progressDialog.setProgress(progress);
        }
    }

    private void showUploadFailedDialog() {
        if (this.isActivityDestroyed()) {
            return;
        }
        // The post is already saved, so dismissing the failure list still ends in
        // onPublishSuccess.
        DialogUtils.getTipDialog(this, uploadErrorMessage.toString() + BaseApplication.getResString(R.string.upload_img_failed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPublishSuccess();
            }
        }).setTitle(R.string.tip_tips).setCancelable(false).create()
                .show();
    }

    private void openPhotoDetail(String url) {
        // Opens a single image at position 1; deletions there come back under request code 1001
        // and remove matching items.
        Intent intent = new Intent(ForumAddActivity.this, PhotoDetailActivity.class);
        ArrayList<String> imageURLList = new ArrayList<>();
        imageURLList.add(url);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageURLList);
        intent.putExtra("CURRENT_IMAGE_POSITION", 1);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        startActivityForResult(intent, 1001);
    }

    // 按路径打开视频
    private void openVideoPage(String url) {
        PageNavigator.openVideoPlayer(ForumAddActivity.this,url);
    }

    //  请求病例
    private void loadCaseMedical(int caseID) {
        // Fetches the case, fills and trims the three case texts, shows each with its heading or
        // hides it when empty, replaces mediaList with the case file URLs as type 3 items, and
        // refreshes the colors even when parsing gives nothing.
        PageNavigator.showLoading(getSupportFragmentManager(), "GetCaseMedicalByID", false);
        ApiClient.getCaseMedicalById(caseID, new ApiCallbackAdapter() {
            @Override
            public void onFinish() {
                super.onFinish();
                PageNavigator.hideLoading();
            }

            @Override
            public void onSuccess(String responseString) {
                PageNavigator.hideLoading();
                if (tvCaseInfo == null)
                    return;
                if (isActivityDestroyed()) {
                    return;
                }

                WholeCaseInfo wci = JsonParser.fromJson(responseString, WholeCaseInfo.class);
                if (wci != null) {
                    CaseMedical caseMedical = wci.getCaseMedical();
                    if (caseMedical != null) {
                        CheckConclusion conclusion = wci.getCheckConclusion();
                        patientInfo = caseMedical.toDislayStrHideBasicInfo();
                        checkDescription = conclusion != null ? conclusion.getDescription() : null;
                        checkConclusion = conclusion != null ? conclusion.getConclusion() : null;
                        if (patientInfo == null || patientInfo.trim().isEmpty()) {
                            tvCaseInfo.setVisibility(View.GONE);
                        } else {
                            patientInfo = patientInfo.trim();
                            tvCaseInfo.setText(BaseApplication.getResString(R.string.patient_info_title_patient_info) + "\n" + patientInfo);
                            tvCaseInfo.setVisibility(View.VISIBLE);
                        }

                        if (checkDescription == null || checkDescription.trim().isEmpty()) {
                            tvCaseInfo_des.setVisibility(View.GONE);
                        } else {
                            checkDescription = checkDescription.trim();
                            tvCaseInfo_des.setText(BaseApplication.getResString(R.string.patient_info_title_check_description) + "\n" + checkDescription);
                            tvCaseInfo_des.setVisibility(View.VISIBLE);
                        }

                        if (checkConclusion == null || checkConclusion.trim().isEmpty()) {
                            tvCaseInfo_con.setVisibility(View.GONE);
                        } else {
                            checkConclusion = checkConclusion.trim();
                            tvCaseInfo_con.setText(BaseApplication.getResString(R.string.patient_info_title_check_conclusion) + "\n" + checkConclusion);
                            tvCaseInfo_con.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tvCaseInfo.setVisibility(View.GONE);
                        tvCaseInfo_des.setVisibility(View.GONE);
                        tvCaseInfo_con.setVisibility(View.GONE);
                    }
                    // 清除原有的数据
                    mediaList.clear();

                    List<String> filesURL = wci.getFilesURL();
                    if (filesURL != null && filesURL.size() > 0) {
                        for (String fileUrl : filesURL) {
                            LocalFileInfo info = new LocalFileInfo(3, fileUrl);
                            mediaList.add(info);
                        }
                    }
                    // 显示图片
                    mediaAdapter.notifyDataSetChanged();
                }
                updateModeColors();
            }
        });
    }

    /* 处理更新颜色的问题 */
    private void updateModeColors() {
        // Icons that cannot be used in the current mode get errorTextColor: photo and camera
        // during a case, case import while media is present; in NO_MODE all three are reset.
        int currentMode = getCurrentMode();
        LogUtils2.debug(TAG, "currentMode=" + currentMode);
        if (currentMode == MODE_CASE) {
            tvAddPhoto.setWebFontTextColor(false, errorTextColor);
            tvOpenCamera.setWebFontTextColor(false, errorTextColor);
            tvImportCase.setWebFontTextColor(true, 0);
        } else if (currentMode == MODE_MEDIA) {
            tvOpenCamera.setWebFontTextColor(true, 0);
            tvAddPhoto.setWebFontTextColor(true, 0);
            tvImportCase.setWebFontTextColor(false, errorTextColor);
        } else {
            tvImportCase.setWebFontTextColor(true, 0);
            tvOpenCamera.setWebFontTextColor(true, 0);
            tvAddPhoto.setWebFontTextColor(true, 0);
        }
    }

    //具体录音用类  初始化录音。
    private void initSpeechRecognizer() {
        // Creates the recognizer once; it is stopped by stopVoiceInput and released in onDestroy.
        this.speechRecognizer = SpeechHelper.createRecognizer(this, this.initListener);
        this.hideVoiceTips();
    }

    private void applyForumGroup(VForumGroup group) {
        // With a circle, its name and ID are used and the square switch becomes clickable; without
        // one, the forum ID is 0 and the switch is forced on and locked, while tapping its row
        // only shows a hint toast.
        this.currentForumGroup = group;
        if (currentForumGroup != null) {
            String groupName = currentForumGroup.getGroupName();
            tvSlelecCircle.setText(groupName);
            forumGroupId = currentForumGroup.getForumGroupID();
            cbSendSquare.setClickable(true);
            selecte_square.setClickable(false);
        } else {
            tvSlelecCircle.setText(getString(R.string.send_to_circle));
            forumGroupId = 0;
            cbSendSquare.setChecked(true);
            cbSendSquare.setClickable(false);
            selecte_square.setClickable(true);
        }
    }

    @Override
    public void onPause() {
        // Voice input is stopped both when leaving and when returning to the page, so no recording
        // survives a pause.
        this.stopVoiceInput();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stopVoiceInput();
    }

    @Override
    public void onDestroy() {
        // The recognizer is cancelled before it is destroyed, ending any recognition that is still
        // running.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (pageType != 3) {
            finish();
        } else {
            finish();
        }

    }

    @OnClick(R.id.watermark_set)
    public void watermark_set() {
        // Opens the watermark settings page; nothing is returned to this activity.
        PageNavigator.openSimpleBack(this, null, SimpleBackPage.WATERMARK_SET.getValue());
    }

    @OnClick(R.id.video_delete)
    public void onVideoDelete() {
        DialogUtils.getConfirmDialog(this, R.string.whether_to_delete_the_video, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, null)
                .show();
    }

}
