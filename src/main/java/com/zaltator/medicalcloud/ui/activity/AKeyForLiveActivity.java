/*
 * Screen where a user edits a one-key live broadcast configuration (AKeyForLive) and then
 * schedules, updates, starts or cancels a live with it. initView reads the mode from the intent
 * extra "live_request_code" and shows the matching action rows. initData then loads the
 * configuration, either from a LiveConfig passed in or from the server, and creates a default one
 * when none comes back. Every dialog and switch writes into the shared aKeyForLive object and
 * calls saveLiveConfig, which only sends to the server when no mode was given. Cover images go
 * camera or gallery, then crop, then upload, and the people pickers report back through
 * onActivityResult codes 4000, 4002 and 4003.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.AKeyForLive;
import com.zaltator.medicalcloud.bean.AkeyForLiveMore;
import com.zaltator.medicalcloud.bean.BaseResult;
import com.zaltator.medicalcloud.bean.LiveConfig;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveInfoGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.UserItem;
import com.zaltator.medicalcloud.bean.VUserFollower;

import com.zaltator.medicalcloud.adapter.LiveInfoAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.event.DelayLiveEvent;
import com.zaltator.medicalcloud.event.LiveStartEvent;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.Md5Utils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;
import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Implements OnTimeSelectListener so that the shared TimePickerView can report the chosen start
 * date back through onTimeSelect.
 */
public class AKeyForLiveActivity extends BaseActivity implements OnTimeSelectListener {

    /**
     * Tag passed to the LogUtils2 calls here; the upload callbacks read it through getLogTag.
     */
    public static String logTag = "----AKeyForLiveActivity";
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Request codes for the camera, gallery and crop activities, matched in onActivityResult;
     * pickImageSource and initCoverDialog use the literals 1000 and 2000, which equal the first
     * two.
     */
    public static final int REQUEST_TAKE_PHOTO = 1000;
    public static final int REQUEST_PICK_IMAGE = 2000;
    public static final int REQUEST_CROP_IMAGE = 3000;


    /**
     * Values of the "live_request_code" extra. Any other value, including the default -1, means
     * the user is editing the standing one-key config, and only then does saveLiveConfig push each
     * change to the server at once.
     */
    public static final int MODE_CREATE_PREVIEW = 101;
    public static final int MODE_UPDATE_PREVIEW = 102;
    public static final int MODE_IMPORT_CONFIG = 103;
    public static final int MODE_CONFIG_DETAIL = 104;

    public static final int MODE_IMPORT_CONFIG_ALT = 103;

    /**
     * Set in initView and read by loadLiveConfig, saveLiveConfig, getLiveInviteCode and
     * onBackPressed; -1 when the intent carries no mode.
     */
    public int liveMode;
    /**
     * QR code id from the "LiveQRCodeID" extra, -1 when absent. It is put into the config before
     * startLiveOnDevice and passed to cancelStartLive.
     */
    public int qrCodeId;
    /**
     * From "isdelay_update"; after a successful device start it decides whether DelayLiveEvent or
     * LiveStartEvent is posted.
     */
    public boolean delayUpdate;

    @Bind(R.id.alive_key_hide)
    public LinearLayout alive_key_hide;
    @Bind(R.id.get_live_invite_code)
    public TextView tvGetLiveInviteCode;
    @Bind(R.id.live_invite_code)
    public TextView tvLiveInviteCode;
    @Bind(R.id.cfg_loud_speaker_state)
    public Switch swLoudSpeakerState; //扬声器开关
    @Bind(R.id.cfg_loud_speaker_volume)
    public TextView tvLoudSpeakerVolume; //扬声器音量
    @Bind(R.id.cfg_micro_phone_state)
    public Switch swMicroPhoneState; //麦克风开关
    @Bind(R.id.activity_case_search_activty)
    public DrawerLayout drawerLayout;
    @Bind(R.id.right_menu)
    public LinearLayout mRLRightMenu;
    @Bind(R.id.rl_live_config_update)
    public RelativeLayout rlLiveconfigUpdate;
    @Bind(R.id.rl_live_config_complete)
    public RelativeLayout rlLiveConfigComplete;
    @Bind(R.id.rl_live_pre_start_create)
    public RelativeLayout rlLivePreStartCreate;
    @Bind(R.id.rl_live_pre_start_update)
    public RelativeLayout rlLivePreStartUpdate;
    @Bind(R.id.rl_live_start_time)
    public RelativeLayout rlLiveStartTime;
    @Bind(R.id.rl_live_qrcode_now)
    public RelativeLayout rlLiverStartQrcodeNow;
    @Bind(R.id.rl_live_scan_code_release)
    public RelativeLayout rlLivesScanCodeRelease;
    @Bind(R.id.tv_config_live_title)
    public TextView tv_config_live_title; //直播缩略图标题（时间）

    @Bind(R.id.ll_live_invite_code)
    public LinearLayout ll_live_invite_code;  //直播邀请码
    @Bind(R.id.copy_invite_code)
    public View copy_invite_code;  //复制邀请码
    @Bind(R.id.cfg_micro_phone_volume)
    public TextView tvMicroPhoneVolume; //麦克风音量
    @Bind(R.id.cfg_echo_cancel_state)
    public Switch swEchoCancelState; //回音消除开关
    @Bind(R.id.cfg_noise_reduse_state)
    public Switch swNoiseReduseState; //噪音抑制开关
    @Bind(R.id.cfg_auto_gain_state)
    public Switch swAutoGainState; //自动增益开关
    @Bind(R.id.cfg_live_tv_pic_tip)
    public FrameLayout tvPicTip; //图片提示
    //直播页面大图
    @Bind(R.id.cfg_live_cover)
    public ImageView ivLiveCover; //直播页面大图
    /**
     * Holds the start-time picker, not a progress dialog. showStartTimePicker creates it on first
     * use and reuses it afterwards.
     */
    public TimePickerView progressDialog;
    //直播页面标题
    @Bind(R.id.cfg_live_title)
    public TextView tvLiveTitle; //直播页面标题
    /**
     * 直播详情
     */
    @Bind(R.id.cfg_live_description)
    public TextView tvLiveDescription; //直播详情
    @Bind(R.id.cfg_live_guest)
    public TextView tvLiveGuest; //直播嘉宾
    @Bind(R.id.cfg_live_presenter)
    public TextView tvLivePresenterList; //直播主讲人
    @Bind(R.id.cfg_live_presenter_item)
    public RelativeLayout cfg_live_presenter_item; //直播主讲人
    /**
     * 直播旁听是否开启
     */
    @Bind(R.id.cfg_is_onlooker)
    public Switch swIsOnlooker;
    /**
     * 允许旁听时显示的其它设置
     */
    @Bind(R.id.is_onlooker_other)
    public LinearLayout llIsOnLookerOther;
    @Bind(R.id.cfg_live_look_on_item)
    public RelativeLayout cfg_live_look_on_item;
    /**
     * 允许旁听用户设置
     */
    @Bind(R.id.cfg_onlooker_list_item)
    public RelativeLayout cfg_onlooker_list_item;
    /**
     * 旁听用户列表
     */
    @Bind(R.id.cfg_onlooker_list)
    public TextView tvOnLookerList;
    /**
     * 直播设备推送流内容
     */
    @Bind(R.id.cfg_push_flow_content)
    public TextView tvPushFlowContent;
    /**
     * 直播分享类型
     */
    @Bind(R.id.cfg_share_mode)
    public TextView tvShareMode;
    /**
     * 直播类型
     */
    @Bind(R.id.cfg_private_mode)
    public TextView tvPrivateMode;
    @Bind(R.id.cfg_screen_area)
    public TextView tvScreebArea;
    @Bind(R.id.cfg_camera_state)
    public Switch swCameraState;
    @Bind(R.id.cfg_live_guest_item)
    public RelativeLayout cfg_live_guest_item;
    /**
     * 直播开始时间
     */
    @Bind(R.id.live_start_time)
    public TextView tvLiveStartTime;
    @Bind(R.id.frameLayout)
    public FrameLayout frameLayout;
    /**
     * 麦克风音量设置项
     */
    @Bind(R.id.cfg_micro_phone_volume_item)
    public RelativeLayout cfg_micro_phone_volume_item;
    /**
     * 扬声器音量设置项
     */
    @Bind(R.id.cfg_loud_speaker_volume_item)
    public RelativeLayout cfg_loud_speaker_volume_item;
    @Bind(R.id.ll_live_import_config)
    public LinearLayout ll_live_import_config; //导入配置
    /**
     * Bottom sheet for choosing a cover source, built once by initCoverDialog during initView and
     * shown by liveCoverOnClick.
     */
    public Dialog coverDialog;
    /**
     * Seek bar values held while a volume dialog is open; they reach aKeyForLive only when OK is
     * pressed, so Cancel leaves the config unchanged.
     */
    public int microPhoneVolumeTemp;
    public int loudSpeakerVolumeTemp;
    /**
     * Target file of the camera capture. It is kept in the instance state because the result
     * arrives later in onActivityResult, possibly after the activity was recreated.
     */
    public Uri cameraImageUri;
    public Uri cropImageUri;
    /**
     * Chosen live start time in epoch milliseconds; 0 means no time has been picked, and both
     * create paths refuse to submit in that case.
     */
    public long startTimeMillis = 0;
    public AlertDialog importDialog;
    /**
     * The working configuration that every handler reads and changes. It stays null until loading
     * succeeds, which is why each click and switch handler returns early while it is null.
     */
    public AKeyForLive aKeyForLive;
    /**
     * The live being edited. It comes from the "LiveInfo" extra, is a fresh LiveInfo in create
     * mode, or is the row picked in the import dialog; scheduleLive writes the created id back
     * into it.
     */
    public LiveInfo selectedLiveInfo;
    /**
     * Server record of one live's settings: passed in update and detail modes, or loaded by the
     * import dialog. Its embedded config is moved into the AKeyForLive slot before use.
     */
    public LiveConfig liveConfig;
    /**
     * User objects that match the id lists in aKeyForLive. They are used only to build display
     * text: getGuestNames, getOnLookerText and getPresenterText.
     */
    public List<UserItem> guestUsers;
    public List<UserItem> onLookerUsers;
    public List<UserItem> presenterUsers;
    /**
     * Single guest candidates; useExpert chooses which one openOnlookerChooser excludes and which
     * one updateSingleGuest writes as the guest.
     */
    public UltraExpert expert = null;
    public VUserFollower follower = null;
    public boolean useExpert = true;
    /**
     * Response of getAKeyForLive, or the passed LiveConfig. Besides the config and user lists it
     * supplies the maximum guest count used by openGuestChooser and getMaxGuestText.
     */
    public AkeyForLiveMore liveMore;
    /**
     * 关注粉丝对象的列表
     */
    public ArrayList<VUserFollower> guestFollowers = new ArrayList<VUserFollower>();
    /**
     * Lives offered by the import dialog, fetched once and then cached; index 0 is a blank
     * LiveInfo that stands for the default config.
     */
    public List<LiveInfo> liveInfoList;
    /**
     * 直播主持人关注用户对象的列表
     */
    public ArrayList<VUserFollower> presenterFollowers = new ArrayList<VUserFollower>();
    /**
     * 私密模式
     */
    public final int privateModeNone = 0;
    public final int privateModeInvite = 1;
    public final int privateModeHidden = 2;
    public int privateMode = privateModeNone;
    /**
     * Text last shown as the invite code; the copy button puts exactly this string on the
     * clipboard.
     */
    public String invitationCode = "";

