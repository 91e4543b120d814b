/*
 * Plays a live session's push stream, with the host's avatar, name, title and description shown
 * below it. initData checks the LiveInfo from the intent and wraps its push-flow URL as the only
 * LiveVideoBean. It then hands the info to a FragmentListener placed in the fragment container and
 * reports to the server that the live is being watched. Full-screen mode changes the orientation
 * and hides the info panel. Back exits full screen first; otherwise it reports that watching
 * stopped and then closes.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveVideoBean;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.view.LiveVideoView;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.video.player.FragmentListener;

import java.util.ArrayList;

public class LiveVideoActivity extends BaseActivity implements EasyVideoCallback, LiveVideoView {

    /**
     * The info panel that full-screen mode and video taps hide and show.
     */
    LinearLayout contentLayout;
    private AvatarView avatarView;
    private TextView hostNameView, titleView, descriptionView;
    private int currentPosition;
    private FragmentListener videoFragment;

    private boolean isFullscreen = false;
    /**
     * -1 means no live id was taken, so no watching state is reported.
     */
    private int liveId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    public void initView() {
        setTitleText((CharSequence) getString(R.string.live_video));
        contentLayout = (LinearLayout) findViewById(R.id.content_part);
        avatarView = (AvatarView) findViewById(R.id.video_avatar);
        hostNameView = (TextView) findViewById(R.id.tv_host_name);
        titleView = (TextView) findViewById(R.id.video_title);
        descriptionView = (TextView) findViewById(R.id.video_description);
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void initData() {
        LiveInfo liveInfo = (LiveInfo) getIntent().getSerializableExtra("live_info_video");
        // Without a push-flow URL there is nothing to play, so the screen shows a toast and closes
        // before filling any views.
        if (liveInfo == null || TextUtils.isEmpty(liveInfo.getPushFlowURL())) {
            BaseApplication.showToastById(R.string.get_video_failure__try_again_later);
            finish();
            return;
        }
        avatarView.setAvatarUrlThumbnail(this, liveInfo.getAvatar(), true);
        avatarView.setShowSign(liveInfo.isUltraExpert());
        hostNameView.setText(liveInfo.getNickname());
        setTitleAndDescription(liveInfo.getLiveTitle(), liveInfo.getLiveDescription());
        // The stream URL is stored on LiveInfo as a one-item video list before the info is handed
        // to the fragment.
        ArrayList<LiveVideoBean> liveVideoList = new ArrayList<>();
        LiveVideoBean liveVideoBean = new LiveVideoBean();
        liveVideoBean.setVideoUrl(liveInfo.getPushFlowURL());
        liveVideoList.add(liveVideoBean);
        liveInfo.setLiveVideo(liveVideoList);
        videoFragment = new FragmentListener();
        videoFragment.setLiveInfo(liveInfo);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, videoFragment, "vodplayer").commitAllowingStateLoss();
        this.liveId = liveInfo.getLiveID();
        // Reports watching as true. A server error is ignored.
        if (liveId != -1) {
            ApiClient.setLiveWatching(liveId, true, new ResponseCallback() {
                @Override
                public void onError(String responseInfo) {

                }
            });
        }
    }

    private void setTitleAndDescription(String title, String description) {
        // A null title or description is shown as empty text.
        if (title == null) title = "";
        if (description == null) description = "";
        titleView.setText(title);
        descriptionView.setText(description);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen and tells the fragment; the screen stays
        // open.
        if (isFullscreen) {
            exitFullScreen();
            videoFragment.setFullScreen(false);
        } else {
            // Watching is reported as false only on this back path, just before finishing.
            if (liveId != -1) {
                ApiClient.setLiveWatching(liveId, false, new ResponseCallback() {
                    @Override
                    public void onError(String responseInfo) {

                    }
                });
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onVideoClick() {
        // Tapping the video toggles the info panel between shown and hidden.
        if (contentLayout.getVisibility() == View.VISIBLE)
            contentLayout.setVisibility(View.GONE);
        else contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        LogUtils2.log(logTag, "播放结束");
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        LogUtils2.log(logTag, "onPaused 3");
    }

    @Override
    public void exitFullScreen() {
        isFullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FullscreenUtils.exit();
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void enterFullScreen() {
        isFullscreen = true;
        // Full screen uses reverse landscape and hides the info panel. exitFullScreen returns to
        // portrait and shows the panel again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FullscreenUtils.enter();
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVideoEnd() {

    }
}
