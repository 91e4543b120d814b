/*
 * Lets the user edit one text entry of a medical case, chosen by the "type" extra as a check
 * description, a check conclusion or a medical history, and submit it to the server.
 * initFromIntent sets the title, hint, autocomplete templates and starting text, and sets up
 * speech recognition with a floating voice button once overlay permission is present. Pressing the
 * button records audio and inserts recognized text at the cursor; releasing it stops recording and
 * brings the keyboard back. The tick menu item calls submitContent, which posts the entry and,
 * after a non-error reply, returns the text to the caller with RESULT_OK.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.MedicalHistory;
import com.zaltator.medicalcloud.bean.Constants;
import com.zaltator.medicalcloud.bean.cooperation.CheckConclusionWithSenderInfo;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUsersCasesStatus;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.MoveVoiceInputImgBtn;
import com.zaltator.medicalcloud.widget.UltraMultipleAutoCompleteTextView;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

import com.zaltator.medicalcloud.adapter.AutoCompleteAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.init.BackgroundInitializer;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.speech.SpeechHelper;
import com.zaltator.medicalcloud.log.Logger;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;

public class CaseCheckEditActivity extends BaseActivity {

    @Bind(R.id.editText_content) public UltraMultipleAutoCompleteTextView etContent;
    @Bind(R.id.conclusion_list) public ViewPager     mSVConclusionList;
    @Bind(R.id.conclusion_area) public RelativeLayout   mRLConclusionArea;
    @Bind(R.id.left_arrow) public TextView mTVLeftArrow;
    @Bind(R.id.right_arrow) public TextView mTVRightArrow;
    @Bind(R.id.page_num) public TextView mTVPageNum;
    @Bind(R.id.voice_sending) public VoiceSendingView mVoiceSendingView;

    /**
     * Values other than 2, 3 and 6 leave the title, hint and voice input unset and make
     * submitContent send nothing.
     */
    public int     checkType; // check type 2：description; type 3：conclusion; type 6: history
    public int     caseId;
    /**
     * Stays -1 unless the type is 2 or 3, which set it to descriptionMode or conclusionMode;
     * findOwnContent uses it to pick which text field to read.
     */
    public int     listType                        = -1; // description:0; conclusion:1
    /**
     * Filled as current/total by updatePageIndicator, so page 2 of 5 reads "2/5".
     */
    public String  pageFormat         = "%s/%s";

    public final int descriptionMode = 0;
    public final int conclusionMode = 1;

    public MoveVoiceInputImgBtn voiceInputButton;

    /**
     * Created only in setupVoiceInput; cancelVoiceInput and stopVoiceInput call it without a null
     * check, so they rely on setupVoiceInput having run.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Defaults to 0 when the extra is missing; the conclusion submit only marks the case
     * accomplished when this is non-zero.
     */
    public int cooperationId;

    /**
     * The same listener is passed to every startListening call: errors become a toast and each
     * result chunk is inserted into the edit field.
     */
    public RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onError(SpeechError error) {
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            insertRecognizedText(result);
            // after the last result, keep listening while the recording view is still shown
            if (isLast && mVoiceSendingView.getVisibility() == View.VISIBLE) {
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

    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Zero means the recognizer engine started; any other code is shown to the user in a
            // toast.
            if (code != 0) {
                showToast("init failed ,error code" + code);
            }
        }
    };

    /**
     * Creates the floating voice button and routes press, release and cancel to the voice methods.
     * Reached from setupVoiceInput or, after the overlay settings screen returns, from
     * onActivityResult; onResume and onPause then add and remove the button.
     */
    private void initVoiceButton(){
        voiceInputButton = new MoveVoiceInputImgBtn(this);
        voiceInputButton.createFloatView();
        voiceInputButton.setOnPressListener(new MoveVoiceInputImgBtn.onPressListener() {

            @Override
            public void onPress() {
                beginVoiceInput();
            }

            @Override
            public void onUp() {
                stopVoiceInput();
            }

            @Override
            public void onCancel() {
                cancelVoiceInput();
            }
        });

        mVoiceSendingView.hideTips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the overlay settings screen started in setupVoiceInput; the button is
        // only created if the user granted overlay permission there.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                initVoiceButton();
            }

        }
    }

    /**
     * Tagged with request code 0, the same code passed to requestPermissions below.
     */
    @AfterPermissionGranted(0)
    private void beginVoiceInput() {
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO};
        // With RECORD_AUDIO already granted, recording starts at once; otherwise the system
        // request is made with the rationale string.
        if (EasyPermissions.hasPermissions(CaseCheckEditActivity.this, perms)) {
            startVoiceRecording();
        } else {
            String rationale = getResources().getString(R.string.permissions_request_recode_audio);
            EasyPermissions.requestPermissions(CaseCheckEditActivity.this, rationale, 0, perms);
        }
    }

    /**
     * Uses cancel rather than stopListening, and unlike stopVoiceInput it does not bring the
     * keyboard back.
     */
    public void cancelVoiceInput() {
        mVoiceSendingView.release();
        mVoiceSendingView.setVisibility(View.GONE);
        if (speechRecognizer.isListening()){
            speechRecognizer.cancel();
        }
    }

    /**
     * Hiding the recording view before stopping means onResult sees it gone and does not restart
     * listening when the last result arrives; the keyboard then reopens on the edit field.
     */
    public void stopVoiceInput() {
        mVoiceSendingView.release();
        mVoiceSendingView.setVisibility(View.GONE);

        if (speechRecognizer.isListening())
            speechRecognizer.stopListening();

        KeyboardUtils.showKeyboard(etContent);
    }

    /**
     * The view is made visible before listening starts because onResult keeps restarting
     * recognition only while this view is visible.
     */
    public void startVoiceRecording() {
        mVoiceSendingView.setVisibility(View.VISIBLE);
        mVoiceSendingView.showRecording();

        speechRecognizer.startListening(recognizerListener);
        KeyboardUtils.hideKeyboard(etContent);
    }

    /**
     * Inserts at the selection start without replacing any selection: with "ab" and the cursor
     * after "a", a result "X" gives "aXb".
     */
    private void insertRecognizedText(RecognizerResult result) {
        int selectionStart = etContent.getSelectionStart();
        String text = SpeechHelper.parseResult(result);
        etContent.getText().insert(selectionStart, text);
    }

    private void showToast(String message) {
        BaseApplication.showToast(message);
    }

    /**
     * Hides the soft keyboard using the window token of whichever view currently has focus, so
     * some view must hold focus.
     */
    @OnClick(R.id.page_num)
    public void hideInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * ViewPager clamps the index, so pressing past the last page leaves the pager on it.
     */
    @OnClick(R.id.right_arrow)
    public void showNext() {
        hideInput();
        mSVConclusionList.setCurrentItem(mSVConclusionList.getCurrentItem() + 1);
    }

    /**
     * Same as showNext in the other direction; index 0 stays at 0.
     */
    @OnClick(R.id.left_arrow)
    public void showPre(View view) {
        hideInput();
        mSVConclusionList.setCurrentItem(mSVConclusionList.getCurrentItem() - 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_check_edit;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Reads "type", "caseID" (-1 if missing) and "cooperationid_tag" (0 if missing). Types 2 and 3
     * both load the template list and differ only in the flag given to AutoCompleteAdapter and in
     * listType; type 6 gets voice input but no autocomplete.
     */
    @Override
    public void initFromIntent() {
        Intent intent = getIntent();
        checkType = intent.getIntExtra("type", 0);
        caseId = intent.getIntExtra("caseID", -1);
        listType = -1;
        cooperationId=intent.getIntExtra("cooperationid_tag", 0);

        if (checkType == 2) {
            setActionBarTitle(R.string.check_description);
            etContent.setHint(R.string.hint_description);
            AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, BackgroundInitializer.getTemplates(), 0);
            etContent.setAdapter(adapter);
            listType = 0;

            setupVoiceInput();
        }else if (checkType == 3) {
            setActionBarTitle(R.string.check_conclusion);
            etContent.setHint(R.string.hint_conclusion);
            AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, BackgroundInitializer.getTemplates(), 1);
            etContent.setAdapter(adapter);
            listType = 1;

            setupVoiceInput();
        } else if(checkType == 6){
            setActionBarTitle(R.string.check_history_description);
            etContent.setHint(R.string.hint_history_description);
            setupVoiceInput();
        }

        // The pager area holding other users' entries is hidden, so its arrows and page number are
        // out of view on this screen.
        mRLConclusionArea.setVisibility(View.GONE);
        // A missing "content" extra leaves the field empty; the cursor is then placed at the end
        // so new typing or voice text is appended.
        String content = getIntent().getStringExtra("content");
        etContent.setText(content);
        etContent.setSelection(etContent.getText().length());
    }

    /**
     * Every permission result, granted or not and for any request code, ends recording: the
     * recording view is hidden and the keyboard shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        stopVoiceInput();
    }

    /**
     * On API 23 and later without overlay permission, a dialog offers the overlay settings screen
     * for this package, started with request code 1 so onActivityResult can finish setup; in every
     * other case the button is created at once.
     */
    private void setupVoiceInput() {
        speechRecognizer = SpeechHelper.createRecognizer(this, initListener);


        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                DialogUtils.builder(this, R.string.request_permision_float_window,
                        R.string.request_permission_float_window_go_ahead, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1);
                    }
                }).show();
            } else {
                initVoiceButton();
            }
        } else {
            initVoiceButton();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Walks backwards so removals do not shift entries still to be checked. Drops the current
     * user's own entry and, for conclusionMode or descriptionMode, entries whose matching text is
     * null or empty; any other mode value only drops the user's own entries.
     */
    private void removeOwnAndEmptyEntries(ArrayList<CheckConclusionWithSenderInfo> list, int mode) {
        int userId = AppContext.getInstance().getUserId();
        for (int i = list.size() - 1; i >= 0; i--) {
            CheckConclusionWithSenderInfo info = list.get(i);
            if (info.getUserID() == userId) {
                list.remove(info);
            } else if (mode == conclusionMode) {
                if (info.getConclusion() == null || "".equals(info.getConclusion())) {
                    list.remove(info);
                }
            } else if (mode == descriptionMode && (info.getDescription() == null || "".equals(info.getDescription()))) {
                list.remove(info);
            }
        }
    }

    /**
     * Returns the current user's first matching entry text for listType, or "" when the list is
     * empty, no entry matches, or listType is -1. A null field is appended by StringBuilder as the
     * text "null".
     */
    private String findOwnContent(ArrayList<CheckConclusionWithSenderInfo> list) {
        if(list.size() == 0) return "";

        StringBuilder builder = new StringBuilder();
        int userId = AppContext.getInstance().getUserId();
        for(CheckConclusionWithSenderInfo info: list){
            if(userId == info.getUserID()){
                if(listType == descriptionMode){
                    builder.append(info.getDescription());
                }else if(listType == conclusionMode){
                    builder.append(info.getConclusion());
                }
                break;
            }
        }

        return builder.toString();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates the tick item that onOptionsItemSelected turns into submitContent.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tick, menu);
        MenuUtil.setupMenu(menu, this);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The recognizer only exists when setupVoiceInput ran, hence the null check; cancel comes
     * before destroy so a running session ends first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(speechRecognizer != null){
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tick) {
            submitContent();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Types 2 and 3 send a CheckConclusion carrying the case id, the current user id and the text
     * in the matching field; type 6 sends a MedicalHistory. For types 2 and 3 an error reply
     * leaves the screen open with no result set.
     */
    private void submitContent() {
        CheckConclusion conclusion = new CheckConclusion();
        conclusion.setCaseMedicalID(caseId);
        conclusion.setUserID(AppContext.getInstance().getUserId());

        if (checkType == 2) {
            conclusion.setDescription(etContent.getText().toString());
            ApiClient.submitCheckDescription(conclusion, new ApiCallbackAdapter() {
                @Override
                public void onResponse(String response) {
                    Logger.debug("Description", response);
                    if (ResponseHelper.isError(response))
                        return;

                    refreshCooperationState();
                    returnContentResult();

                }
            });
        } else if (checkType == 3) {
            conclusion.setConclusion(etContent.getText().toString());

            // Only when the caller passed the matching tag and a non-zero cooperation id is the
            // case also marked accomplished; that request is sent alongside the conclusion submit
            // and its reply is only logged.
            String tagString=getIntent().getStringExtra("cooperation_2_case_add_tag");
            if (("cooperation_2_case_add").equals(tagString) && cooperationId != 0) {
                CooperationUsersCasesStatus casesStatus = new CooperationUsersCasesStatus(
                        caseId, cooperationId, 0, 1);
                ApiClient.accomplishCaseConclusion(casesStatus, new ResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.info("=============AccomplishCaseConclusion",response);
                    }
                });
            }
            ApiClient.submitCheckConclusion(conclusion, new ApiCallbackAdapter() {
                @Override
                public void onResponse(String response) {
                    Logger.debug("Conclusion", response);
                    if (ResponseHelper.isError(response))
                        return;

                    refreshCooperationState();
                    returnContentResult();

                }
            });
        } else if(checkType == 6){
            MedicalHistory history = new MedicalHistory();
            history.setCaseMedicalID(caseId);
            history.setCaseHistory(etContent.getText().toString());

            // A null parse or any exception while parsing closes the screen without a result; a
            // parsed history whose case id is not positive leaves the screen open.
            ApiClient.submitMedicalHistory(history, new ApiCallbackAdapter() {
                @Override
                public void onResponse(String response) {
                    try {
                        MedicalHistory medicalHistory = ResponseHelper.parseMedicalHistory(response);
                        if (medicalHistory == null) {
                            finish();
                            return;
                        }
                        if (medicalHistory.getCaseMedicalID() > 0){
                            returnContentResult();
                        }
                    } catch (Exception e) {
                        finish();
                    }
                }
            });
        }

    }



    /**
     * Re-reads "cooperationid_tag" with default -1, unlike cooperationId's default of 0, so a
     * missing extra skips the update while an explicit 0 still sends it. Whatever the reply says,
     * the refresh broadcast is sent once it arrives.
     */
    private void refreshCooperationState() {
        int cooperationid=getIntent().getIntExtra("cooperationid_tag",-1);
        if (cooperationid != -1) {
            CooperationUsersCasesStatus casesStatus = new CooperationUsersCasesStatus(caseId,cooperationid,1);
            ApiClient.updateCooperationCaseStatus(casesStatus, new ApiCallbackAdapter() {
                @Override
                public void onResponse(String s) {
                    Intent intent = new Intent(Constants.INTENT_ACTION_REFRESH_COOPERATION_CASE_STATE);
                    sendBroadcast(intent);
                    Logger.debug("-test","casecheckeditactivity sendbroadcast");
                }
            });
        }
    }


    /**
     * The floating button sits outside the activity window, so it is removed here and added back
     * in onResume; otherwise it would stay on screen while another activity is in front.
     */
    @Override
    public void onPause(){
        super.onPause();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

        if (voiceInputButton != null){
            voiceInputButton.removeFloatBtn();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if(voiceInputButton != null){
            voiceInputButton.addFloatBtn();
        }
    }

    /**
     * Hands the edited text back under "content" with RESULT_OK and closes the screen.
     */
    private void returnContentResult() {
        Intent data = new Intent();
        data.putExtra("content", etContent.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private void hidePageIndicator() {
        mTVLeftArrow.setVisibility(View.GONE);
        mTVRightArrow.setVisibility(View.GONE);
        mTVPageNum.setVisibility(View.GONE);
    }

    /**
     * Inflates one item per entry with avatar, nickname and the text chosen by mode; a null or
     * empty avatar falls back to the default image.
     */
    private ArrayList<View> buildConclusionViews(ArrayList<CheckConclusionWithSenderInfo> list, int mode) {
        ArrayList<View> views = new ArrayList<>();
        for (CheckConclusionWithSenderInfo info : list) {
            View v = LayoutInflater.from(this).inflate(R.layout.check_conclusion_item, null);
            AvatarView avatar = (AvatarView) v.findViewById(R.id.avatar);
            TextView name = (TextView) v.findViewById(R.id.name);
            TextView content = (TextView) v.findViewById(R.id.conclusion_content);
            if (!"".equals(info.getAvatar()) && info.getAvatar() != null) {
                avatar.setAvatarUrlThumbnail(this, info.getAvatar(), true);
            } else {
                avatar.setImageResource(R.drawable.user_default_avatar);
            }

            name.setText(info.getNickname());
            if (mode == conclusionMode)
                content.setText(info.getConclusion());
            else if (mode == descriptionMode)
                content.setText(info.getDescription());

            views.add(v);
        }
        return views;
    }

    /**
     * current is one-based: on page 1 of 3 the text is "1/3" and only the right arrow shows, on 3
     * of 3 only the left shows, and with a total of 1 both arrows hide.
     */
    private void updatePageIndicator(int current, int total) {
        mTVPageNum.setText(String.format(pageFormat, current, total));
        if (current == 1)
            mTVLeftArrow.setVisibility(View.GONE);
        else
            mTVLeftArrow.setVisibility(View.VISIBLE);

        if (current == total)
            mTVRightArrow.setVisibility(View.GONE);
        else
            mTVRightArrow.setVisibility(View.VISIBLE);
    }
}