     /**
     * 初始化默认直播配置
     */
    private void initDefaultLive() {

        // Builds the same default settings as buildNewConfig but only locally, with no server
        // call. It is used when the import dialog's default row is picked and no server config was
        // ever loaded.
        AKeyForLive aKeyForLive = new AKeyForLive();


        aKeyForLive.setAKeyForLiveID(0);
        aKeyForLive.setShareMode(0);
        aKeyForLive.setPrivate(false);
        aKeyForLive.setScreenArea(0);
        aKeyForLive.setCameraState(true);
        aKeyForLive.setMicroPhoneState(true);
        aKeyForLive.setMicroPhoneVolume(50);
        aKeyForLive.setLoudSpeakerState(true);
        aKeyForLive.setLoudSpeakerVolume(50);
        aKeyForLive.setEchoCancelState(true);
        aKeyForLive.setNoiseReduseState(true);
        aKeyForLive.setAutoGainState(true);
        aKeyForLive.setPushFlowContent(1);
        aKeyForLive.setLiveCover("");
        // The default title is the user's nickname followed by a localized suffix.
        aKeyForLive.setLiveTitle(AppContext.getInstance().getNickname() + getString(R.string.online_guidance));
        aKeyForLive.setLiveDescription(getString(R.string.no_description));
        aKeyForLive.setLiveGuestList("");
        aKeyForLive.setIsOnLooker(true);
        aKeyForLive.setOnLookerList("");
        aKeyForLive.setPresenterList("");
        this.aKeyForLive = aKeyForLive;
        // Pushes every field of the new config into the views; this also sets the switches, whose
        // handlers return because the values already match.
        refreshViews();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // loadLiveConfig branches on liveMode, selectedLiveInfo and liveConfig, which initView
        // reads from the intent, so those values must already be set when this runs.
        loadLiveConfig();
    }

