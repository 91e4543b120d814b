/*
 * Starts playing one fixed live stream in a SuperPlayerView as soon as the fragment's view is
 * created, and releases the player when that view is destroyed. initViews fills a SuperPlayerModel
 * with the stream address, title and quality label and starts playback. It then stores the view in
 * mPlayer so onDestroyView can reset it. Playback is tied to the view's lifetime, not the
 * fragment's.
 */
package com.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class TestVideoPlayerFragment extends BaseFragment {


    public static final String TAG = TestVideoPlayerFragment.class.getSimpleName();

    /**
     * Set once playback has started and cleared after teardown; a null value means there is
     * nothing to release.
     */
    private SuperPlayerView mPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_video_player_fragment, container, false);
        initViews(view);

        return view;
    }


    private void initViews(View view) {
        SuperPlayerView player = view.findViewById(R.id.trtc_cdn_play_view);
        // 直播
        SuperPlayerModel playerModel = new SuperPlayerModel();
        playerModel.url = "rtmp://203.0.113.10:443/webcast/demo-live";//播放地址
        playerModel.title = "标题";//视频名称
        playerModel.qualityName = "质量";//视频清晰度

        // Playback starts at inflation time, before the fragment is resumed.
        player.playWithModel(playerModel);
        mPlayer = player;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        // Reset before super.onDestroyView so the player stops while its view still exists.
        // Clearing the field afterwards drops the reference to the torn-down view.
        if (mPlayer != null) {
            mPlayer.resetPlayer();
            mPlayer = null;
        }
        super.onDestroyView();
    }


    private void refreshData() {
    }
}
