/*
 * Plays a live stream in a portrait activity with a 16:9 video area above a panel showing the host
 * and the title, and lets the user switch to a landscape fullscreen view. initView finds the views
 * and sizes the video area. initData then reads the LiveInfo extra, fills the panel, points the
 * player at the stream URL and tells the server that viewing started, so it must run after
 * initView. The fullscreen flag is shared by the toggle button, the back key and the enter/exit
 * pair, which change it together with orientation, window flags and layout. Leaving with back
 * reports that viewing stopped.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.LiveInfo;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

public class LiveVideoActivityOld extends BaseActivity implements EasyVideoCallback {

    public LinearLayout videoPart;
    public EasyVideoPlayer player;
    public LinearLayout contentPart;

    public ImageView avatarView;
    public TextView hostNameView;

    public TextView titleView;
    public TextView descriptionView;

    public int screenWidth;
    /**
     * True between enterFullscreen and exitFullscreen; the fullscreen button and onBackPressed
     * read it to decide which way to switch.
     */
    public boolean fullscreen = false;

    /**
     * Kept from the extra so onBackPressed reports the end of viewing for the same live id that
     * initData reported as started.
     */
    public int liveId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    public boolean needsToolbar() {
        return true;
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // The extra must be present and hold a LiveInfo, since every value used below is read from
        // it.
        LiveInfo liveInfo = (LiveInfo) intent.getSerializableExtra("live_info_video");

        // The avatar path from the extra is appended to a fixed host and loaded at 100 by 100.
        ImageLoader.loadImage(this, "http://pub.cloud.example" + liveInfo.getAvatar(), avatarView, 100, 100);
        hostNameView.setText(liveInfo.getNickname());

        bindLiveText(liveInfo.getLiveTitle(), liveInfo.getLiveDescription());
        //播放
        player.setSource(Uri.parse(liveInfo.getPushFlowURL()));

        liveId = liveInfo.getLiveID();
        //观看主播直播
        ApiClient.watchLive(liveId, true, new ResponseCallback() {
            // The response is ignored; the call only reports the viewing state to the server.
            @Override
            public void onResponse(String response) {

            }
        });

        player.getBtnFullPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button picks its direction from the shared flag, so each press undoes the
                // previous one.
                if (isFullscreen(LiveVideoActivityOld.this)) {
                    callExitFullscreen(LiveVideoActivityOld.this);
                } else {
                    callEnterFullscreen(LiveVideoActivityOld.this);
                }
            }
        });
    }

    @Override
    public void initView() {

        setToolbarTitle((CharSequence) getString(R.string.live_video));
        contentPart = (LinearLayout) findViewById(R.id.content_part);
        avatarView = (ImageView) findViewById(R.id.video_avatar);
        hostNameView = (TextView) findViewById(R.id.tv_host_name);
        titleView = (TextView) findViewById(R.id.video_title);
        descriptionView = (TextView) findViewById(R.id.video_description);

        // Width is read once here and reused by exitFullscreen, so the portrait height always
        // comes from the width measured at startup.
        screenWidth = ScreenUtils2.getScreenSize(this).x;

        // 16:9 height with integer division, e.g. a width of 1080 gives 1080 * 9 / 16 = 9720 / 16
        // = 607.
        int h = screenWidth * 9 / 16;
        videoPart = (LinearLayout) findViewById(R.id.video_part);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        videoPart.setLayoutParams(params);
        player = (EasyVideoPlayer) findViewById(R.id.player);
        // Registers this activity for player events; of the player callbacks below, only onPaused
        // has a body.
        player.setCallback(this);
        player.setVisibleToUser(true);
        // A tap on the player shows or hides its controls.
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPlayer(LiveVideoActivityOld.this).toggleControls();
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners reach the player, the flag and the
     * private fullscreen methods through an explicit activity argument.
     */
    public static EasyVideoPlayer getPlayer(LiveVideoActivityOld activity) {
        return activity.player;
    }

    public static boolean isFullscreen(LiveVideoActivityOld activity) {
        return activity.fullscreen;
    }

    public static void callExitFullscreen(LiveVideoActivityOld activity) {
        activity.exitFullscreen();
    }

    public static void callEnterFullscreen(LiveVideoActivityOld activity) {
        activity.enterFullscreen();
    }

    /**
     * Undoes enterFullscreen step by step: portrait orientation, fullscreen window flag cleared,
     * content panel shown, and the video area restored to the 16:9 height from screenWidth before
     * the player leaves its own fullscreen mode.
     */
    private void exitFullscreen() {
        fullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FullscreenUtils.exit();
        contentPart.setVisibility(View.VISIBLE);

        int h = screenWidth * 9 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        videoPart.setLayoutParams(params);

        getPlayer(this).exitFullscreen();
        getPlayer(this).toggleControls();
    }


    private void enterFullscreen() {

        fullscreen = true;
        // A fixed reverse-landscape orientation is requested, with the window flag and the content
        // panel hidden before the video area grows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FullscreenUtils.enter();
        contentPart.setVisibility(View.GONE);

        // Video area takes the full screen height as measured now, while the content panel is
        // gone.
        int h = ScreenUtils2.getScreenSize((Context) this).y;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        videoPart.setLayoutParams(params);

        getPlayer(this).enterFullscreen();
        getPlayer(this).toggleControls();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to portrait; the next press reports the end of viewing
        // and finishes.
        if (fullscreen) {
            exitFullscreen();
        } else {

            //结束直播
            ApiClient.watchLive(liveId, false, new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                }
            });

            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs after the base cleanup and only when initView has set the player.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only a playing player, and on resume starting only a stopped one, keeps repeated
        // lifecycle calls from flipping playback twice.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Null title or description becomes an empty string, so both views are always overwritten.
     */
    private void bindLiveText(String title, String description) {
        if (title == null) {
            title = "";
        }
        if (description == null) {
            description = "";
        }

        titleView.setText(title);
        descriptionView.setText(description);
    }


    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onClick(View v) {

    }
}