    /**
     * 直播配置信息加载
     */
    private void loadLiveConfig() {

        // Standing-config visit: shows an optional explanation dialog. Only the "don't show again"
        // button has a listener, and it turns the tip off for later visits; the OK button just
        // closes the dialog.
        if (liveMode == -1) {

            if (ScreenUtils2.isNetworkAvailable()) {

                LogUtils2.debug(logTag, new StringBuilder("getMyRoomID=").append(AppContext.getInstance().getMyRoomId()).toString());

            }

            if (AppContext.getInstance().isAkeyTipNeeded()) {

                DialogUtils.getChoiceDialog(this, 0, getString(R.string.item_my_akeyforlive), getString(R.string.akeyforlive_desc), false, R.string.confirm_dialog_btn_ok, null, R.string.dont_show_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AppContext.getInstance().disableAkeyTip();

                    }
                }).show();

            }

        }

        if (ScreenUtils2.isNetworkAvailable()) {

            // With a LiveConfig passed in (update or detail mode), nothing is fetched. The
            // embedded live config is copied into the AKeyForLive slot, and the LiveConfig itself
            // serves as liveMore for the config, the user lists and the guest limit.
            if ((liveMode == AKeyForLiveActivity.MODE_UPDATE_PREVIEW
                    || liveMode == AKeyForLiveActivity.MODE_CONFIG_DETAIL) && selectedLiveInfo != null && liveConfig != null) {

                liveConfig.setAKeyForLiveConfig(liveConfig.getLiveConfig());
                liveMore = liveConfig;

                if (liveMore == null) buildNewConfig();

                else {


                    aKeyForLive = liveMore.getAKeyForLiveConfig();
                    guestUsers = liveMore.getLiveGuests();
                    onLookerUsers = liveMore.getOnLookers();
                    presenterUsers = liveMore.getOnPresenters();
                    // First sets the max-guest prompt; refreshViews then replaces it with
                    // getGuestNames, which falls back to the same prompt when there are no guests.
                    tvLiveGuest.setText(getMaxGuestText());

                    refreshViews();
                }
            } else {

                // All other cases fetch the user's stored one-key config, and the response is
                // adjusted according to the mode before it is adopted.
                PageNavigator.showLoading(getSupportFragmentManager(), "getAkeyForLive", true);

                ApiClient.getAKeyForLive(new ApiCallbackAdapter() {
                    @Override
                    public void onFinish() {

                        PageNavigator.dismissLoading();

                    }

                    @Override
                    public void onSuccess(String responseBody) {


                        PageNavigator.dismissLoading();

                        // The response can arrive after the screen has closed; touching views then
                        // is skipped.
                        if (isPageDestroyed()) return;

                        liveMore = JsonParser.fromJson(responseBody, AkeyForLiveMore.class);


                        // Detail mode without a passed config: the fetched device settings are
                        // kept, and the content fields are replaced by the selected live's own
                        // title, description, privacy, invite code, cover, guests and presenters.
                        if (liveMode == AKeyForLiveActivity.MODE_CONFIG_DETAIL && liveConfig == null) {


                            if (liveMore != null) {

                                liveMore.setLiveGuests(selectedLiveInfo.getGuestUser());

                                liveMore.setOnPresenters(selectedLiveInfo.getPresenterUser());

                                AKeyForLive aKeyForLiveConfig = liveMore.getAKeyForLiveConfig();
                                if (aKeyForLiveConfig != null) {

                                    aKeyForLiveConfig.setIsOnLooker(selectedLiveInfo.getOnLooker());
                                    aKeyForLiveConfig.setLiveTitle(selectedLiveInfo.getLiveTitle());
                                    aKeyForLiveConfig.setLiveDescription(selectedLiveInfo.getLiveDescription());
                                    aKeyForLiveConfig.setPrivate(selectedLiveInfo.isPrivate());
                                    aKeyForLiveConfig.setInvitationCode(selectedLiveInfo.getInvitationCode());
                                    aKeyForLiveConfig.setLiveCover(selectedLiveInfo.getLiveCover());
                                    StringBuilder builderPresenter = new StringBuilder("");
                                    StringBuilder builderGuest = new StringBuilder("");
                                    // Joins the user ids with commas; for ids 7 and 9 the builder
                                    // holds "7,9," and the trim below turns it into "7,9". Empty
                                    // lists leave "", which is not trimmed.
                                    for (UserItem userItem : selectedLiveInfo.getPresenterUser()) {

                                        builderPresenter.append(userItem.getUserID()).append(",");


                                    }
                                    for (UserItem userItem : selectedLiveInfo.getGuestUser()) {

                                        builderGuest.append(userItem.getUserID()).append(",");

                                    }
                                    if (builderPresenter.length() - 1 > 0) {
                                        builderPresenter.deleteCharAt(builderPresenter.length() - 1);
                                    }
                                    if (builderGuest.length() - 1 > 0) {
                                        builderGuest.deleteCharAt(builderGuest.length() - 1);
                                    }

                                    aKeyForLiveConfig.setPresenterList(builderPresenter.toString());
                                    aKeyForLiveConfig.setLiveGuestList(builderGuest.toString());


                                }


                            }

                        } else if ((liveMode == AKeyForLiveActivity.MODE_IMPORT_CONFIG
                                || liveMode == AKeyForLiveActivity.MODE_CREATE_PREVIEW)
                                && liveConfig == null && liveMore != null) {

                            liveMore.setLiveGuests(null);
                            liveMore.setOnPresenters(null);

                            AKeyForLive aKeyForLiveConfig = liveMore.getAKeyForLiveConfig();
                            if (aKeyForLiveConfig != null) {

                                aKeyForLiveConfig.setLiveTitle("");
                                aKeyForLiveConfig.setLiveDescription(getString(R.string.no_description));
                                aKeyForLiveConfig.setPrivate(false);
                                aKeyForLiveConfig.setLiveCover("");
                                aKeyForLiveConfig.setPresenterList("");
                                aKeyForLiveConfig.setLiveGuestList("");
                                aKeyForLiveConfig.setIsOnLooker(true);
                                aKeyForLiveConfig.setOnLookerList("");


                            }


                        }

                        // No parsable config: one is created on the server instead. Otherwise the
                        // response becomes the working config and user lists.
                        if (liveMore == null) {

                            buildNewConfig();

                        } else {


                            aKeyForLive = liveMore.getAKeyForLiveConfig();
                            guestUsers = liveMore.getLiveGuests();
                            onLookerUsers = liveMore.getOnLookers();
                            presenterUsers = liveMore.getOnPresenters();

                            // The view is checked because this callback can run late.
                            if (tvLiveGuest != null)
                                tvLiveGuest.setText(getMaxGuestText());

                            refreshViews();

                        }

                    }

                    @Override
                    public void onClientError(String errorCode, String errorMessage) {

                        // Without a config nothing on this screen can work, so a client or server
                        // error on loading closes the activity.
                        super.onClientError(errorCode, errorMessage);

                        LogUtils2.info("----StringHttpCallbackCoverError", "AKeyForLiveActivity  getData  onClientError");

                        PageNavigator.dismissLoading();

                        if (isPageDestroyed()) return;

                        finish();

                    }

                    @Override
                    public void onServerError(String error) {

                        super.onServerError(error);

                        LogUtils2.info("----StringHttpCallbackCoverError", "AKeyForLiveActivity  getData onServerError");

                        PageNavigator.dismissLoading();


                        if (isPageDestroyed()) return;

                        finish();

                    }

                });

            }

        } else {

            // Without a network the config cannot be loaded, so the screen closes after the toast.
            BaseApplication.showToast(R.string.tip_no_internet);

            if (isPageDestroyed()) return;

            finish();

        }

    }

    /**
     * Registers a default config on the server. The local object becomes aKeyForLive only when the
     * server returns an id greater than 0; a smaller id leaves aKeyForLive as it was, and a client
     * or server error closes the screen.
     */
    private void buildNewConfig() {

        LogUtils2.info(logTag, "AKeyForLiveActivity  buildNewConfig");

        final AKeyForLive aKeyForLive = new AKeyForLive();


        aKeyForLive.setAKeyForLiveID(0);
        aKeyForLive.setShareMode(0);
        aKeyForLive.setPrivate(false);
        aKeyForLive.setScreenArea(0);
        aKeyForLive.setCameraState(true);
        aKeyForLive.setMicroPhoneState(true);
        aKeyForLive.setMicroPhoneVolume(50);
        aKeyForLive.setLoudSpeakerState(true);
        aKeyForLive.setLoudSpeakerVolume(50);
        aKeyForLive.setEchoCancelState(true);
        aKeyForLive.setNoiseReduseState(true);
        aKeyForLive.setAutoGainState(true);
        aKeyForLive.setPushFlowContent(1);
        aKeyForLive.setLiveCover("");
        aKeyForLive.setLiveTitle(AppContext.getInstance().getNickname() + getString(R.string.online_guidance));
        aKeyForLive.setLiveDescription(getString(R.string.no_description));
        aKeyForLive.setLiveGuestList("");
        aKeyForLive.setIsOnLooker(true);
        aKeyForLive.setOnLookerList("");
        aKeyForLive.setPresenterList("");

        PageNavigator.showLoading(getSupportFragmentManager(), "buildNewConfig", true);

        ApiClient.configAKeyForLive(aKeyForLive, new ApiCallbackAdapter() {
            @Override
            public void onFinish() {

                super.onFinish();

                PageNavigator.dismissLoading();

                LogUtils2.info("----StringHttpCallbackCoverError", "AKeyForLiveActivity  buildNewConfig  onFinish");

            }

            @Override
            public void onSuccess(String responseBody) {

                LogUtils2.info("----StringHttpCallbackCoverError", "AKeyForLiveActivity  buildNewConfig  onSuccess");

                PageNavigator.dismissLoading();

                int config_id = ResponseHelper.getIntResult(responseBody);

                if (config_id > 0) {

                    // The server-assigned id marks this object as an existing config for later
                    // configAKeyForLive calls.
                    aKeyForLive.setAKeyForLiveID(config_id);

                    AKeyForLiveActivity.this.aKeyForLive = aKeyForLive;

                    refreshViews();

                }


            }

            @Override
            public void onClientError(String errorCode, String errorMessage) {

                super.onClientError(errorCode, errorMessage);

                LogUtils2.info("----StringHttpCallbackCoverError", "AKeyForLiveActivity  buildNewConfig  onClientError");

                PageNavigator.dismissLoading();

                if (isPageDestroyed()) return;

                finish();

            }

            @Override
            public void onServerError(String error) {

                super.onServerError(error);

                LogUtils2.info("----StringHttpCallbackCoverError", "AKeyForLiveActivity  buildNewConfig  onServerError");

                PageNavigator.dismissLoading();

                if (isPageDestroyed()) return;

                finish();

            }

        });

    }

    private void hideLoading() {

        PageNavigator.dismissLoading();

    }

    /**
     * Text for the guest row. With no guest users it shows the max-guest prompt. Otherwise each
     * non-null user gives "First Last" when both names are non-empty, else their nickname, and the
     * results are joined with commas, with the trailing comma removed.
     */
    private String getGuestNames() {

        if (guestUsers == null || guestUsers.isEmpty()) return getMaxGuestText();

        else {


            StringBuilder builder = new StringBuilder();

            for (UserItem userItem : guestUsers) {

                if (userItem == null) continue;

                if (!userItem.getFirstName().isEmpty() && !userItem.getLastName().isEmpty())
                    builder.append(userItem.getFirstName() + " " + userItem.getLastName()).append(",");

                else builder.append(userItem.getNickname()).append(",");

            }

            if (builder.length() - 1 > 0) builder.deleteCharAt(builder.length() - 1);

            return builder.toString();


        }

    }


    /**
     * Opens the guest chooser page inside ImmersionStatusBarActivity and passes the guest limit,
     * which is 1 when no server data is loaded. The picks come back under request code 4000 as
     * "LIVE_HONOR_GUEST".
     */
    private void openGuestChooser() {
        Intent intent = new Intent(this, ImmersionStatusBarActivity.class);
        if (liveMore != null)
            intent.putExtra("Max_Live_Guest_Num", liveMore.getMaxLiveGuestNum());

        else intent.putExtra("Max_Live_Guest_Num", 1);


        ImmersionStatusBarActivity.setupIntent(intent);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.LIVE_GUEST_CHOOSE_FRAGMENT.getValue());
        intent.putExtra("expert_is_show", false);
        intent.putExtra("live_guest_choose_base_viewpage_fragment", true);
        startActivityForResult(intent, 4000);  //创建一个选择嘉宾

    }

    /**
     * Empties the guest id list and shows the "none" label. saveLiveConfig sends this only for the
     * standing config.
     */
    private void clearGuestList() {

        aKeyForLive.setLiveGuestList("");
        tvLiveGuest.setText(R.string.text_live_guest_none);
        saveLiveConfig();

    }

    @OnClick(R.id.cfg_live_cover)
    public void liveCoverOnClick() {

        // coverDialog is created by initCoverDialog during initView, so it exists once the view
        // has been set up.
        coverDialog.show();

    }


    @OnClick(R.id.cfg_live_title_item)
    public void liveTitleOnClick() {

        // Each click handler here returns while aKeyForLive is null, that is, before loading or
        // buildNewConfig has produced a config.
        if (aKeyForLive == null) return;

        showTitleDialog();

    }

    @OnClick(R.id.cfg_live_description_item)
    public void liveDescriptionOnClick() {

        if (aKeyForLive == null) return;

        showDescriptionDialog();

    }

    @OnClick(R.id.cfg_live_guest_item)
    public void liveGuestOnClick() {

        if (aKeyForLive == null) return;

        showGuestDialog();
    }

    @OnClick(R.id.cfg_live_private_mode_item)
    public void livePrivateMode() {

        if (aKeyForLive == null) return;

        showPrivateModeDialog();

    }

    @OnClick(R.id.cfg_live_presenter_item)
    public void onLivePresenterListOnClick() {

        if (aKeyForLive == null) return;

        showPresenterDialog();

    }

    @OnClick(R.id.cfg_onlooker_list_item)
    public void onLookerListOnClick() {

        if (aKeyForLive == null) return;

        showOnlookerDialog();


    }

    @OnClick(R.id.cfg_loud_speaker_volume_item)
    public void loudSpeakerVolumeOnClick() {

        if (aKeyForLive == null) return;

        showLoudSpeakerDialog();

    }

    /**
     * Volume dialog for the loudspeaker. The seek bar only updates loudSpeakerVolumeTemp and the
     * preview text; OK copies the temp value into the config, updates the row label and saves,
     * while Cancel discards it.
     */
    private void showLoudSpeakerDialog() {

        View view = layoutInflater.inflate(R.layout.alert_dialog_volume, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        final TextView textView = (TextView) view.findViewById(R.id.textView);

        textView.setText(formatLoudSpeakerVolume(aKeyForLive.getLoudSpeakerVolume()));

        // Starting the temp value at the current volume means that pressing OK without moving the
        // bar keeps the same value.
        loudSpeakerVolumeTemp = aKeyForLive.getLoudSpeakerVolume();

        seekBar.setProgress(aKeyForLive.getLoudSpeakerVolume());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                loudSpeakerVolumeTemp = progress;

                textView.setText(formatLoudSpeakerVolume(loudSpeakerVolumeTemp));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setTitle(getString(R.string.cfg_loud_speaker_volume)).setView(view).setPositiveButton(R.string.confirm_dialog_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        aKeyForLive.setLoudSpeakerVolume(loudSpeakerVolumeTemp);
                        tvLoudSpeakerVolume.setText(formatLoudSpeakerVolume(loudSpeakerVolumeTemp));
                        saveLiveConfig();

                    }
                }).setNegativeButton(R.string.confirm_dialog_btn_cancel, null);

        builder.show();

    }

    /**
     * Shows the stored volume as a percentage, for example 50 becomes "50%".
     */
    private String formatLoudSpeakerVolume(int volume) {

        return volume + "%";

    }

    @OnClick(R.id.cfg_micro_phone_volume_item)
    public void microPhoneVolumeOnClick() {

        if (aKeyForLive == null) return;

        showMicroPhoneDialog();

    }

    /**
     * Same flow as showLoudSpeakerDialog, for the microphone volume and its temp field.
     */
    private void showMicroPhoneDialog() {

        View view = layoutInflater.inflate(R.layout.alert_dialog_volume, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);

        final TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(formatMicroPhoneVolume(aKeyForLive.getMicroPhoneVolume()));
        microPhoneVolumeTemp = aKeyForLive.getMicroPhoneVolume();
        seekBar.setProgress(aKeyForLive.getMicroPhoneVolume());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                microPhoneVolumeTemp = progress;

                textView.setText(formatMicroPhoneVolume(microPhoneVolumeTemp));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setTitle(getString(R.string.cfg_micro_phone_volume)).setView(view).setPositiveButton(R.string.confirm_dialog_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        aKeyForLive.setMicroPhoneVolume(microPhoneVolumeTemp);
                        tvMicroPhoneVolume.setText(formatMicroPhoneVolume(microPhoneVolumeTemp));
                        saveLiveConfig();

                    }
                }).setNegativeButton(R.string.confirm_dialog_btn_cancel, null);

        builder.show();

    }

    private String formatMicroPhoneVolume(int volume) {

        return volume + "%";

    }

    @OnClick(R.id.cfg_push_flow_content_item)
    public void PushFlowContentOnClick() {

        if (aKeyForLive == null) return;

        showPushFlowDialog();

    }

    @OnClick(R.id.cfg_share_mode_item)
    public void ShareModeOnClick() {

        if (aKeyForLive == null) return;

        showShareModeDialog();

    }


    /**
     * 选择屏幕区域
     */
    @OnClick(R.id.cfg_screen_area_item)
    public void screenAreaOnClick() {

        if (aKeyForLive == null) return;

        showScreenAreaDialog();

    }

    /**
     * The tapped item index is stored as the push-flow value, so stored values are indexes into
     * cfg_push_flow_arr, and getPushFlowLabel maps them back to text.
     */
    private void showPushFlowDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_push_flow_content)).setItems(R.array.cfg_push_flow_arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                aKeyForLive.setPushFlowContent(which);
                tvPushFlowContent.setText(getPushFlowLabel(which));
                saveLiveConfig();

            }
        });

        builder.show();

    }

    /**
     * The screen area is stored as the index of the tapped item in cfg_screen_area_arr.
     */
    private void showScreenAreaDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_screen_area)).setItems(R.array.cfg_screen_area_arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                aKeyForLive.setScreenArea(which);
                tvScreebArea.setText(getScreenAreaLabel(which));
                saveLiveConfig();

            }
        });

        builder.show();

    }

    /**
     * The share mode is stored as the index of the tapped item in cfg_share_mode_arr.
     */
    private void showShareModeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_share_mode)).setItems(R.array.cfg_share_mode_arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                aKeyForLive.setShareMode(which);
                tvShareMode.setText(getShareModeLabel(which));
                saveLiveConfig();

            }
        });

        builder.show();

    }

    /**
     * refreshViews calls setChecked with the config's own value, and a change from that fires this
     * handler. The equality guard turns that echo into a no-op, so only real user toggles change
     * the volume row and save.
     */
    @OnCheckedChanged(R.id.cfg_loud_speaker_state)
    public void loudSpeakerStateCheckedChange(boolean isChecked) {

        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getLoudSpeakerState()) return;

        if (isChecked) cfg_loud_speaker_volume_item.setVisibility(View.VISIBLE);

        else cfg_loud_speaker_volume_item.setVisibility(View.GONE);

        aKeyForLive.setLoudSpeakerState(isChecked);
        saveLiveConfig();

    }

    @OnCheckedChanged(R.id.cfg_micro_phone_state)
    public void microPhoneStateCheckedChange(boolean isChecked) {

        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getMicroPhoneState()) return;

        // The volume row is shown only while the microphone is on, the same rule refreshViews
        // applies.
        if (isChecked) cfg_micro_phone_volume_item.setVisibility(View.VISIBLE);

        else cfg_micro_phone_volume_item.setVisibility(View.GONE);


        aKeyForLive.setMicroPhoneState(isChecked);
        saveLiveConfig();

    }

    /**
     * 摄像头开关
     */
    @OnCheckedChanged(R.id.cfg_camera_state)
    public void cameraStateCheckedChange(boolean isChecked) {

        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getCameraState()) return;

        aKeyForLive.setCameraState(isChecked);
        saveLiveConfig();

    }

    /**
     * 回音消除开关
     */
    @OnCheckedChanged(R.id.cfg_echo_cancel_state)
    public void echoCancelStateCheckedChange(boolean isChecked) {

        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getEchoCancelState()) return;

        aKeyForLive.setEchoCancelState(isChecked);
        saveLiveConfig();

    }

    /**
     * 允许他人旁听
     */
    @OnCheckedChanged(R.id.cfg_is_onlooker)
    public void isOnlookerCheckedChanged(boolean isChecked) {

        // Switching onlooking off hides the extra onlooker settings panel. Every path that sends
        // the config also empties the onlooker list while onlooking is off.
        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getIsOnLooker()) return;

        aKeyForLive.setIsOnLooker(isChecked);

        if (aKeyForLive.getIsOnLooker()) {
            llIsOnLookerOther.setVisibility(View.VISIBLE);
        } else {
            llIsOnLookerOther.setVisibility(View.GONE);
        }


        saveLiveConfig();

    }

    @OnCheckedChanged(R.id.cfg_noise_reduse_state)
    public void noiseReduseStateCheckedChange(boolean isChecked) {

        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getNoiseReduseState()) return;

        aKeyForLive.setNoiseReduseState(isChecked);
        saveLiveConfig();

    }

    @OnCheckedChanged(R.id.cfg_auto_gain_state)
    public void autoGainStateCheckedChange(boolean isChecked) {

        if (aKeyForLive == null) return;

        if (isChecked == aKeyForLive.getAutoGainState()) return;

        aKeyForLive.setAutoGainState(isChecked);
        saveLiveConfig();

    }

    /**
     * Creates a live appointment from the config. It requires a non-blank title, a chosen start
     * time, and a start at least 60 s ahead: at 10:00:00 a start of 10:00:30 gives 30000 < 60000
     * and is rejected.
     */
    @OnClick(R.id.live_start_create)
    public void btLiveStartCreateOnClick() {

        if (aKeyForLive == null) return;

        if (TextUtils.isEmpty(tvLiveTitle.getText().toString().trim())) {

            BaseApplication.showToast(R.string.please_fill_in_the_title_first);

            return;

        }

        if (startTimeMillis == 0) {

            BaseApplication.showToast(R.string.please_set_the_broadcast_time_first);

            return;

        }


        if (startTimeMillis - System.currentTimeMillis() < 60000) {

            BaseApplication.showToast(R.string.the_opening_time_must_be_in_the_future);

            return;

        }

        if (ScreenUtils2.isNetworkAvailable()) {

            if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");

            // Live id 0 asks createLiveAppointment for a new live rather than a change to an
            // existing one.
            aKeyForLive.setLiveID(0);

            aKeyForLive.setLiveStartTime(new Date(startTimeMillis));

            PageNavigator.showLoading(getSupportFragmentManager(), "createLiveAppointment", true);

            ApiClient.createLiveAppointment(aKeyForLive, new ApiCallbackAdapter() {
                @Override
                public void onFinish() {

                    PageNavigator.dismissLoading();

                }

                @Override
                public void onSuccess(String responseBody) {

                    // Only a non-null, error-free response closes the screen with RESULT_OK; a
                    // server error shows its message and keeps the user's edits.
                    if (responseBody != null) {

                        if (!ResponseHelper.hasError(responseBody)) {

                            BaseApplication.showToast(R.string.create_success);

                            setResult(RESULT_OK);

                            finish();

                        } else BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                    }


                }
            });

        } else BaseApplication.showToast(R.string.tip_no_internet);


    }

    @OnClick(R.id.live_start_update)
    public void btLiveStartUpdateOnClick() {

        if (aKeyForLive == null) return;

        scheduleLive(false);

    }

    /**
     * Fetches a new invite code. In the two preview modes and import mode it is only stored in the
     * config and displayed. In detail or standing mode the config is first saved with the code,
     * and the code is displayed only if that save succeeds.
     */
    @OnClick(R.id.get_live_invite_code)
    public void getLiveInviteCode() {

        if (aKeyForLive == null) return;

        if (!ScreenUtils2.isNetworkAvailable()) {
            BaseApplication.showToast(R.string.tip_no_internet);
            return;
        }

        PageNavigator.showLoadingDialog(getSupportFragmentManager(), "getLiveInviteCode");

        ApiClient.getInvitationCode(new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseBody) {

                // An empty body means no code came back; the error toast is shown and the loading
                // dialog closed.
                if (!TextUtils.isEmpty(responseBody)) {

                    final BaseResult baseResult = JsonParser.fromJson(responseBody, BaseResult.class);
                    if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");
                    aKeyForLive.setInvitationCode(baseResult.getResultData());

                    if (liveMode == MODE_CREATE_PREVIEW || liveMode == MODE_UPDATE_PREVIEW || liveMode == MODE_IMPORT_CONFIG) {

                        PageNavigator.dismissLoading();

                        displayInviteCode(baseResult.getResultData());

                    } else ApiClient.configAKeyForLive(aKeyForLive, new ApiCallbackAdapter() {
                        @Override
                        public void onFinish() {

                            PageNavigator.dismissLoading();

                        }

                        @Override
                        public void onSuccess(String responseBody) {


                            if (ResponseHelper.hasError(responseBody))
                                BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                            else
                                displayInviteCode(baseResult.getResultData());

                        }

                    });


                } else {

                    BaseApplication.showToast(R.string.inviting_code_error_update_get);

                    PageNavigator.dismissLoading();

                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                super.onFailure(errorCode, errorMessage);

                PageNavigator.dismissLoading();


            }


        });

    }

    /**
     * 获取邀请码并保存到直播配置
     */
    public void requestInvitationCode() {

        // Quiet version of getLiveInviteCode, called from resolvePrivateModeText. It shows no
        // loading dialog, checks the network only after the fetch, and always saves the config
        // with the code before displaying it, whatever the mode.
        ApiClient.getInvitationCode(new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseBody) {

                if (TextUtils.isEmpty(responseBody)) return;

                final BaseResult baseResult = JsonParser.fromJson(responseBody, BaseResult.class);

                if (ScreenUtils2.isNetworkAvailable()) {

                    if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");

                    aKeyForLive.setInvitationCode(baseResult.getResultData());

                    ApiClient.configAKeyForLive(aKeyForLive, new ApiCallbackAdapter() {
                        @Override
                        public void onSuccess(String responseBody) {

                            if (ResponseHelper.hasError(responseBody))
                                BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                            else
                                displayInviteCode(baseResult.getResultData());

                        }
                    });

                }

            }
        });

    }


    /**
     * 确认开启直播
     */
    @OnClick(R.id.rl_live_config_complete)
    public void btLiveConfigCompleteOnClick() {

        // Starts the live now on the device named by qrCodeId, after a non-blank title check and a
        // confirmation dialog.
        if (aKeyForLive == null) return;

        if (TextUtils.isEmpty(tvLiveTitle.getText().toString().trim())) {

            BaseApplication.showToast(R.string.please_fill_in_the_title_first);

            return;

        }


        DialogUtils.getConfirmCancelDialog(this, R.string.open_live_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (ScreenUtils2.isNetworkAvailable()) {

                    if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");

                    PageNavigator.showLoading(getSupportFragmentManager(), "LiveOnDeviceConfirmStartLive", true);

                    aKeyForLive.setLiveQRCodeID(qrCodeId);

                    ApiClient.startLiveOnDevice(aKeyForLive, new ApiCallbackAdapter() {
                        @Override
                        public void onFinish() {

                            PageNavigator.dismissLoading();

                        }

                        @Override
                        public void onSuccess(String responseBody) {


                            if (ResponseHelper.hasError(responseBody))
                                BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                            else {

                                // The start is announced on the default EventBus, so subscribers
                                // elsewhere can react; delayUpdate decides whether it goes out as
                                // a delay event or a start event.
                                if (delayUpdate) {

                                    DelayLiveEvent liveStartEvent = new DelayLiveEvent(true);

                                    EventBus.getDefault().post(liveStartEvent);

                                } else {


                                    LiveStartEvent liveStartEvent = new LiveStartEvent(true);

                                    EventBus.getDefault().post(liveStartEvent);
                                }

                                BaseApplication.showToast(R.string.open_live_sucss);

                                finish();
                            }

                        }

                    });

                } else BaseApplication.showToast(R.string.tip_no_internet);

            }
        }, null).setTitle(R.string.tip_tips).show();

    }

    /**
     * 直播开始时间
     */
    @OnClick(R.id.rl_live_start_time)
    public void btLiveStartTimeOnClick() {

        // The picker reports back through onTimeSelect, which ignores past dates.
        showStartTimePicker();
    }

    @OnClick(R.id.rl_bt_release_way)
    public void btReleaseOnClick() {

    }

    /**
     * The picker is created on first use with this activity as its listener, then reused so it
     * keeps its state between openings.
     */
    private void showStartTimePicker() {

        if (progressDialog == null)
            progressDialog = DialogUtils.getTimePicker(this, this, false);

        progressDialog.show();

    }

    @Override
    public void initView() {

        // Reads the launch parameters: the mode (-1 if absent), the live being edited, the device
        // QR id (-1 if absent) and the delay flag.
        liveMode = getIntent().getIntExtra("live_request_code", -1);
        selectedLiveInfo = (LiveInfo) getIntent().getSerializableExtra("LiveInfo");
        qrCodeId = getIntent().getIntExtra("LiveQRCodeID", -1);
        delayUpdate = getIntent().getBooleanExtra("isdelay_update", false);

        // Users who are not advanced users do not get the presenter and onlooker-list rows.
        if (AccountUtil.isAdvancedUser()) {


        } else {

            cfg_live_presenter_item.setVisibility(View.GONE);

            cfg_onlooker_list_item.setVisibility(View.GONE);

        }


        if (liveMode == AKeyForLiveActivity.MODE_CREATE_PREVIEW) {

            // Create mode: shows the start-time row and the create button; selectedLiveInfo gets a
            // fresh LiveInfo.
            setActionBarTitle(getString(R.string.create_live_preview));

            // The live being created: it has no id until scheduleLive's create call returns one.
            selectedLiveInfo = new LiveInfo();

            rlLiveStartTime.setVisibility(View.VISIBLE);

            rlLivePreStartCreate.setVisibility(View.VISIBLE);

        } else if (liveMode == AKeyForLiveActivity.MODE_UPDATE_PREVIEW) {

            // Update mode: the passed LiveConfig is used by loadLiveConfig, and the live's stored
            // begin time seeds startTimeMillis and the label. If the time cannot be parsed,
            // startTimeMillis stays 0 and scheduling will ask for a time.
            liveConfig = (LiveConfig) getIntent().getSerializableExtra("liveConfig");

            setActionBarTitle(getString(R.string.update_live_preview));

            Date date = DateUtils.toDate(DateUtils.convertDateTime(selectedLiveInfo.getLiveBeginDatetime()));

            if (date != null)    //获取直播开始时间
                startTimeMillis = date.getTime();
            if (selectedLiveInfo != null)     //直播开始时间
                tvLiveStartTime.setText(DateUtils.formatDateTime(selectedLiveInfo.getLiveBeginDatetime()));

            rlLivesScanCodeRelease.setVisibility(View.GONE);

            rlLiveStartTime.setVisibility(View.VISIBLE);

            rlLivePreStartUpdate.setVisibility(View.VISIBLE);


        } else if (liveMode == AKeyForLiveActivity.MODE_IMPORT_CONFIG) {

            // Import mode: shows the import row and the start-now button.
            setActionBarTitle(getString(R.string.Scavenging_configuration_live));

            ll_live_import_config.setVisibility(View.VISIBLE);

            rlLiveConfigComplete.setVisibility(View.VISIBLE);


        } else if (liveMode == AKeyForLiveActivity.MODE_CONFIG_DETAIL) {

            // Detail mode: loads the passed config and start time like update mode, but shows the
            // update-config button instead.
            liveConfig = (LiveConfig) getIntent().getSerializableExtra("liveConfig");

            setActionBarTitle(getString(R.string.live_config_detail));


            Date date = DateUtils.toDate(DateUtils.convertDateTime(selectedLiveInfo.getLiveBeginDatetime()));

            if (date != null)    //获取直播开始时间
                startTimeMillis = date.getTime();
            if (selectedLiveInfo != null)     //直播开始时间
                tvLiveStartTime.setText(DateUtils.formatDateTime(selectedLiveInfo.getLiveBeginDatetime()));

            rlLivesScanCodeRelease.setVisibility(View.GONE);

            rlLiveconfigUpdate.setVisibility(View.VISIBLE);

        } else {

            setActionBarTitle(getString(R.string.item_my_akeyforlive));

        }

        // The default cover is shown until refreshViews loads the real one.
        ImageLoader.loadDefaultCover(this, ivLiveCover);

        initCoverDialog();

        // The right-hand drawer cannot be opened by swiping; onBackPressed still closes it if it
        // is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 修改直播配置
     */
    @OnClick(R.id.rl_live_config_update)
    public void btLiveConfigUpdateOnClick() {

        // Saves changes to the existing live without opening the QR page.
        if (aKeyForLive == null) return;

        updateLiveSchedule(false);
    }

    /**
     * 直播生成扫描码
     */
    @OnClick(R.id.live_qrcode_now)
    public void btLiveStartByQrcodeNowOnClick(){
        PageNavigator.openLiveQrCode(this);
    }

    /**
     * 保存配置并扫码发布
     */
    @OnClick(R.id.live_scan_code_release)
    public void btLiveScanCodeReleaseOnClick() {

        // Detail mode changes the existing live and the other modes create one; in both cases the
        // QR page opens after success.
        if (aKeyForLive == null) return;

        if (liveMode == AKeyForLiveActivity.MODE_CONFIG_DETAIL) updateLiveSchedule(true);

        else scheduleLive(true);

    }

    /**
     * The stored value is used directly as the array index; the default push-flow value 1 gives
     * the second label.
     */
    private String getPushFlowLabel(int value) {


        String[] labels = getResources().getStringArray(R.array.cfg_push_flow_arr);

        return labels[value];


    }

    private String getScreenAreaLabel(int value) {

        String[] labels = getResources().getStringArray(R.array.cfg_screen_area_arr);

        return labels[value];


    }

    private String getShareModeLabel(int value) {

        String[] labels = getResources().getStringArray(R.array.cfg_share_mode_arr);

        return labels[value];


    }

    private String getPrivateModeLabel(int value) {

        String[] labels = getResources().getStringArray(R.array.cfg_live_private_arr);

        return labels[value];


    }

    /**
     * Wraps a catalog number in a Bundle under "BUNDLE_KEY_CATALOG".
     */
    private Bundle buildCatalogBundle(int catalog) {

        Bundle bundle = new Bundle();

        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);

        return bundle;

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_akeyforlive;
    }

    /**
     * Past dates are ignored and the previous choice stays. The stricter 60 s rule is checked only
     * when the live is submitted.
     */
    @Override
    public void onTimeSelect(Date date, View v) {

        if (DateUtils.isPastTime(date)) return;

        tvLiveStartTime.setText(DateUtils.formatDate(date));

        startTimeMillis = date.getTime();
    }

    @Override
    public boolean hasActionBar() {

        return true;
    }

    /**
     * Results that are not RESULT_OK are ignored. A photo or gallery image is sent on to the
     * cropper, a crop result is uploaded, and 4000, 4002 and 4003 carry the guest, onlooker and
     * presenter picks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != RESULT_OK) return;

        switch (requestCode) {

            case REQUEST_TAKE_PHOTO:

                // The camera returns no data when EXTRA_OUTPUT is set, so the file written is
                // taken from the field set in openCamera.
                startCrop(cameraImageUri);

                break;

            case REQUEST_PICK_IMAGE:

                Uri uri = intent.getData();

                startCrop(uri);

                break;

            case REQUEST_CROP_IMAGE:

                uploadCover(cropImageUri);

                break;

            case 4000:

                // The guest chooser's list may mix VUserFollower and UltraExpert entries, which
                // updateGuestList handles separately.
                ArrayList<Object> honors = (ArrayList<Object>) intent.getSerializableExtra("LIVE_HONOR_GUEST");

                updateGuestList(honors);


                break;

            case 4002:

                if (intent == null) break;

                // The returned list replaces the previous onlooker picks and is handed back to the
                // chooser next time.
                guestFollowers
                        = (ArrayList<VUserFollower>) intent.getSerializableExtra("helper_list");

                updateOnLookers();

                break;
            case 4003:

                if (intent == null) break;

                presenterFollowers
                        = (ArrayList<VUserFollower>) intent.getSerializableExtra("helper_list");

                updatePresenters();

                break;
        }

    }

    /**
     * Formats invite_experts_max with the server's guest limit, or with 1 when liveMore is not
     * loaded.
     */
    private String getMaxGuestText() {

        return liveMore != null
                ? String.format(BaseApplication.getResString(R.string.invite_experts_max), Integer.valueOf(liveMore.getMaxLiveGuestNum()))

                : String.format(BaseApplication.getResString(R.string.invite_experts_max), Integer.valueOf(1));


    }

    /**
     * Item 0 clears the guests and item 1 opens the chooser.
     */
    private void showGuestDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_guest_list)).setItems(R.array.guest_choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) clearGuestList();

                        else if (which == 1) openGuestChooser();


                    }
                });

        builder.show();

    }

    /**
     * Item 0 clears the presenters and item 1 opens the follower chooser.
     */
    private void showPresenterDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_presenter_list)).setItems(R.array.presenter_choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) clearPresenterList();

                        else if (which == 1) openPresenterChooser();


                    }
                });

        builder.show();

    }

    /**
     * Passes the current presenter picks under "helper_list"; the result returns under 4003.
     */
    private void openPresenterChooser() {

        Intent intent = new Intent(this, ChooseUserFollowerActivity.class);

        intent.putExtra("helper_list", presenterFollowers);

        startActivityForResult(intent, 4003);

    }

    private void clearPresenterList() {

        aKeyForLive.setPresenterList("");
        tvLivePresenterList.setText(R.string.text_live_presenter_none);
        saveLiveConfig();

    }

    /**
     * Item 0 allows no onlookers, item 1 stores the keyword "all", and item 2 opens a chooser for
     * specific users. getOnLookerText reads the same three cases back.
     */
    private void showOnlookerDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_onlooker_list)).setItems(R.array.notice_person_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) clearOnLookerList();

                else if (which == 1) {

                    aKeyForLive.setOnLookerList("all");
                    tvOnLookerList.setText(R.string.text_live_notice_person_all);
                    saveLiveConfig();

                } else if (which == 2) openOnlookerChooser();

            }
        });

        builder.show();

    }

    private void clearOnLookerList() {

        aKeyForLive.setOnLookerList("");
        tvOnLookerList.setText(R.string.text_live_notice_person_none);
        saveLiveConfig();

    }

    /**
     * Passes the current onlooker picks and, when a single guest candidate is set, its user id
     * under the exclude extra: the expert's creator id if useExpert, otherwise the follower's
     * following id.
     */
    private void openOnlookerChooser() {

        Intent intent = new Intent(this, ChooseUserFollowerActivity.class);

        intent.putExtra("helper_list", guestFollowers);

        if (useExpert && expert != null)
            intent.putExtra("choose_user_follower_exclude", "" + expert.getCreateUserID());
        if (!useExpert && follower != null)
            intent.putExtra("choose_user_follower_exclude", "" + follower.getFollowingUserID());

        startActivityForResult(intent, 4002);

    }


    /**
     * 编辑直播封面
     */
    private void initCoverDialog() {


        // Builds the cover-source sheet: anchored to the bottom of the window and as wide as the
        // display, with camera, gallery, default and cancel buttons.
        coverDialog = new Dialog(this, R.style.float_dialog);

        coverDialog.setContentView(R.layout.pic_choose);

        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = coverDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        coverDialog.getWindow().setAttributes(lp);

        TextView btnCamera = (TextView) coverDialog.findViewById(R.id.chos_camera);
        TextView btnGallery = (TextView) coverDialog.findViewById(R.id.pic_lib);
        TextView btnDefault = (TextView) coverDialog.findViewById(R.id.pic_default);
        TextView btnLine = (TextView) coverDialog.findViewById(R.id.pic_default_line);
        TextView btnCancel = (TextView) coverDialog.findViewById(R.id.btn_cancel);

        // The default-cover option and its separator are shown, since a set cover can be reset
        // here.
        btnLine.setVisibility(View.VISIBLE);
        btnDefault.setVisibility(View.VISIBLE);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coverDialog.dismiss();

                // 1000 and 2000 are the camera and gallery request codes, which pickImageSource
                // expects.
                pickImageSource(1000);

            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coverDialog.dismiss();

                pickImageSource(2000);

            }
        });

        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coverDialog.dismiss();

                // Resetting does nothing when no cover is set. Otherwise the path is cleared, the
                // default image and the tip are shown, and the config is saved.
                if (aKeyForLive.getLiveCover() == null || aKeyForLive.getLiveCover().isEmpty()) return;

                aKeyForLive.setLiveCover("");

                ImageLoader.loadDefaultCover(AKeyForLiveActivity.this, ivLiveCover);

                tvPicTip.setVisibility(View.VISIBLE);
                saveLiveConfig();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coverDialog.dismiss();

            }
        });

    }

    /**
     * The upload returns a server-relative path; a fixed host is put in front of it and the image
     * is loaded at 960×540, the same size the cropper produces.
     */
    private void loadCoverImage(String url) {

        String coverFullName = "http://pub.cloud.example" + url;

        ImageLoader.loadImage(this, coverFullName, ivLiveCover, 960, 540);

    }

    /**
     * Passes the raw code through Md5Utils.convert and shows it in parentheses. Any exception
     * shows the error text instead and hides the copy button, and invitationCode holds that error
     * text.
     */
    private void displayInviteCode(String baseResult) {

        try {

            String inviteCode = Md5Utils.convert(baseResult);

            tvLiveInviteCode.setText("(" + inviteCode + ")");

            invitationCode = inviteCode;
            copy_invite_code.setVisibility(View.VISIBLE);


        } catch (Exception exception) {

            invitationCode = BaseApplication.getResString(R.string.inviting_code_error_update_get);

            tvLiveInviteCode.setText(invitationCode);

            copy_invite_code.setVisibility(View.GONE);

            exception.printStackTrace();

        }

    }

    @OnClick(R.id.copy_invite_code)
    public void copy_invite_code() {

        // Copies whatever displayInviteCode last stored, which is the error text if the conversion
        // failed.
        ScreenUtils2.copyToClipboard(invitationCode);

    }

    /**
     * 选择图片来源
     */
    private void pickImageSource(int type) {

        // Only 1000 (camera) and 2000 (gallery) do anything; other values are ignored.
        switch (type) {

            case 1000:

                startTakePhotoByPermissions();

                break;

            case 2000:

                startImagePickByPermissions();

                break;
        }

    }

    @AfterPermissionGranted(120)
    private void startTakePhotoByPermissions() {

        String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions((Context) this, permissions)) {

            try {

                openCamera();

            } catch (Exception e) {

                Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();

            }

        } else EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message), 120, permissions);

    }

    /**
     * Same pattern for reading storage under request 121 before opening the gallery.
     */
    @AfterPermissionGranted(121)
    private void startImagePickByPermissions() {

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions((Context) this, permissions)) {

            try {

                openImagePicker();

            } catch (Exception e) {

                Toast.makeText(this, R.string.permissions_error_read_external_storage, Toast.LENGTH_LONG).show();

            }

        } else EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_read_external_storage), 121, permissions);

    }


    private void openImagePicker() {

        //拉起相册的方法
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Wrapped in a chooser so the user can pick which gallery app to use; the result returns
        // under REQUEST_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_photo)),
                REQUEST_PICK_IMAGE);

    }

    private void openCamera() {

        // The output Uri is created and stored before launch so onActivityResult can find the
        // photo file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = CameraFileUtils.createCameraUri(intent);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across recreation; without it onActivityResult would crop a null
        // Uri.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    /**
     * Asks the system crop activity for a 16:9 image scaled to 960×540 and written as JPEG to a
     * file rather than returned as data.
     */
    private void startCrop(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");


        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);// 宽高比例
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", 960);// 裁剪图片宽(px)
        intent.putExtra("outputY", 540);// 裁剪图片高(px)
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);// 不返回图片数据

        // The output URI is stored in a field because the crop result is handled in
        // onActivityResult, after this method has returned. The crop app gets a content Uri for
        // the same file.
        cropImageUri = CameraFileUtils.createCropUri(intent);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFileUtils.getOutputUri(intent, new File(cropImageUri.getPath())));//设置为裁剪好的图片的路径
        // JPEG output is requested to match the image type set on the crop intent.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, REQUEST_CROP_IMAGE);

    }

    /**
     * Uploads the cropped file by path. On success the returned body is the cover path, which is
     * loaded, written into the config and saved.
     */
    private void uploadCover(Uri uri) {

        showWaitDialog(R.string.photo_uploading);

        ArrayList<String> paths = new ArrayList<>();

        paths.add(uri.getPath());

        AccountUtil.uploadImages(this, paths, 3, 0, new UploadListener() {
            @Override
            public void onUploadSuccess(String body) {

                LogUtils2.debug(getLogTag(), "OnUploadSuccessr=" + body);

                hideWaitDialog();

                tvPicTip.setVisibility(View.GONE);

                loadCoverImage(body);

                aKeyForLive.setLiveCover(body);

                saveLiveConfig();

            }

            @Override
            public void onUploadError(String result) {

                // Errors are ignored once the screen is gone; otherwise the server text is
                // followed by a localized failure message in a dialog.
                if (isPageDestroyed()) return;

                hideWaitDialog();

                LogUtils2.info(getLogTag(), "onFinish OnUploadError=" + result);

                String msg = new StringBuilder(result).append(BaseApplication.getResString(R.string.upload_img_failed)).toString();

                DialogUtils.getMessageDialog(AKeyForLiveActivity.this, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setTitle(R.string.tip_tips).create().show();

            }

            @Override
            public void onFinish() {

                hideWaitDialog();

            }

        });

    }

    /**
     * OK stores the text exactly as typed, even blank; a blank title is rejected only when a live
     * is created or started.
     */
    private void showTitleDialog() {

        final View view = layoutInflater.inflate(R.layout.alert_dialog_edit, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText editText = (EditText) view.findViewById(R.id.edit);
        editText.setText(aKeyForLive.getLiveTitle());

        builder.setTitle(getString(R.string.cfg_live_title)).setView(view).setPositiveButton(R.string.confirm_dialog_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        aKeyForLive.setLiveTitle(editText.getText().toString());
                        tvLiveTitle.setText(aKeyForLive.getLiveTitle());
                        saveLiveConfig();

                    }
                }).setNegativeButton(R.string.confirm_dialog_btn_cancel, null);

        builder.show();

    }

    /**
     * Same edit dialog for the description; OK stores the text as typed and saves.
     */
    private void showDescriptionDialog() {

        final View view = layoutInflater.inflate(R.layout.alert_dialog_edit, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText editText = (EditText) view.findViewById(R.id.edit);
        editText.setText(aKeyForLive.getLiveDescription());

        builder.setTitle(getString(R.string.cfg_live_description)).setView(view).setPositiveButton(R.string.confirm_dialog_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        aKeyForLive.setLiveDescription(editText.getText().toString());
                        tvLiveDescription.setText(aKeyForLive.getLiveDescription());
                        saveLiveConfig();

                    }
                }).setNegativeButton(R.string.confirm_dialog_btn_cancel, null);

        builder.show();

    }

    /**
     * Presenter row text: an empty id list gives label 0 ("none"); ids without loaded user objects
     * give label 1; otherwise the non-null users' nicknames are joined with commas.
     */
    private String getPresenterText(String presenterList) {

        final String[] items = this.getResources().getStringArray(R.array.presenter_choose);

        if (presenterList == null || presenterList.isEmpty()) return items[0];

        if (presenterUsers == null || presenterUsers.size() <= 0) return items[1];

        StringBuilder builder = new StringBuilder();

        for (UserItem userItem : presenterUsers) {

            if (userItem == null) continue;

            builder.append(userItem.getNickname()).append(",");

        }

        if (builder.length() - 1 > 0) builder.deleteCharAt(builder.length() - 1);

        return builder.toString();

    }

    /**
     * Onlooker row text: "" gives label 0, "all" gives label 1, specific ids without loaded users
     * give label 2, and otherwise the loaded users' nicknames are joined.
     */
    private String getOnLookerText(String onlookerList) {

        final String[] items = this.getResources().getStringArray(R.array.notice_person_type);

        if (onlookerList == null || onlookerList.isEmpty()) return items[0];

        if (onlookerList.equals("all")) return items[1];

        if (onLookerUsers == null || onLookerUsers.isEmpty()) return items[2];

        StringBuilder builder = new StringBuilder();

        for (UserItem userItem : onLookerUsers) {

            builder.append(userItem.getNickname()).append(",");

        }

        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();

    }

    /**
     * 根据私密与旁听状态返回直播类型文字，并同步邀请码显示
     */
    private String resolvePrivateModeText(boolean isPrivate, boolean isOnLooker) {

        // Derives the mode from two flags. Onlooking off gives hidden (2), onlooking on with
        // private gives invite (1), and onlooking on without private gives none (0). It also sets
        // privateMode and the visibility of the panels.
        final String[] items = getResources().getStringArray(R.array.cfg_live_private_arr);

        if (isOnLooker) {

            llIsOnLookerOther.setVisibility(View.VISIBLE);

            if (isPrivate) {

                // With no stored code a new one is fetched and saved; otherwise the stored code is
                // shown.
                if (TextUtils.isEmpty(aKeyForLive.getRealInvitationCode())) requestInvitationCode();

                else displayInviteCode(aKeyForLive.getRealInvitationCode());

                ll_live_invite_code.setVisibility(View.VISIBLE);

                privateMode = privateModeInvite;

                return items[1];

            }

            privateMode = privateModeNone;

            ll_live_invite_code.setVisibility(View.GONE);

            return items[0];

        }

        privateMode = privateModeHidden;

        llIsOnLookerOther.setVisibility(View.GONE);

        ll_live_invite_code.setVisibility(View.GONE);

        return items[2];

    }

    /**
     * A tapped index equal to privateMode does nothing. None and invite turn onlooking on, with
     * private off or on; hidden turns onlooking off and private off. The chosen label is shown at
     * once.
     */
    private void showPrivateModeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.cfg_live_private_mode)).setItems(R.array.cfg_live_private_arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                if (privateMode == which) return;

                privateMode = which;
                tvPrivateMode.setText(getPrivateModeLabel(which));

                boolean needSave = false;
                if (which == privateModeNone) {

                    aKeyForLive.setPrivate(false);
                    ll_live_invite_code.setVisibility(View.GONE);
                    setOnLookerEnabled(true);
                    needSave = true;

                } else if (which == privateModeInvite) {

                    ll_live_invite_code.setVisibility(View.VISIBLE);
                    aKeyForLive.setPrivate(true);
                    // When a code has to be fetched, getLiveInviteCode decides whether to save, so
                    // needSave stays false on this branch.
                    if (TextUtils.isEmpty(aKeyForLive.getRealInvitationCode()))
                        getLiveInviteCode();

                    else {

                        displayInviteCode(aKeyForLive.getRealInvitationCode());
                        needSave = true;

                    }

                    setOnLookerEnabled(true);

                } else {


                    aKeyForLive.setPrivate(false);
                    ll_live_invite_code.setVisibility(View.GONE);
                    // Hidden mode is stored only as onlooking turned off; setOnLookerEnabled
                    // changes the flag and panel and does not save by itself.
                    setOnLookerEnabled(false);
                    needSave = true;

                }

                if (needSave)    //修改直播配置
                    saveLiveConfig();

            }
        });

        builder.show();

    }

    /**
     * In the four named modes, edits only change aKeyForLive and are sent later by create, update
     * or start. Only the standing config saves each change at once.
     */
    private void saveLiveConfig() {

        if (liveMode == AKeyForLiveActivity.MODE_CREATE_PREVIEW
                || liveMode == AKeyForLiveActivity.MODE_UPDATE_PREVIEW
                || liveMode == AKeyForLiveActivity.MODE_IMPORT_CONFIG
                || liveMode == AKeyForLiveActivity.MODE_CONFIG_DETAIL) {

        } else {


            if (ScreenUtils2.isNetworkAvailable()) {

                // The onlooker list is sent only while onlooking is on.
                if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");

                PageNavigator.showLoading(getSupportFragmentManager(), "configAKeyForLive", true);

                ApiClient.configAKeyForLive(aKeyForLive, new ApiCallbackAdapter() {
                    @Override
                    public void onFinish() {

                        PageNavigator.dismissLoading();

                    }

                    @Override
                    public void onSuccess(String responseBody) {


                        if (ResponseHelper.hasError(responseBody))
                            BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                        else BaseApplication.showToast(R.string.update_sucss);

                    }

                });

            } else BaseApplication.showToast(R.string.tip_no_internet);

        }

    }

    /**
     * Copies every config field into the views. It returns for a null config or a closing
     * activity, because it is also called from late network callbacks.
     */
    private void refreshViews() {

        if (aKeyForLive == null) return;

        if (isDestroyed() || isFinishing()) return;

        // A non-empty cover hides the "add a picture" tip; an empty one shows it.
        if (!aKeyForLive.getLiveCover().equals("")) {

            loadCoverImage(aKeyForLive.getLiveCover());
            tvPicTip.setVisibility(View.GONE);

        } else {


            loadCoverImage(aKeyForLive.getLiveCover());
            tvPicTip.setVisibility(View.VISIBLE);

        }

        tvLiveTitle.setText(aKeyForLive.getLiveTitle());

        tvLiveDescription.setText(aKeyForLive.getLiveDescription());

        tvLiveGuest.setText(getGuestNames());

        // Setting a switch fires its handler, which returns because the value already matches the
        // config.
        swIsOnlooker.setChecked(aKeyForLive.getIsOnLooker());

        tvOnLookerList.setText(getOnLookerText(aKeyForLive.getOnLookerList()));
        tvLivePresenterList.setText(getPresenterText(aKeyForLive.getPresenterList()));
        tvPushFlowContent.setText(getPushFlowLabel(aKeyForLive.getPushFlowContent()));
        tvShareMode.setText(getShareModeLabel(aKeyForLive.getShareMode()));
        // resolvePrivateModeText also shows or hides panels and may fetch an invite code, so each
        // refresh of a private live with no code requests one.
        tvPrivateMode.setText(resolvePrivateModeText(aKeyForLive.isPrivate(), aKeyForLive.getIsOnLooker()));
        tvScreebArea.setText(getScreenAreaLabel(aKeyForLive.getScreenArea()));

        swCameraState.setChecked(aKeyForLive.getCameraState());

        swMicroPhoneState.setChecked(aKeyForLive.getMicroPhoneState());
        // Volume rows are visible only while their switch is on.
        if (swMicroPhoneState.isChecked()) cfg_micro_phone_volume_item.setVisibility(View.VISIBLE);

        else cfg_micro_phone_volume_item.setVisibility(View.GONE);

        tvMicroPhoneVolume.setText(formatMicroPhoneVolume(aKeyForLive.getMicroPhoneVolume()));

        swLoudSpeakerState.setChecked(aKeyForLive.getLoudSpeakerState());
        if (swLoudSpeakerState.isChecked()) cfg_loud_speaker_volume_item.setVisibility(View.VISIBLE);

        else cfg_loud_speaker_volume_item.setVisibility(View.GONE);

        tvLoudSpeakerVolume.setText(formatLoudSpeakerVolume(aKeyForLive.getLoudSpeakerVolume()));

        swEchoCancelState.setChecked(aKeyForLive.getEchoCancelState());
        swNoiseReduseState.setChecked(aKeyForLive.getNoiseReduseState());
        swAutoGainState.setChecked(aKeyForLive.getAutoGainState());

    }

    /**
     * 取消直播
     */
    @OnClick(R.id.live_config_cancle_code_live)
    public void btLiveConfigCancleLiveCodeOnClick() {

        // After confirmation, cancels the pending start for qrCodeId and closes the screen on
        // success; a server error only shows its message.
        DialogUtils.getConfirmDialog(this, R.string.whether_cancel_broadcast, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (ScreenUtils2.isNetworkAvailable()) {

                    PageNavigator.showLoading(AKeyForLiveActivity.this.getSupportFragmentManager(), "LiveOnDeviceCancelStartLive", true);

                    ApiClient.cancelStartLive(qrCodeId, new ApiCallbackAdapter() {
                        @Override
                        public void onFinish() {

                            PageNavigator.dismissLoading();

                        }

                        @Override
                        public void onSuccess(String responseBody) {


                            if (ResponseHelper.hasError(responseBody))
                                BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                            else {

                                BaseApplication.showToast(R.string.cancel_broadcast_sucss);

                                finish();

                            }

                        }

                    });

                } else BaseApplication.showToast(R.string.tip_no_internet);

            }
        }).setTitle(R.string.tip_tips).show();

    }

    /**
     * 导入直播配置
     */
    @OnClick(R.id.live_config_import)
    public void btLiveConfigImportOnClick() {

        // The first tap fetches the live list, passing "CreateTime" and 1, and caches it; later
        // taps reuse the cached list.
        if (liveInfoList == null) {

            showImportProgress();

            PageNavigator.showLoading(getSupportFragmentManager(), "btLiveConfigImportOnClick", true);

            ApiClient.getLiveInfoList("CreateTime", 1, new ApiCallbackAdapter() {
                @Override
                public void onFinish() {

                    hideLoading();

                }

                @Override
                public void onSuccess(String responseBody) {


                    LiveInfoGrid liveInfoGrid = JsonParser.fromJson(responseBody, LiveInfoGrid.class);

                    if (liveInfoGrid != null) {

                        liveInfoList = liveInfoGrid.getRows();

                        // A blank entry is put first so that index 0 stands for "default config"
                        // in the dialog's click handler.
                        liveInfoList.add(0, new LiveInfo());

                        showImportDialog(liveInfoList);

                    } else BaseApplication.showToast(R.string.getting_reservation_failure);

                }
            });

        } else showImportDialog(liveInfoList);

    }

    private void showImportProgress() {

        PageNavigator.showLoading(getSupportFragmentManager(), "btLiveConfigImportOnClick", true);

    }

    /**
     * The dialog and its adapter are built once from the list given on the first call; every call
     * passes the cached liveInfoList, so they show the same list.
     */
    private void showImportDialog(final List<LiveInfo> list) {

        if (importDialog == null) {

            View view = View.inflate(this, R.layout.recyclerview_dialog, null);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lv_live_config_choose);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            recyclerView.setItemAnimator(null);

            LiveInfoAdapter liveInfoAdapter = new LiveInfoAdapter(list);

            recyclerView.setAdapter(liveInfoAdapter);

            liveInfoAdapter.setOnItemClickListener(new LiveInfoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, LiveInfoAdapter.ItemHolder itemHolder, final int index) {

                    // 0：默认配置
                    if (index == 0) {

                        //清空旧数据
                        if (liveMore == null) {

                            //创建默认直播
                            initDefaultLive();

                        } else {

                            // Default row with server data: the stored config object is reused
                            // with presenters and guests removed and onlooking on with an empty
                            // list. It is the same object held in liveMore, so liveMore keeps
                            // these changes.
                            aKeyForLive = liveMore.getAKeyForLiveConfig();

                            guestUsers = null;//清空嘉宾user为null
                            onLookerUsers = null;
                            presenterUsers = null;

                            if (aKeyForLive != null) {

                                aKeyForLive.setPresenterList("");    //清空 默认直播配置中的主持人配置
                                aKeyForLive.setLiveGuestList(""); //清空 默认直播配置中的嘉宾配置
                                aKeyForLive.setIsOnLooker(true); //清空 默认直播配置中的旁听配置
                                aKeyForLive.setOnLookerList(""); //清空 默认直播配置中的旁听配置

                            }

                            tvLiveGuest.setText(getMaxGuestText());
                            refreshViews();

                            tv_config_live_title.setText(R.string.no_reservation_reminding);    //没有配置预约的时候

                        }

                        //切换直播数据
                    } else {

                        // 导入直播配置
                        showImportProgress();
                        // Another row loads that live's config, makes that live the selected one,
                        // and takes its start time.
                        ApiClient.getLiveConfig(liveInfoList.get(index).getLiveID(),
                                new ApiCallbackAdapter() {
                                    @Override
                                    public void onFinish() {

                                        hideLoading();

                                    }

                                    @Override
                                    public void onSuccess(String responseBody) {


                                        if (responseBody != null) {

                                            if (!ResponseHelper.hasError(responseBody)) {

                                                String liveConfigString = ResponseHelper.getResultData(responseBody);

                                                if (!TextUtils.isEmpty(liveConfigString)) {

                                                    LiveConfig config = JsonParser.fromJson(liveConfigString, LiveConfig.class);

                                                    selectedLiveInfo = liveInfoList.get(index);
                                                    liveConfig = config;

                                                    Date date = DateUtils.toDate(DateUtils.convertDateTime(selectedLiveInfo.getLiveBeginDatetime()));
                                                    if (date != null)    //获取直播开始时间
                                                        startTimeMillis = date.getTime();
                                                    if (selectedLiveInfo != null)     //直播开始时间
                                                        tvLiveStartTime.setText(DateUtils.formatDateTime(selectedLiveInfo.getLiveBeginDatetime()));


                                                    // The server keeps the device settings in a nested
                                                    // field; they are moved into the AKeyForLive slot
                                                    // before being read.
                                                    liveConfig.setAKeyForLiveConfig(liveConfig.getLiveConfig());

                                                    if (liveConfig == null) buildNewConfig();

                                                    else {

                                                        aKeyForLive = liveConfig.getAKeyForLiveConfig();
                                                        guestUsers = liveConfig.getLiveGuests(); //导入的嘉宾
                                                        onLookerUsers = liveConfig.getOnLookers();
                                                        presenterUsers = liveConfig.getOnPresenters(); //导入的主讲
                                                        tvLiveGuest.setText(getMaxGuestText());
                                                        refreshViews();

                                                    }


                                                    if (selectedLiveInfo != null) {

                                                        if (!TextUtils.isEmpty(selectedLiveInfo.getLiveBeginDatetime())) {

                                                            // The header shows "short start time, nickname,
                                                            // title", or just nickname and title when the live
                                                            // has no start time.
                                                            tv_config_live_title.setText(DateUtils.formatShortDateTime(selectedLiveInfo.getLiveBeginDatetime()) + " " + selectedLiveInfo.getNickname() + " " + selectedLiveInfo.getLiveTitle());

                                                        } else {

                                                            tv_config_live_title.setText(selectedLiveInfo.getNickname() + " " + selectedLiveInfo.getLiveTitle());
                                                        }
                                                    }


                                                } else BaseApplication.showToast(R.string.getting_reservation_failure);

                                            } else BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                                        } else BaseApplication.showToast(R.string.getting_reservation_failure);

                                    }
                                });
                    }
                    // Picks from the follower choosers belonged to the previous config and are
                    // dropped. This happens right after the tap, before the imported config
                    // arrives.
                    presenterFollowers.clear();
                    guestFollowers.clear();
                    if (importDialog != null && importDialog.isShowing()) importDialog.dismiss();

                }
            });

            importDialog = DialogUtils.getDialogBuilder(this)
                    .setTitle(R.string.import_reservation_configuration)
                    .setView(view)
                    .setNegativeButton(R.string.cancel, null).create();

        }

        // Shows the dialog only when it is not already visible.
        if (importDialog != null && !importDialog.isShowing())
            importDialog.show();

    }

    /**
     * 更新直播日程
     */
    private void updateLiveSchedule(final boolean showQrCode) {

        // Sends the current config under the selected live's id with the chosen start time to
        // updateLiveAppointment.
        if (ScreenUtils2.isNetworkAvailable()) {

            if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");

            aKeyForLive.setLiveID(selectedLiveInfo.getLiveID());
            aKeyForLive.setLiveStartTime(new Date(startTimeMillis));

            PageNavigator.showLoading(getSupportFragmentManager(), "createLiveAppointment_", true);


            aKeyForLive.setLiveID(selectedLiveInfo.getLiveID());

            ApiClient.updateLiveAppointment(aKeyForLive, new ApiCallbackAdapter() {
                @Override
                public void onFinish() {

                    PageNavigator.dismissLoading();

                }

                @Override
                public void onSuccess(String responseBody) {


                    if (responseBody != null) {

                        if (ResponseHelper.hasError(responseBody))
                            BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                        else {


                            // RESULT_OK is set but the screen stays open; the QR page opens or a
                            // toast confirms the change.
                            setResult(RESULT_OK);

                            if (showQrCode)
                                PageNavigator.openLiveQrCode(AKeyForLiveActivity.this);

                            else BaseApplication.showToast(R.string.update_sucss);

                        }

                    }

                }
            });

        } else BaseApplication.showToast(R.string.tip_no_internet);

    }

    /**
     * 修改直播日程
     */
    private void scheduleLive(final boolean showQrCode) {

        // Needs a chosen time at least 60 s ahead: at 12:00:00 a start of 12:00:45 gives 45000 <
        // 60000 and is rejected, while 12:01:30 is accepted.
        if (startTimeMillis == 0) {

            BaseApplication.showToast(R.string.please_set_the_broadcast_time_first);

            return;

        }

        Date date = new Date(startTimeMillis);

        if (startTimeMillis < System.currentTimeMillis()) {

            BaseApplication.showToast(R.string.the_opening_time_must_be_in_the_future);

            return;

        }

        if (startTimeMillis - System.currentTimeMillis() < 60000) {

            BaseApplication.showToast(R.string.the_opening_time_must_be_in_the_future);

            return;

        }

        if (ScreenUtils2.isNetworkAvailable()) {

            if (!aKeyForLive.getIsOnLooker()) aKeyForLive.setOnLookerList("");

            // Uses the id held by selectedLiveInfo. After a first success it holds the returned
            // id, so a second press names the same live.
            aKeyForLive.setLiveID(selectedLiveInfo.getLiveID());

            aKeyForLive.setLiveStartTime(new Date(startTimeMillis));

            PageNavigator.showLoading(getSupportFragmentManager(), "createLiveAppointment_", true);

            ApiClient.createLiveAppointment(aKeyForLive, new ApiCallbackAdapter() {
                @Override
                public void onFinish() {

                    PageNavigator.dismissLoading();

                }

                @Override
                public void onSuccess(String responseBody) {


                    if (responseBody != null) {

                        if (ResponseHelper.hasError(responseBody))
                            BaseApplication.showMessage(ResponseHelper.getErrorMessage(responseBody));

                        else {

                            Intent data = getIntent();

                            // The loaded server config is returned to the caller inside the
                            // launching intent, which is reused as result data.
                            data.putExtra("AKeyForLiveInfo", liveMore);

                            // The live the call created or changed: its QR code and a later save name it.
                            aKeyForLive.setLiveID(ResponseHelper.getIntResult(responseBody));
                            selectedLiveInfo.setLiveID(aKeyForLive.getLiveID());

                            setResult(RESULT_OK, data);

                            if (showQrCode)
                                PageNavigator.openLiveQrCode(AKeyForLiveActivity.this);

                            else BaseApplication.showToast(R.string.update_sucss);
                        }

                    }

                }
            });

        } else BaseApplication.showToast(R.string.tip_no_internet);

    }

    /**
     * Sets the onlooker flag and panel visibility and does nothing when the value is unchanged. It
     * neither saves nor moves the switch; callers save afterwards.
     */
    public void setOnLookerEnabled(boolean enabled) {

        if (enabled == aKeyForLive.getIsOnLooker()) return;

        aKeyForLive.setIsOnLooker(enabled);

        if (aKeyForLive.getIsOnLooker()) llIsOnLookerOther.setVisibility(View.VISIBLE);

        else llIsOnLookerOther.setVisibility(View.GONE);

    }

    /**
     * Makes the chosen expert or follower (by useExpert) the only guest, shows its name and saves.
     * The chosen object must not be null.
     */
    private void updateSingleGuest() {

        if (useExpert) {

            tvLiveGuest.setText(expert.getFullName());

            aKeyForLive.setLiveGuestList("" + expert.getCreateUserID());

        } else {

            tvLiveGuest.setText(follower.getNickname());

            aKeyForLive.setLiveGuestList("" + follower.getFollowingUserID());

        }

        saveLiveConfig();

    }

    /**
     * Null or empty input clears the guests. Followers add their following id and experts their
     * creator id, and other entry types are skipped; a follower 5 and an expert 8 give "5,8".
     * Names use "First Last" when both are non-empty.
     */
    private void updateGuestList(ArrayList<Object> guests) {

        if (guests == null || guests.size() == 0) {

            clearGuestList();

            return;

        }

        StringBuilder idBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();

        for (int i = 0; i < guests.size(); i++) {

            Object guest = guests.get(i);

            if (guest instanceof VUserFollower) {

                VUserFollower userFollower = (VUserFollower) guest;

                idBuilder.append(userFollower.getFollowingUserID()).append(",");

                if (!userFollower.getFirstName().isEmpty() && !userFollower.getLastName().isEmpty())
                    nameBuilder.append(userFollower.getFirstName() + " " + userFollower.getLastName() + ",");

                else nameBuilder.append(userFollower.getNickname() + ",");

            } else if (guest instanceof UltraExpert) {

                UltraExpert ultraExpert = (UltraExpert) guest;

                idBuilder.append(ultraExpert.getCreateUserID()).append(",");

                if (!ultraExpert.getFirstName().isEmpty() && !ultraExpert.getLastName().isEmpty())
                    nameBuilder.append(ultraExpert.getFirstName() + " " + ultraExpert.getLastName() + ",");

                else nameBuilder.append(ultraExpert.getFullName() + ",");

            }

        }

        if (idBuilder.length() - 1 > 0) idBuilder.deleteCharAt(idBuilder.length() - 1);
        if (nameBuilder.length() - 1 > 0) nameBuilder.deleteCharAt(nameBuilder.length() - 1);

        tvLiveGuest.setText(nameBuilder.toString());

        aKeyForLive.setLiveGuestList(idBuilder.toString());

        saveLiveConfig();

    }

    /**
     * A null list leaves everything unchanged and an empty one clears the onlookers. Otherwise
     * nicknames go to the row and following ids, joined with commas, to the config.
     */
    private void updateOnLookers() {

        if (guestFollowers == null) return;

        if (guestFollowers.size() == 0) {

            clearOnLookerList();

            return;

        }

        StringBuilder nickBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();

        for (VUserFollower onLooker : guestFollowers) {

            nickBuilder.append(onLooker.getNickname()).append(",");

            idBuilder.append(onLooker.getFollowingUserID()).append(",");

        }

        // The list has at least one entry here, so each builder ends with a comma to remove.
        nickBuilder.deleteCharAt(nickBuilder.length() - 1);
        idBuilder.deleteCharAt(idBuilder.length() - 1);

        tvOnLookerList.setText(nickBuilder.toString());

        aKeyForLive.setOnLookerList(idBuilder.toString());

        saveLiveConfig();

    }

    /**
     * Same as updateOnLookers for presenters, with the trim guarded by length.
     */
    private void updatePresenters() {

        if (presenterFollowers == null) return;

        if (presenterFollowers.size() == 0) {

            clearPresenterList();

            return;

        }

        StringBuilder nickBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();

        for (VUserFollower onLooker : presenterFollowers) {

            nickBuilder.append(onLooker.getNickname()).append(",");

            idBuilder.append(onLooker.getFollowingUserID()).append(",");

        }

        if (nickBuilder.length() - 1 > 0) nickBuilder.deleteCharAt(nickBuilder.length() - 1);
        if (idBuilder.length() - 1 > 0) idBuilder.deleteCharAt(idBuilder.length() - 1);

        tvLivePresenterList.setText(nickBuilder.toString());

        aKeyForLive.setPresenterList(idBuilder.toString());

        saveLiveConfig();

    }

    /**
     * An open right drawer is closed first. For the standing config with no guests, a dialog asks
     * first: only the second button finishes, and the first just closes the dialog so the user can
     * add a guest.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.END)) drawerLayout.closeDrawer(Gravity.END);

        else {


            if (liveMode == -1) {


                if (aKeyForLive == null) {

                    finish();

                } else if (aKeyForLive.getLiveGuestList() == null || aKeyForLive.getLiveGuestList().isEmpty()) {

                    DialogUtils.getChoiceDialog(this, 0, getString(R.string.live_choose_guest), getString(R.string.akeyforlive_no_expert), false, R.string.deal_akey_expert, null, R.string.dont_deal_akey_expert, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            finish();

                        }
                    }).show();

                } else finish();

            } else finish();

        }

    }

    @Override
    public void onClick(View v) {


    }


}
