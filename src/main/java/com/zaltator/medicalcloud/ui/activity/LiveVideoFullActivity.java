/*
 * Shows a live stream fullscreen through a FragmentListener player fragment placed in
 * R.id.fragment, with a title bar that hides itself. loadLiveVideo checks the LiveInfo extra and,
 * for http stream URLs, also the network type before calling playLive. playLive wraps the URL in a
 * one-item video list and installs the fragment. The title bar and system UI are driven by
 * uiHandler messages: MSG_TOGGLE flips them and MSG_HIDE hides them, while showControls and
 * toggleControls queue a MSG_HIDE 7000 ms after showing them. uiHandler is created before
 * super.onCreate and dropped in onDestroy, after which showControls and scheduleToggle do nothing.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseSystemUIActivity;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveVideoBean;

import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.NetworkUtils;
import com.zaltator.medicalcloud.view.LiveVideoView;
import com.zaltator.medicalcloud.video.player.FragmentListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveVideoFullActivity extends BaseSystemUIActivity
        implements EasyVideoCallback,LiveVideoView {

    /**
     * Message codes handled by UiHandler; any other code goes to the base handler.
     */
    public static final int MSG_TOGGLE = 0;
    public static final int MSG_HIDE = 1;

    public RelativeLayout titleBar2;
    public TextView backButton;
    /**
     * Set by playLive, and null until a stream starts, which the cancel path of the no-network
     * dialog checks.
     */
    public FragmentListener playerFragment;
    public TextView titleView;
    public UiHandler uiHandler;
    public AlertDialog networkDialog;


    @Override
    public void onFullScreenEntered() {
        showControls();
    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public BaseSystemUIActivity.UiHandler createUiHandler() {
        // Returns the handler built in onCreate, which is why it is created before super.onCreate.
        return uiHandler;
    }

    @Override
    public View getStatusBarAwareView() {
        return titleBar2;
    }

    @Override
    public void onExitFullscreen() {
        lockPortrait();
    }

    @Override
    public void initData() {
        loadLiveVideo();
    }

    @Override
    public void initView() {
        //初始化
        setToolbarTitle((CharSequence) BaseApplication.getResString(R.string.live_video));
        titleBar2 = (RelativeLayout) findViewById(R.id.show_live_title);
        backButton = (TextView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.live_title);
    }

    @Override
    public void showControls() {
        // After onDestroy there is no handler, so nothing is shown or scheduled.
        if (uiHandler == null) {
            return;
        }
        // Clearing both pending messages restarts the countdown: calls at 0 s and 5 s hide the bar
        // at 12 s, not at 7 s.
        uiHandler.removeMessages(MSG_HIDE);
        uiHandler.removeMessages(MSG_TOGGLE);

        showSystemUi();
        if (titleBar2 != null) {
            titleBar2.setVisibility(View.VISIBLE);
        }
        Message msg = Message.obtain();
        msg.what = MSG_HIDE;
        uiHandler.sendMessageDelayed(msg, 7000L);
    }

    @Override
    public void onResumeAction() {
        // Each resume locks landscape again.
        lockLandscape();
    }

    @Override
    public void onResumeAction2() {

    }

    @Override
    public void scheduleToggle() {
        if (uiHandler == null) {
            return;
        }
        // Any pending hide or toggle is dropped, so the toggle posted next acts on the current
        // state without a queued hide following it.
        uiHandler.removeMessages(MSG_TOGGLE);
        uiHandler.removeMessages(MSG_HIDE);

        Message msg = Message.obtain();
        msg.what = MSG_TOGGLE;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onFullScreenEntered2() {

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only locks portrait; otherwise it closes the activity.
        if (isFullScreen()) {
            onExitFullscreen();
        } else {
            closeActivity();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_back) {
            closeActivity();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_full_video;
    }

    @Override
    public boolean needsSwipeBack() {
        return false;
    }

    @Override
    public boolean isFullscreenOnly() {
        return false;
    }

    @Override
    public boolean needsToolbar() {
        return true;
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        LogUtils2.debug(TAG, "播放结束");
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate so that createUiHandler has a handler to return if the
        // base asks for one during creation.
        uiHandler = new LiveVideoFullActivity.UiHandler(this);
        super.onCreate(savedInstanceState);

        // show when locked, turn screen on, dismiss keyguard, keep screen on
        getWindow().getAttributes().flags |= 0x680080;

        initSystemUi();
        showSystemUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every queued message so no hide or toggle runs after destruction, then drops the
        // handler.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        LogUtils2.debug(TAG, "onPaused 3");
    }

    public static FragmentListener getPlayerFragment(LiveVideoFullActivity activity) {
        return activity.playerFragment;
    }

    private void loadLiveVideo() {

        Intent intent = getIntent();
        // Declared final so the dialog listeners below can pass the same info to playLive.
        final LiveInfo info = (LiveInfo) intent.getSerializableExtra("live_info_video");

        // A missing extra or an empty stream URL shows a toast and closes before any player is
        // built.
        if (info == null || TextUtils.isEmpty(info.getPushFlowURL())) {
            BaseApplication.showToast(R.string.get_video_failure__try_again_later);
            finish();
            return;
        }

        // Only URLs starting with http go through the network check; any other URL plays at once.
        if (info.getPushFlowURL().startsWith("http")) {
            // 0: mobile data, -1: no network
            switch (NetworkUtils.getNetworkType(this)) {
                // Type 1 plays without a prompt; a value matching none of the three cases neither
                // plays nor closes.
                case 1: {
                    playLive(info);
                    break;
                }

                case 0: {
                    BaseApplication.showToastAt(R.string.current_use_mobile_data_traffic, Toast.LENGTH_SHORT, 0, Gravity.TOP);
                    playLive(info);
                    break;
                }
                // With no network, any dialog still showing is dismissed first, then the user
                // chooses to try anyway or to leave.
                case -1: {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                    networkDialog = DialogUtils.createDialog(LiveVideoFullActivity.this, R.string.no_net_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playLive(info);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel leaves through the player fragment if one exists, otherwise
                            // it closes the activity directly.
                            if (getPlayerFragment(LiveVideoFullActivity.this) != null) {
                                getPlayerFragment(LiveVideoFullActivity.this).exitPlayer();
                            } else {
                                closeFromHandler(LiveVideoFullActivity.this);
                            }
                        }
                    }).setTitle(R.string.tip_tips).create();

                    networkDialog.show();
                    break;
                }
            }
        } else {
            playLive(info);
        }
    }

    public void playLive(LiveInfo info) {
        // The title goes straight into titleView; bindTitle has no body.
        titleView.setText(info.getLiveTitle());
        bindTitle(info.getLiveTitle(), info.getLiveDescription());

        // The stream URL becomes the only entry of a new list stored on info, replacing any
        // earlier list, before info is handed to the fragment.
        ArrayList<LiveVideoBean> videoUrls = new ArrayList<>();
        LiveVideoBean bean = new LiveVideoBean();
        bean.setVideoUrl(info.getPushFlowURL());
        LogUtils2.info(TAG, "liveInfo=" + info);

        videoUrls.add(bean);
        info.setLiveVideo(videoUrls);
        // A new fragment is built on each call, set up as live and fullscreen, and it replaces
        // whatever is in R.id.fragment under the tag vodplayer.
        playerFragment = new FragmentListener();
        playerFragment.setLiveInfo(info);
        playerFragment.setLive(true);
        playerFragment.initPlayer();
        playerFragment.setFullScreen(true);

        // commitAllowingStateLoss lets the transaction go through even after state is saved, such
        // as when the dialog is answered late; the fragment may then be missing after a restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, playerFragment, "vodplayer")
                .commitAllowingStateLoss();
    }

    private void bindTitle(String title, String description) {
    }


    /**
     * Reached through MSG_HIDE; it hides the title bar and reapplies the fullscreen system UI.
     */
    public void hideControls() {
        if (titleBar2 != null) {
            titleBar2.setVisibility(View.GONE);
        }
        applyFullScreen();
    }

    private void toggleControls() {
        // A visible bar is hidden at once through MSG_HIDE; a hidden bar is shown and a hide is
        // queued 7000 ms later, without clearing messages already pending.
        if (titleBar2.getVisibility() == View.VISIBLE) {
            Message msg = Message.obtain();
            msg.what = MSG_HIDE;
            uiHandler.sendMessage(msg);
        } else {
            showSystemUi();
            if (titleBar2 != null) {
                titleBar2.setVisibility(View.VISIBLE);
                Message msg = Message.obtain();
                msg.what = MSG_HIDE;
                uiHandler.sendMessageDelayed(msg, 7000L);
            }
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive; once it is collected,
     * messages are ignored.
     */
    public static class UiHandler extends BaseSystemUIActivity.UiHandler {

        public WeakReference<LiveVideoFullActivity> activityRef;

        public UiHandler(LiveVideoFullActivity activity) {
            super(activity);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoFullActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_TOGGLE:
                    toggleFromHandler(activity);
                    break;
                case MSG_HIDE:
                    hideFromHandler(activity);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * These static bridges let the static handler and the dialog listeners call the private
     * closeActivity, toggleControls and hideControls.
     */
    public static void closeFromHandler(LiveVideoFullActivity activity) {
        activity.closeActivity();
    }
    public static void toggleFromHandler(LiveVideoFullActivity activity) {
        activity.toggleControls();
    }

    public static void hideFromHandler(LiveVideoFullActivity activity) {
        activity.hideControls();
    }
}
