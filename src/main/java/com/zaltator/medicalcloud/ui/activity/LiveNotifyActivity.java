/*
 * Shows an incoming live-session invitation over the lock screen and lets the user accept or
 * refuse it. onCreate reads the live id and an optional LiveInfo from the intent.
 * checkLoginAndLoad then shows a connecting state and either uses the passed LiveInfo or fetches
 * it, retrying on failure. Once the info is present, showLiveInfo creates the ring player, the
 * vibrator and a one-minute timeout, fills in the host and reveals the buttons. Accepting or
 * refusing reports the answer to the server, stops ringing and vibration, and leaves; the timeout
 * shares the live info and closes the screen.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.GuestAttitude;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.share.LiveShareHelper;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class LiveNotifyActivity extends BaseActivity {

    /**
     * Number of live info requests sent since checkLoginAndLoad. handleLoadError retries only
     * while it is below 3.
     */
    private int retryCount = 0;

    /**
     * Either passed in the intent or parsed from the server response; it stays null until one of
     * these succeeds.
     */
    private LiveInfo liveInfo;

    private String liveId;

    @Bind(R.id.live_notify_accept)
    TextView mBtnAccept;

    @Bind(R.id.live_notify_refuse)
    TextView mBtnRefuse;

    @Bind(R.id.live_notify_computer)
    ImageView mIVComputer;

    @Bind(R.id.live_notify_phone)
    ImageView mIVPhone;

    @Bind(R.id.live_notify_connecting)
    ImageView mIVConnecting;

    @Bind(R.id.live_notify_connecting_tips)
    TextView mTVConnectingTips;

    @Bind(R.id.avatar)
    AvatarView mAVAvatar;

    @Bind(R.id.name)
    TextView mTVName;

    private AnimationDrawable connectingAnimation;

    private PowerManager.WakeLock wakeLock;

    /**
     * 60 * 1000 = 60000 ms, so an unanswered invitation closes after one minute.
     */
    private final int timeoutMillis = 60 * 1000;

    /**
     * Created together with timeoutTimer in initRingAndTimer, so both are null until the info has
     * been shown.
     */
    private TimerTask timeoutTask;

    private Timer timeoutTimer;

    private Vibrator vibrator;

    private MediaPlayer ringPlayer;

    /**
     * Alternating off/on durations in ms for Vibrator.vibrate: wait 400, buzz 400, wait 400, buzz
     * 400. Because startVibrate passes repeat index 0, the pattern then starts over.
     */
    private long[] vibratePattern = {400, 400, 400, 400};

    private AudioManager audioManager;

    /**
     * Set only at the end of showLiveInfo. onResume checks it so ringing does not start before the
     * player exists.
     */
    private boolean isLiveInfoLoaded = false;

    /**
     * Keeps vibrate from being called again while the pattern is already repeating.
     */
    private boolean isVibrating = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_notify;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.log(logTag, "onCreate  ");
        Window window = getWindow();
        window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD //去除锁屏
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED//显示在锁屏之上
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON//保持屏幕常亮
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;//唤醒屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 初始化数据
        liveId = getIntent().getStringExtra("live_id_tag");
        // May be null; in that case loadLiveInfo fetches the info by liveId.
        liveInfo = (LiveInfo) getIntent().getSerializableExtra("live_info");
        checkLoginAndLoad();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.log(logTag, "onNewIntent  ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases what showLiveInfo set up. Each null check is needed because the screen can
        // close before the info was shown and these objects were created.
        if (connectingAnimation != null) {
            connectingAnimation.stop();
            connectingAnimation = null;
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
            // release frees the player's native resources and the player cannot be used
            // afterwards, hence the null.
            ringPlayer.release();
            ringPlayer = null;
        }

        stopVibrate();
        vibrator = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.log(logTag, "onPause  player=" + ringPlayer + "   isGetLiveinfoSuccess=" + isLiveInfoLoaded);
        // Stops sound and vibration whenever the screen leaves the foreground; onResume restores
        // them.
        stopRingAndVibrate();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.log(logTag, "onResume  player=" + ringPlayer + "   isGetLiveinfoSuccess=" + isLiveInfoLoaded);
        if (liveInfo != null && isLiveInfoLoaded) {
            startRingAndVibrate();
        }
    }

    @OnClick(R.id.live_notify_accept)
    public void intoLive() {
        Logger.log("-test", "live notify accept");
        stopRingAndVibrate();
        // Cancels the pending timeout so it cannot share the info and finish after the user has
        // already accepted.
        timeoutTask.cancel();
        timeoutTimer.cancel();
        // The answer is sent with code 1 for accept without waiting for the reply. Only errors are
        // logged, and the screen moves on at once.
        ApiClient.sendGuestAttitude(new GuestAttitude(liveInfo.getLiveID(), 1), new ResponseCallback() {
            @Override
            public void onError(String responseInfo) {
                LogBuilder.log(" live notify guest attitude accept ", responseInfo, logTag);
            }
        });
        enterLiveAndFinish();
    }

    @OnClick(R.id.live_notify_refuse)
    public void refuseLive() {
        LogUtils2.log(logTag, "live notify refuse");
        stopRingAndVibrate();
        // Code 2 marks refusal. The timeout is not cancelled here, but finishing leads to
        // onDestroy, which cancels it.
        ApiClient.sendGuestAttitude(new GuestAttitude(liveInfo.getLiveID(), 2), new ResponseCallback() {
            @Override
            public void onError(String responseInfo) {
                LogBuilder.log(" live notify guest attitude refuse ", responseInfo, logTag);
            }
        });
        finishIfNotFinishing();
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }


    @Override
    public void onClick(View v) {

    }

    // 初始化数据
    @Override
    public void initData() {

    }


    /**
     * 处理加载失败 重试/弹出提示框
     *
     */
    private void handleLoadError() {
        // A failure can arrive after the screen is destroyed. In that case nothing is shown.
        if (this.isPageDestroyed()) {
            return;
        }
        // Trace for three failures: the first request sets retryCount to 1. Each failure with a
        // count below 3 sends another request, raising the count to 2 and then 3, and the toast
        // shows that new count. The third failure finds 3 and opens the dialog instead, so at most
        // three requests are made.
        if (retryCount < 3) {
            loadLiveInfo();
            BaseApplication.showMessage(getString(R.string.failed_get_live_information_re_obtained) + retryCount);
        } else {
            // The message depends on whether the device has a network, which tells a local
            // connection problem apart from a server-side one.
            DialogUtils.createDialog(LiveNotifyActivity.this,
                    (!ScreenUtils2.isNetworkAvailable()) ? getString(R.string.net_error_check_network_is_open_) : getString(R.string.server_net_error_try_again_later_),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishIfNotFinishing();
                        }
                    })
                    .setTitle(R.string.tip_tips)
                    .show();
        }
    }

    // 直播间已被删除提示
    private void showLiveDeletedDialog() {
        // The dialog is not cancellable, so it can only be left through its button, which closes
        // the screen.
        DialogUtils.createDialog(LiveNotifyActivity.this,
                getString(R.string.failed_get_live_information_has_been_deleted_or_not_exist),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishIfNotFinishing();
                    }
                })
                .setTitle(R.string.tip_tips)
                .setCancelable(false)
                .show();
    }

    // 登录状态检测
    private void checkLoginAndLoad() {
        // Resets the retry budget and shows the connecting state, with the buttons hidden until
        // info is available.
        retryCount = 0;
        mBtnAccept.setVisibility(View.GONE);
        mBtnRefuse.setVisibility(View.GONE);
        mIVComputer.setVisibility(View.VISIBLE);
        mIVPhone.setVisibility(View.VISIBLE);
        mIVConnecting.setVisibility(View.VISIBLE);
        mTVConnectingTips.setVisibility(View.VISIBLE);
        startConnectingAnimation();
        // There are three cases. If no login is needed, the info loads at once. If login is needed
        // and there is no saved account, the user is asked to log in and nothing loads. If login
        // is needed and a saved account exists, the info loads anyway.
        if (!AuthHelper.needLogin()) {
            loadLiveInfo(); //不需登录，直接加载直播
            LogUtils2.log(logTag, "无需登录 checkHasLoginIM onSuccess1");
        } else if (LogBuilder.getSavedAccountCount() == 0) {
            LogUtils2.log(logTag, "没有保存的账号数据");
            showLoginRequiredDialog();
        } else {
            LogUtils2.log(logTag, "有保存的账号数据");
            loadLiveInfo();
        }
    }

    /**
     * 当前页面未在结束时finish当前页面
     */
    private void finishIfNotFinishing() {
        // Several paths end the screen, such as the buttons, the dialogs and the timeout. Once the
        // screen is finishing, later calls do nothing.
        if (!this.isFinishing()) {
            finish();
        }
    }

    private void loadLiveInfo() {
        // This method is also reached from handleLoadError after a delayed failure, so a destroyed
        // screen stops the retry chain here.
        if (this.isPageDestroyed()) {
            return;
        }
        LogUtils2.log(logTag, "mliveInfo==null:" + (liveInfo == null));
        // A LiveInfo supplied in the intent skips the request and leaves retryCount unchanged.
        if (liveInfo != null) {
            showLiveInfo();
        } else {
            // The count goes up before sending, so handleLoadError sees how many requests have
            // already been made.
            retryCount++;
            ApiClient.getLiveInfo(liveId, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String responseInfo) {
                    // The callback can run after the screen is gone; in that case no views are
                    // updated.
                    if (LiveNotifyActivity.this.isPageDestroyed()) {
                        return;
                    }
                    // A failed response shows a toast and then goes through handleLoadError, like
                    // onFailure and onError.
                    if (ResponseHelper.isFailed(responseInfo)) {
                        BaseApplication.showToast(ResponseHelper.getMessage(responseInfo));
                        handleLoadError();
                    } else {
                        // A successful response whose data parses to null, or to a deleted live,
                        // is treated as gone and is not retried.
                        liveInfo = JsonParser.parseObject(ResponseHelper.getData(responseInfo), LiveInfo.class);
                        if (liveInfo == null || liveInfo.isDeleted()) {
                            showLiveDeletedDialog();
                        } else {
                            showLiveInfo();
                        }
                    }
                }

                @Override
                public void onFailure(String s, String responseInfo) {
                    handleLoadError();
                }

                @Override
                public void onError(String errorMessage) {
                    handleLoadError();
                }
            });
        }
    }

    // 进入直播间
    private void enterLiveRoom() {
        // MainActivity receives the live info and its id under the same keys this screen reads. It
        // also gets a tag that tells it to navigate to the live.
        Intent it = new Intent(this, MainActivity.class);
        it.putExtra("mainactivity_navigation_tag", "mainactivity_navigation_to_live");
        it.putExtra("live_info", liveInfo);
        it.putExtra("live_id_tag", liveInfo.getLiveID());
        startActivity(it);
        finishIfNotFinishing();
    }

    private void initRingAndTimer() {
        // 超时timer
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                stopRingAndVibrate();
                shareLiveInfo();
                finishIfNotFinishing();
            }
        };
        timeoutTimer = new Timer();

        // 振动vibrator
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // 响铃
        ringPlayer = new MediaPlayer();
        try {
            // Builds an android.resource URI from the package name and the raw resource id. A
            // failure here is only printed.
            ringPlayer.setDataSource(this, Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.live_ring));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 音量管理
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    // 显示拉取到的livinentity信息
    private void showLiveInfo() {
        // A null view means the views are no longer bound, so nothing is shown or started.
        if (mTVName == null) {
            return;
        }

        // Each call creates a new player, vibrator handle and timer, so the alert objects exist
        // only from this point on.
        initRingAndTimer();

        mTVName.setText(liveInfo.getNickname());
        mAVAvatar.setAvatarUrlThumbnail(this, liveInfo.getAvatar(), true);
        mAVAvatar.setShowSign(liveInfo.isUltraExpert());

        mBtnAccept.setVisibility(View.VISIBLE);
        mBtnRefuse.setVisibility(View.VISIBLE);
        startRingAndVibrate();

        // 设置超时
        try {
            // Timer.schedule throws if the timer was cancelled or the task was already scheduled.
            // Such errors are ignored, and the screen then has no timeout.
            timeoutTimer.schedule(timeoutTask, timeoutMillis);
        } catch (Exception e) {
            // 忽略超时调度异常
        }
        isLiveInfoLoaded = true;
    }

    // 界面等待显示

    private void showWaitingState() {
        // Uses the same waiting layout as checkLoginAndLoad and adds a calling tone.
        // playCallingTone needs ringPlayer, so initRingAndTimer must have run first.
        mBtnAccept.setVisibility(View.GONE);
        mBtnRefuse.setVisibility(View.GONE);
        mIVComputer.setVisibility(View.VISIBLE);
        mIVPhone.setVisibility(View.VISIBLE);
        mIVConnecting.setVisibility(View.VISIBLE);
        mTVConnectingTips.setVisibility(View.VISIBLE);
        startConnectingAnimation();
        playCallingTone();
    }

    // 提示未登录
    private void showLoginRequiredDialog() {
        DialogUtils.createDialog(this, BaseApplication.getResString(R.string.need_login_tips_connect_failed_tips_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only opens the login page; this screen stays open.
                        PageNavigator.toLogin(LiveNotifyActivity.this);
                    }
                })
                .setTitle(R.string.tip_tips)
                .show();
    }

    private void shareLiveInfo() {
        LiveShareHelper.share(liveInfo, LiveNotifyActivity.this);
    }

    private void startConnectingAnimation() {
        // Assumes the connecting image's drawable is an AnimationDrawable; the cast fails
        // otherwise.
        connectingAnimation = (AnimationDrawable) mIVConnecting.getDrawable();
        connectingAnimation.start();
    }

    private void startRingAndVibrate() {
        startRingtone();
        startVibrate();
    }

    private void playCallingTone() {
        // reset returns the player to the idle state, which setDataSource requires before
        // switching to the calling sound.
        ringPlayer.reset();
        try {
            ringPlayer.setDataSource(this, Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.live_calling));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startRingtone();
    }

    private void startRingtone() {
        if (ringPlayer != null) {
            LogUtils2.log(logTag, "startPlayVoice isPlaying=" + ringPlayer.isPlaying());
        }
        // After stop, a MediaPlayer must be prepared again before start, so every start sets
        // looping, prepares and then plays.
        if (ringPlayer != null && !ringPlayer.isPlaying()) {
            ringPlayer.setLooping(true);
            try {
                ringPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ringPlayer.start();
        }
    }

    private void startVibrate() {
        LogUtils2.log(logTag, "startVibrate isStartVibrate=" + isVibrating);
        if (vibrator != null && !isVibrating) {
            isVibrating = true;
            vibrator.vibrate(vibratePattern, 0);
        }
    }

    private void stopRingAndVibrate() {
        stopRingtone();
        stopVibrate();
    }

    private void stopRingtone() {
        if (ringPlayer == null) {
            return;
        }
        ringPlayer.stop();
    }

    private void stopVibrate() {
        if (vibrator == null) {
            return;
        }
        // The flag is cleared before cancel so that the next startVibrate can restart the pattern.
        isVibrating = false;
        vibrator.cancel();
    }

    // 进入直播间并结束当前页面
    private void enterLiveAndFinish() {
        // enterLiveRoom already finishes the screen after starting MainActivity.
        enterLiveRoom();
    }
}
