/*
 * Hosts a text editor with voice dictation and a grid of chosen photos and videos, and hands the
 * result to a static callback when the user confirms. onCreate reads the title, initial text, hint
 * and length limit from intent extras. initView wires the grid adapter over selectedFiles, the
 * touch handlers for the hold-to-talk panel and the delete button, and the speech recognizer.
 * Media enters selectedFiles from the custom camera callback and, through onActivityResult, from
 * the system camera, the photo picker and the video page. The confirm menu item runs classifyFiles
 * to split selectedFiles into photoFiles and videoFiles before calling pendingCallback.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

import com.zaltator.medicalcloud.callback.EditInputCallback;
import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils3;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.speech.SpeechHelper;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.camera.callback.CameraCallback;
import com.zaltator.medicalcloud.media.util.MediaDurationUtils;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;
import androidx.core.content.ContextCompat;

public class ActivityMediaInput extends BaseActivity implements View.OnFocusChangeListener,View.OnTouchListener {

    public static final String CONTENT_HINT_KEY = "content_hint";
    //默认编辑内容
    public static final String DEFAULT_CONTENT_KEY = "default_content";
    //带长度限制
    public static final String LENGTH_LIMIT_KEY = "lenght_limit";
    /**
     * Static so the TextWatcher can read it through getLengthLimit; -1, the default when the extra
     * is absent, means no limit is applied.
     */
    public static int lengthLimit;
    /**
     * Static copy of the initial text from the intent; when it is null the editor starts empty.
     */
    public static String defaultContent;
    public static final String DIGITS_KEY = "Digits_Key";

    /**
     * Handler message that sends a repeated delete every 50 ms while the delete button is held
     * after a long click.
     */
    public static final int MSG_DELETE_REPEAT = 200;
    public static final int MSG_FINISH = 201;

    public static final int REQUEST_CAMERA = 2000;
    public  static final int REQUEST_VIDEO_SELECT=2001;

    //文字输入框
    @Bind(R.id.gridView)
    public GridView mGridView;
    @Bind(R.id.content_input)
    public EditText content_input;
    //录音动画等.
    @Bind(R.id.voice_sending)
    public VoiceSendingView mVoiceSendingView;
    /**
     * Cap on the size of selectedFiles, checked by canAddMore before each camera, picker or video
     * action.
     */
    public int maxFileCount=9;
    // -1表示没有时间限制，单位为s
    public int videoTimeLimit = -1;

    /**
     * Set by computeLayoutSizes; used as the grid's vertical spacing and in the cell width
     * formula.
     */
    public int verticalSpacing;
    /**
     * Width and height in pixels given to each grid cell when it is first inflated.
     */
    public int itemSize;
    public int thumbSize;
    public int highlightColor;

    @Bind(R.id.rl_mic)
    public RelativeLayout rl_mic;
    @Bind(R.id.mic_panel)
    public LinearLayout mic_panel;
    /**
     * Despite its name, applyInputMode stores its showKeyboard flag here, so the default true
     * makes initView start in keyboard mode.
     */
    public   boolean voiceMode=true;
    /**
     * Set only by onFocusChange. Dictated text and synthetic delete key events go to this editor,
     * and those paths do nothing while it is null.
     */
    public EditText lastFocusedEditor;
    public Handler messageHandler;
    @Bind(R.id.icon_mic)
    public TextViewWebFontIcon webFontMic;
    @Bind(R.id.icon_keyboard)
    public TextViewWebFontIcon webFontKeyboard;

    @Bind(R.id.voice_panel)
    public TextView voicePanel;
    public SpeechRecognizer speechRecognizer;

    public final int FILE_TYPE_IMAGE = 0;
    public final int FILE_TYPE_VIDEO = 1;

    /**
     * Backing list of imageAdapter in display order; each add or remove must be followed by
     * notifyDataSetChanged so the grid matches.
     */
    public ArrayList<LocalFileInfo> selectedFiles = new ArrayList<>();
    /**
     * Rebuilt from selectedFiles by classifyFiles on each confirm and passed to pendingCallback
     * together with videoFiles.
     */
    public ArrayList<LocalFileInfo> photoFiles = new ArrayList<>();
    public ArrayList<LocalFileInfo> videoFiles = new ArrayList<>();
    public ArrayList<LocalFileInfo> otherFiles = new ArrayList<>();
    public boolean useCamera = false;
    /**
     * Grid adapter that reads selectedFiles directly by position; the count is the list size and
     * the item id is the position.
     */
    public BaseAdapter imageAdapter = new BaseAdapter() {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when none is offered for reuse. Its holder caches the child
            // views, and each new cell is sized itemSize square.
            if (convertView == null) {
                convertView = (RelativeLayout) layoutInflater.inflate(R.layout.media_make_editor, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final LocalFileInfo info = selectedFiles.get(position);
            final String path = info.getPath();
            // 类型 1 为视频，0 为图片
            if( info.getType()==1){
                //视频缩略图的展示
                holder.videoPlayIcon.setVisibility(View.VISIBLE);
                // Type 1 entries hold file paths, so the path is turned into a file Uri for the
                // video thumbnail loader.
                Uri fileUri = Uri.fromFile(new File(path));
                ImageLoader.loadVideo(ActivityMediaInput.this, fileUri, holder.photo, thumbSize, thumbSize);
            }else if(info.getType()==0){
                holder.videoPlayIcon.setVisibility(View.GONE);
                ImageLoader.loadImage(ActivityMediaInput.this, info.getPath(), holder.photo, thumbSize, thumbSize);
            }else{
                //类型的判断
                int fileType= FileTypeUtils.getFileType(path);
                // Entries of any other type are classified from the file itself: a result of 2 is
                // shown as a video with its first frame, and anything else as an image.
                if(fileType==2){
                    holder.videoPlayIcon.setVisibility(View.VISIBLE);
                    //视频第一帧的获取
                    String videoFirst =FileTypeUtils.getVideoFrame(path);
                    // When getVideoFrame gives back an empty string, the static movieclip drawable
                    // is shown instead of a loaded frame.
                    if(videoFirst.equals("")){
                        holder.photo.setImageDrawable(ContextCompat.getDrawable(ActivityMediaInput.this, R.drawable.movieclip));
                    }else{
                        ImageLoader.loadFrame(ActivityMediaInput.this, videoFirst, holder.photo, thumbSize, thumbSize);
                    }
                }else{
                    holder.videoPlayIcon.setVisibility(View.GONE);
                    ImageLoader.loadImage(ActivityMediaInput.this, info.getPath(), holder.photo, thumbSize, thumbSize);
                }
            }
            // The delete listener is attached again on every getView, so a reused cell removes the
            // entry at the position it now shows.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFiles.remove(position);//删除照片，刷新表格
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView photo;
            public ImageView videoPlayIcon;
            public View deleteButton;

            public ViewHolder(View root) {
                photo = (ImageView) root.findViewById(R.id.photo);
                videoPlayIcon = (ImageView) root.findViewById(R.id.iv_video_play);
                deleteButton = root.findViewById(R.id.delete);
            }
        }
    };
    //判断是否到达9个媒体文件的上限
    private boolean canAddMore() {
        boolean result = true;
        // Uses >= so adding is refused once the count reaches maxFileCount; for example, with 9
        // files a tenth is blocked and a tip dialog is shown.
        if (selectedFiles.size() >= maxFileCount) {
            DialogUtils.createMessageTip(this, getResources().getString(R.string.media_cannot_over9)).show();
            result = false;
        }
        return result;
    }

    private boolean isOverLimit(){
        boolean result = false;
        if (selectedFiles.size() > maxFileCount) {
            DialogUtils.createMessageTip(this, getResources().getString(R.string.media_cannot_over9)).show();
            result = true;
        }
        return result;
    }
    private void addVideoPath(String videoPath) {
        addVideoFile(videoPath);
    }
    /**
     * Wraps the path as a type 1 entry and adds it through addSelectedFile, which also refreshes
     * the grid.
     */
    private void addVideoFile(String videoPath) {
        addSelectedFile(new LocalFileInfo(1, videoPath));
        notifySelectionChanged();
    }
    /***
     * 切换到拍照模式
     */
    private void openJCamera(){
        if (!canAddMore()) {//先去判断是否能够再添加内容，如果数量已经达到上限，无法继续添加了。
            return;
        }
        // Returns without opening the camera when the permission check fails.
        if(!PermissionUtils3.checkCameraPermission(this)){
            return;
        }
        Intent intent = new Intent(ActivityMediaInput.this, JCameraActivity.class);
        intent.putExtra("video_time", videoTimeLimit);
        intent.putExtra("camera_type", 259);
        // The camera activity reports back through this static callback rather than an activity
        // result. onDestroy clears it so it does not keep this activity reachable.
        JCameraActivity.resultCallback=new CameraCallback() {
            @Override
            public void onSuccess(Object data, int type) {
                // Type 2 carries an Intent with an image path and a video path, and only the video
                // path is added. Type 1 carries the image location, read with toString and added
                // as a type 0 entry.
                if(type==2){
                    Intent extras=(Intent)data;
                    String imgPath = extras.getStringExtra("camera_image_path");
                    String videoPath = extras.getStringExtra("camera_video_path");
                    LogBuilder.logConcat("CameraActivity onSuccess  videoPath=   ", videoPath,logTag);
                    LogBuilder.logConcat("CameraActivity onSuccess   imgPath=  ", imgPath,logTag);
                    addVideoPath(videoPath);
                } else if(type ==1){
                    String URI=data.toString();
                    LocalFileInfo localFileInfo = new LocalFileInfo(0, URI);
                    addSelectedFile(localFileInfo);
                    notifySelectionChanged();
                }
            }

            @Override
            public void onError(String errorId, int type, String msg) {

            }
        };
        startActivity(intent);
    }
    /*点击图片后多屏展示图片*/
    private final static int REQUEST_PHOTODETAIL_TYPE_IMAGES = 1001;
    /**
     * Request code 123 makes EasyPermissions call this again once both permissions are granted,
     * and the else branch then runs.
     */
    @AfterPermissionGranted(123)
    private void goToPhotoPickActivityWithPermissions() {
        String exstorge_permission= Manifest.permission.READ_EXTERNAL_STORAGE;
        String camera_permission= Manifest.permission.CAMERA;
        final String[] need_Permissions = new String[]{
                exstorge_permission,
                camera_permission
        };
        if(!EasyPermissions.hasPermissions((Context) this, need_Permissions)){
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, need_Permissions);
        }else{
            // useCamera chooses between the system camera and the gallery picker; pickPhoto sets
            // it to false before calling here.
            if(useCamera){
                openSystemCamera();
            }else{
                launchPhotoPicker();
            }
        }
    }

    /**
     * Location of the file the system camera writes to. It is kept because the REQUEST_CAMERA
     * branch adds this Uri and never reads the result Intent.
     */
    public Uri cameraUri;
    /**
     *  调用系统的相机
     */
    public void openSystemCamera() {
        PackageManager pm = getPackageManager();
        // A missing camera feature and the lack of any activity for the capture intent both end in
        // the same error toast.
        if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = CameraFileUtils.createImageFile();
            // cameraUri is stored before the launch so onActivityResult can add the photo later;
            // the Uri put in EXTRA_OUTPUT comes from a separate call.
            cameraUri = CameraFileUtils.getFileUri(photoFile);
            Uri outputUri = CameraFileUtils.getOutputUri(intent, photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            if (intent.resolveActivity(pm) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                BaseApplication.showToastText(getString(R.string.open_camera_error));
            }
        }else{
            BaseApplication.showToastText(getString( R.string.open_camera_error));
        }

    }
    /**
     * Handles speech recognition events; only onResult changes state, by inserting text and
     * restarting listening.
     */
    public RecognizerListener recognizerListener=new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }
        @Override
        public void onBeginOfSpeech() {
        }
        @Override
        public void onEndOfSpeech() {
        }
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
           /*
            按住录制，语音转文字的接口
            在这里实时获取语音到文本的转换结果。
             */
            appendVoiceResult(recognizerResult);
            if(!b){//如果不是最后的结果，就跳出回调
                return;
            }
            // On a final result the session has ended, so listening starts again as long as the
            // recording view is visible. This keeps dictation going until the panel is released
            // and stopVoiceInput hides the view.
            if(mVoiceSendingView.getVisibility()==View.VISIBLE){
                //只要语音动画还在，就要不间断的去录音
                if(speechRecognizer!=null) {
                    speechRecognizer.startListening(recognizerListener);
                }
            }

        }
        @Override
        public void onError(SpeechError speechError) {
             /*
            语音转文本的错误输出
                 */
            speechError.getPlainDescription(true);

        }
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Sends one delete to the last focused editor when the button is pressed; the held repeat uses
     * ACTION_MULTIPLE in sendDeleteKeyRepeat.
     */
    private void sendDeleteKeyDown() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        if (lastFocusedEditor != null) {
            lastFocusedEditor.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        }
    }

    private void sendDeleteKeyRepeat() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
        if (lastFocusedEditor != null) {
            lastFocusedEditor.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        }
    }

    private void hideVoiceTips() {
        mVoiceSendingView.hideTips();
    }

    /**
     * 结束语音输入
     */
    public void stopVoiceInput() {
        // Unlike stopVoiceInputSafe, this assumes the view and speechRecognizer are both non-null;
        // it is called when the voice panel is released.
        mVoiceSendingView.release();
        mVoiceSendingView.setVisibility(View.GONE);
        if (speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
    }
    /**
     * Null-checked version, used from lifecycle callbacks, focus changes and mode switches.
     */
    public void stopVoiceInputSafe() {
        if (mVoiceSendingView != null) {
            mVoiceSendingView.release();
            mVoiceSendingView.setVisibility(View.GONE);
        }
        if (speechRecognizer != null && speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
    }
    /**
     * Creates the recognizer with the empty initListener and hides the recording tips; initView
     * calls it once, before applying the input mode.
     */
    private void initSpeech(){
        //创建语音识别器
        speechRecognizer = SpeechHelper.createRecognizer(this, initListener);
        hideVoiceTips();
    }
    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int error) {
        }
    };


    /*切换输入模式
    * showKeyboard 为 true 时切换到键盘输入*/
    private void toggleInputMode(boolean showKeyboard) {
        // The click path always passes saveState true, so focus may be requested on the editor.
        applyInputMode(showKeyboard, true);
    }
    /**
     * Stops any dictation first so a mode switch never leaves the recognizer listening.
     * showKeyboard true shows rl_mic and the soft keyboard, hides mic_panel and highlights the
     * keyboard icon; false does the reverse.
     */
    private void applyInputMode(boolean showKeyboard, boolean saveState) {
        stopVoiceInputSafe();
        this.voiceMode = showKeyboard;
        if (showKeyboard) {
            // 隐藏语音输入面板
            mic_panel.setVisibility(View.GONE);
            rl_mic.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(ActivityMediaInput.this,content_input);
            webFontKeyboard.setWebFontTextColor(false, ContextCompat.getColor(ActivityMediaInput.this,R.color.app_colorAccent_dark));
            webFontMic.setWebFontTextColor(true, 0);
            // If no editor has focus yet, requestFocus fires onFocusChange, which sets
            // lastFocusedEditor for the check below. initView passes saveState false so the first
            // layout does not take focus.
            if (lastFocusedEditor == null) {
                if (saveState) {
                    this.content_input.requestFocus();
                }
            }
            if(lastFocusedEditor != null){
                KeyboardUtils.showSoftInput(lastFocusedEditor);
            }
        } else {
            KeyboardUtils.hideKeyboard(ActivityMediaInput.this,content_input);
            webFontKeyboard.setWebFontTextColor(true, 0);
            webFontMic.setWebFontTextColor(false, ContextCompat.getColor(ActivityMediaInput.this,R.color.app_colorAccent_dark));
            if (lastFocusedEditor == null) {
                if (saveState) {
                    this.content_input.requestFocus();
                }
            }
            if(lastFocusedEditor != null){
                KeyboardUtils.hideSoftInput(lastFocusedEditor);
            }
            // 展示语音输入面板
            mic_panel.setVisibility(View.VISIBLE);
            rl_mic.setVisibility(View.GONE);
        }

    }


    /**
     * Inserts the parsed text at the cursor of lastFocusedEditor, so dictation lands where the
     * caret was left; for example, cursor 4 in "abcdefg" with result "xy" gives "abcdxyefg".
     */
    private void appendVoiceResult(RecognizerResult recognizerResult) {
        int cursorPos;
        // Requesting focus lets onFocusChange fill lastFocusedEditor; if it is still null
        // afterward, the result is dropped.
        if(lastFocusedEditor==null){
            this.content_input.requestFocus();
        }
        if (lastFocusedEditor != null) {
            cursorPos = lastFocusedEditor.getSelectionStart();
        } else {
            return;
        }
        String str = SpeechHelper.parseResult(recognizerResult);
        lastFocusedEditor.getText().insert(cursorPos, str);
         LogBuilder.logConcat("语音获取的结果 voiceResult=", str,logTag);
    }

    /**
     * Holds the activity weakly so delayed delete-repeat messages do not keep a finished activity
     * alive; messages that arrive after it is collected are ignored.
     */
    public class MessageHandler extends Handler {
        public WeakReference<ActivityMediaInput> activityRef;

        public MessageHandler(ActivityMediaInput act) {
            super();
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityMediaInput activity = activityRef.get();
            if (activity != null)
                switch (msg.what) {
                    case MSG_DELETE_REPEAT:
                        // 长按删除键时循环发送删除
                        LogUtils2.log(logTag,"handleMessage");
                        activity.sendDeleteKeyRepeat();
                        // Removing before sending again keeps only one repeat message queued, so a
                        // second long click cannot double the rate.
                        messageHandler.removeMessages(MSG_DELETE_REPEAT);
                        messageHandler.sendEmptyMessageDelayed(MSG_DELETE_REPEAT, 50);
                        break;
                    case MSG_FINISH:
                        activity.onFinishRequested();
                        break;
                    default:
                        break;
                }

    }
    }
    /**
     * Shows a success toast, then finishes with RESULT_OK unless interceptFinish returns true.
     */
    public void onFinishRequested() {
        clearTransientState();
        BaseApplication.showToast(R.string.successful_operation);
        if (!this.interceptFinish()) {
            setResult(RESULT_OK);
            finish();


        }

    }

    private void clearTransientState() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate so verticalSpacing and itemSize are already set when later
        // setup and the adapter read them.
        computeLayoutSizes();
        highlightColor = -65536;
        super.onCreate(savedInstanceState);
        // Created here because the delete button's long click and the repeat loop both post to it.
        messageHandler = new MessageHandler(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("page_title");
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        // The initial text is placed in the editor with the caret at its end.
        defaultContent = intent.getStringExtra(DEFAULT_CONTENT_KEY);
        if (defaultContent != null) {
            content_input.setText(defaultContent);
            content_input.setSelection(defaultContent.length());
        }
        // A limit above zero installs a LengthFilter that cuts input off at the limit, plus a
        // watcher that shows a toast once the text reaches it. For example, with 100 the 100th
        // character shows the toast and further characters are dropped.
        lengthLimit = intent.getIntExtra(LENGTH_LIMIT_KEY, -1);
        if (lengthLimit > 0) {
            content_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimit)});
            content_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() >= ActivityMediaInput.getLengthLimit()) {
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
        // A missing or empty hint extra falls back to the input_content string.
        String contentHint = intent.getStringExtra(CONTENT_HINT_KEY);
        if (!TextUtils.isEmpty(contentHint)) {
            content_input.setHint(contentHint);
        } else {
            content_input.setHint(R.string.input_content);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {//如果没有焦点就不处理
            return;
        }



        // Gaining focus ends any running dictation before lastFocusedEditor is updated.
        stopVoiceInputSafe();
        switch (v.getId()) {
            case R.id.content_input:
                lastFocusedEditor = content_input;
                LogUtils2.log(logTag,"标题的主题和描述的editextview的焦点变化监听 hasFocus="+hasFocus);
                break;
            default:
                break;
        }
    }
    /**
     * Target of every click listener bound for this layout. The mic switches to voice mode and
     * both keyboard icons switch to keyboard mode. addPhoto opens a photo or video menu and
     * icon_camera opens the custom camera, and both hide the soft input first.
     */
    @Override
    @OnClick({R.id.addPhoto, R.id.icon_camera, R.id.icon_mic, R.id.icon_keyboard, R.id.icon_keyboard_open})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_mic:
                toggleInputMode(false);
                break;
            case R.id.icon_keyboard_open:
            case R.id.icon_keyboard:
                toggleInputMode(true);
                break;
            case R.id.addPhoto:
                KeyboardUtils.hideSoftInput(content_input);
                DialogUtils.createPopupMenu(this, BaseApplication.getResStringArray(R.array.menu_forum_add_photo_video), 3001, new OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {//选取照片
                            pickPhoto();
                        } else if (position == 1) {//选取视频
                            launchVideoSelect();
                        }
                    }
                }).showMenu();
                break;
            case R.id.icon_camera:
                KeyboardUtils.hideSoftInput(content_input);
                openJCamera();
                break;

        }
    }
    /**
     * Checks the cap before any permission prompt, so a full grid never asks for permissions.
     */
    private void pickPhoto() {
        if (!canAddMore()) {
            return;
        }
        useCamera = false;
        goToPhotoPickActivityWithPermissions();
    }
    public void computeLayoutSizes() {
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.padding_7);
        // Four spacings are taken from the screen width and the rest is split across three
        // columns. For example, a 1080 px screen with 14 px spacing gives (1080 - 56) / 3 = 341
        // px, with integer division dropping the remainder.
        itemSize = (AppContext.screenWidthPx - verticalSpacing * (2 + 2)) / 3;
    }
    /**
     * The chosen video comes back as a VideoInfo2 under REQUEST_VIDEO_SELECT; the bundle passes
     * videoTimeLimit on to the selection page.
     */
    private void launchVideoSelect(){
        if (!canAddMore()) {
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putInt("forum_video_time_limit", videoTimeLimit);
        bundle.putInt("page_type_key", 502);
        PageNavigator.startSimpleBackForResult(this, REQUEST_VIDEO_SELECT,bundle, SimpleBackPage.VIDEO_SELECT.getValue());
    }

    private void launchPhotoPicker() {
        Intent intent = new Intent(ActivityMediaInput.this, PhotoPickActivity.class);
        // The remaining slots are 9 minus the current count; for example, 3 selected gives 6. At
        // zero a toast is shown and the picker does not open.
        int canAddMaxCount = 9 - selectedFiles.size();
        if (canAddMaxCount != 0) {
            intent.putExtra("CODE_FOR_PHOTOPICK_DATE", canAddMaxCount);
        } else {
            BaseApplication.showToast(R.string.media_cannot_over9);
            return;
        }
        startActivityForResult(intent, 1000);
    }
    private void addSelectedFile(LocalFileInfo info) {
        selectedFiles.add(info);
        imageAdapter.notifyDataSetChanged();
    }

    private void notifySelectionChanged() {
    }
    /**
     * Adds or removes entries in selectedFiles by request code: 1000 is the picker, REQUEST_CAMERA
     * the system camera, REQUEST_PHOTODETAIL_TYPE_IMAGES the detail view reporting deletions, and
     * REQUEST_VIDEO_SELECT the video page. Results other than RESULT_OK leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.log(logTag,"requestCode="+requestCode+"   resultCode="+resultCode);
        if(requestCode==1000){//相册选图返回的结果
            if(resultCode==RESULT_OK){
                //图片列表的获取
                ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("IMAGE_URL_LIST");
                LogUtils2.log(logTag,"imageURLListTemp 1="+imageURLListTemp);
                if(imageURLListTemp.size() !=0){
                    // Picked images are appended as type 0 without passing through canAddMore; the
                    // picker was given the remaining slot count instead.
                    for(String imageUrl : imageURLListTemp){
                        LocalFileInfo localFileInfo=new LocalFileInfo(0,imageUrl);
                        selectedFiles.add(localFileInfo);
                    }
                    imageAdapter.notifyDataSetChanged();
                    notifySelectionChanged();
                }
            }
        }else if(requestCode== REQUEST_CAMERA){//使用原生相机返回的结果
            if(resultCode==RESULT_OK){
                // cameraUri, set in openSystemCamera, identifies the new photo, since the result
                // Intent is not read here.
                if(cameraUri!=null){
                    final ImageInfo imageInfo = new ImageInfo(cameraUri.toString());
                    String URI=imageInfo.path;
                    LocalFileInfo localFileInfo = new LocalFileInfo(0, URI);
                    selectedFiles.add(localFileInfo);
                    imageAdapter.notifyDataSetChanged();
                    notifySelectionChanged();
                }
            }
        }else if(requestCode==REQUEST_PHOTODETAIL_TYPE_IMAGES){
            if(resultCode==RESULT_OK){
                ArrayList<String> imageURLListDel = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                LogUtils2.log(logTag,"imageURLListDel 2="+imageURLListDel);
                for(String imageUrl : imageURLListDel){
                    // After a removal, i steps back so the element that shifted into slot i is
                    // also checked. Every entry matching a deleted path is removed, duplicates
                    // included.
                    for(int i=0;i< selectedFiles.size();i++){
                        if(imageUrl.equals(selectedFiles.get(i).getPath())){
                            selectedFiles.remove(i);
                            i--;
                        }
                    }
                }
                imageAdapter.notifyDataSetChanged();
                if(selectedFiles.size()==0){
                    //adapter为空的才更新这个
                    notifySelectionChanged();
                }

            }
        }else if(requestCode==REQUEST_VIDEO_SELECT){
            if(resultCode==RESULT_OK){
                VideoInfo2 info2 = (VideoInfo2) data.getSerializableExtra("video_info");
                // A null video_info leaves the list unchanged.
                if (info2 != null) {
                    addVideoPath(info2.getPath());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Static so the confirm handler can reach the callback stored by launchEditor or
     * launchEditorForResult; each later launch replaces it.
     */
    public static EditInputCallback pendingCallback;
    /**
     * Starts EditActivityMy with the title, default text, limit and hint under this class's extra
     * keys, and stores the callback before launching.
     */
    public static void launchEditorForResult(Activity activity, String title, String contentHint,
                                             String defaultContent, int lengthLimit,
                                             int requestCode, EditInputCallback editInputCallback) {
        Intent intent = new Intent(activity, EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(DEFAULT_CONTENT_KEY, defaultContent);
        intent.putExtra(LENGTH_LIMIT_KEY, lengthLimit);
        intent.putExtra(CONTENT_HINT_KEY, contentHint);
        pendingCallback = editInputCallback;
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Same as launchEditorForResult except that no length limit extra is put, so a reader
     * defaulting to -1 applies no limit.
     */
    public static void launchEditor(Activity activity, String title, String contentHint, String defaultContent,
                                    int requestCode, EditInputCallback editInputCallback) {
        Intent intent = new Intent(activity, EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(DEFAULT_CONTENT_KEY, defaultContent);
        intent.putExtra(CONTENT_HINT_KEY, contentHint);
        pendingCallback = editInputCallback;
        activity.startActivityForResult(intent, requestCode);
    }
    public static int getLengthLimit(){
        return lengthLimit;
    }
    /*点击图片后多屏展示图片*/
    private void showPhotoDetail(String imagePath) {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        ArrayList<String> imageUrls;
        imageUrls = new ArrayList<>();
        imageUrls.add(imagePath);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
        intent.putExtra("CURRENT_IMAGE_POSITION", 1);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        startActivityForResult(intent, REQUEST_PHOTODETAIL_TYPE_IMAGES);
    }
    private void playVideo(String videoUrl) {
        PageNavigator.startVideoPlayer(this, videoUrl);
    }


    /**
     * Adds one confirm action that is always shown in the toolbar together with its text.
     */
    public void addMenuItems(Menu menu) {
        MenuItem menuItem = menu.add(0, R.id.menu_tick, 0, BaseApplication.getResString( R.string.confirm));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }
    public void handleMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_tick:
                // Confirm does nothing without a callback. The callback gets the text and the
                // photo and video lists only when every file was classified.
                if (pendingCallback != null) {
                    classifyFiles();
                    if (allFilesClassified()) {
                        pendingCallback.onConfirm(content_input.getText().toString(), photoFiles, videoFiles, this);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Counts the type 0 and type 1 entries and compares that count with the classified lists.
     * classifyFiles returns at the first bad file, so a mismatch means it failed; for example, 3
     * entries with the second missing gives 1 photo against a count of 3, and the result is false.
     */
    boolean allFilesClassified() {
        int count = 0;
        for (LocalFileInfo info : selectedFiles) {
            if (info.getType() == 0 || info.getType() == 1) {
                count++;
            }
        }
        return count == photoFiles.size() + videoFiles.size();
    }
    /**
     * Rebuilds photoFiles and videoFiles from selectedFiles and stamps each entry with its grid
     * position as a sort index. It stops at the first missing or overlong file and shows a toast
     * naming that file's 1-based position.
     */
    public void classifyFiles() {
        LogUtils2.log(logTag, "ForumAddActivity 开始  uploadImagesByType");

        photoFiles.clear();
        videoFiles.clear();
        otherFiles.clear();
        for (int i = 0; i < selectedFiles.size(); i++) {
            LocalFileInfo info = selectedFiles.get(i);
            // The sort index records the grid order so it survives the split into separate photo
            // and video lists.
            info.setSortIndex(i);
            if (info.getType() == 0) {
                //根据图片的路径来看文件到底存在不存在
                if (!FileUtils.isFileExists(info.getDisplayName())) {
                    BaseApplication.showToastText(String.format(BaseApplication.getResString(R.string.photo_not_exist), i + 1));
                    return;
                }
                photoFiles.add(info);
            } else if (info.getType() == 1) {
                if (!FileUtils.isFileExists(info.getPath())) {//根据视频的路径来判断文件是否存在
                    BaseApplication.showToastText(String.format(BaseApplication.getResString(R.string.video_not_exist), i + 1));
                    return;
                }
                //时间的长度判断,如果VIDEO时长值为-1，说明是不受时间限制
                if (videoTimeLimit != -1 && (MediaDurationUtils.getDuration(info.getPath()) / 1000L > (videoTimeLimit + 3))) {//视频时长获取
                    BaseApplication.showToastText(String.format(BaseApplication.getResString(R.string.chat_video_duration_too_long), i + 1));
                    return;
                }
                videoFiles.add(info);
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the recording view before listening, because onResult uses its visibility to decide
     * whether to keep restarting.
     */
    public void startVoiceRecognition(){
        // 显示录音动画并开始识别
        mVoiceSendingView.setVisibility(View.VISIBLE);
        mVoiceSendingView.showRecording();
        if(speechRecognizer!=null){
            speechRecognizer.startListening(recognizerListener);
        }

    }
    /**
     * Request code 0 makes EasyPermissions run this again once the audio permission is granted.
     */
    @AfterPermissionGranted(0)
    private void beginVoiceInput() {
        final String permission_record_audio = Manifest.permission.RECORD_AUDIO;
        final String[] need_Permissions = new String[]{permission_record_audio};
        if(!EasyPermissions.hasPermissions((Context) this, need_Permissions)){
            EasyPermissions.requestPermissions(this,getResources().getString( R.string.permissions_request_recode_audio), 0, need_Permissions);
        } else {
            startVoiceRecognition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dictation is stopped on both resume and pause, so it never carries across a lifecycle
        // change.
        stopVoiceInputSafe();
    }

    @Override
    public void onPause() {
        stopVoiceInputSafe();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the recognizer and clears the static camera callback so neither outlives this
        // activity.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        JCameraActivity.resultCallback = null;
        super.onDestroy();
    }
    /**
     * Pressing the voice panel starts dictation, and releasing or cancelling stops it. Pressing
     * btn_del deletes once; releasing it stops the repeat started by its long click and sends a
     * key-up to the editor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.voice_panel) {//按下语音录制按钮时
                    voicePanel.setText(ActivityMediaInput.this.getResources().getString( R.string.chat_release_send));
                    beginVoiceInput();
                } else if (v.getId() == R.id.btn_del) {
                    sendDeleteKeyDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.voice_panel) {//松开，停止录音
                    voicePanel.setText( getResources().getString( R.string.chat_press_talk));
                    stopVoiceInput();
                } else if (v.getId() == R.id.btn_del) {//长按删除停止连续删除
                    this.messageHandler.removeMessages(MSG_DELETE_REPEAT);
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    if (lastFocusedEditor != null) {
                        lastFocusedEditor.onKeyUp(KeyEvent.KEYCODE_DEL, keyEvent);
                    }
                }
                break;
        }

        // Returning false leaves the event to the view, which the delete button's long-click
        // listener needs in order to fire.
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        addMenuItems(menu);
        return true;
    }

    /**
     * Called when an item in the menu is selected.
     *
     * @param item The selected item.
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled, whatever the superclass returned.
        super.onOptionsItemSelected(item);
        handleMenuItemSelected(item);
        return true;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_media_input;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        // The video time limit comes from the intent and is -1 when the extra is absent.
        videoTimeLimit = getIntent().getIntExtra("forum_video_time_limit", -1);
        content_input.setOnFocusChangeListener(this);

        thumbSize = DensityUtil.dpToPx(96.0F, this);
        mGridView.setAdapter(imageAdapter);
        mGridView.setVerticalSpacing(verticalSpacing);
        // Type 0 opens the image detail view, and any other type is played as a video.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalFileInfo info = selectedFiles.get(position);
                if (info != null) {
                    if (info.getType() == 0) {
                        showPhotoDetail(info.getPath());
                    } else {
                        playVideo(info.getPath());
                    }
                }
            }
        });
        voicePanel.setOnTouchListener(this);
        findViewById(R.id.btn_del).setOnTouchListener(this);
        // A long click starts the repeat loop: the first message runs at once and each run queues
        // the next in 50 ms until onTouch removes it.
        findViewById(R.id.btn_del).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtils2.log(logTag,"----------onLongClick");
                messageHandler.sendEmptyMessage(MSG_DELETE_REPEAT);
                return false;
            }
        });
        //语音转换的初始化工作
        initSpeech();
        //设置输入模式

        applyInputMode(voiceMode, false);
    }

    @Override
    public void initData() {
    }

}
