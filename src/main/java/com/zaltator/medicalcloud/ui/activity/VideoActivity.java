/*
 * Plays one video file from the video_path extra in a full-screen, looping MediaPlayer drawn on a
 * SurfaceView. In player mode a touch closes the page; in preview mode confirm and cancel buttons
 * set the result. onCreate fixes the mode, the screen size and the data source; surfaceCreated
 * attaches the display and prepares asynchronously, and onPrepared starts playback. Each reported
 * video size is scaled by updateVideoSize to fit the screen, and orientation changes run that fit
 * again. The player is stopped when the surface goes away or the activity stops, and released in
 * onDestroy.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;

import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.io.IOException;

public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    /**
     * Hold the stream size reported by the player until updateVideoSize overwrites them with the
     * fitted size.
     */
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    public MediaPlayer mMediaPlayer;
    public SurfaceView mVideoSurface;
    public float mScreenWidth;
    public float mScreenHeight;
    public int mPageType;
    public static final int PAGE_TYPE_PLAYER = 200;
    public static final int PAGE_TYPE_PREVIEW = 201;


    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Cancel finishes without setting a result, so the caller gets the default canceled
        // result; confirm reports RESULT_OK with no data.
        if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_confirm) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    private boolean isPortrait() {
        return ((getResources().getConfiguration().orientation)
            == (Configuration.ORIENTATION_PORTRAIT));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.info(TAG, "onConfigurationChanged 1 newConfig="
                                      + newConfig.orientation
                                      + "   videoSurface=" + mVideoSurface + "   player="
                                      + mMediaPlayer
        );
        // Refits only once onCreate has created both objects; the refit starts from the stored
        // size, which is already fitted.
        if (mVideoSurface != null && mMediaPlayer != null) {
            updateVideoSize();
        }

    }

    @Override
    public void onCreate(final Bundle icicle) {
        mPageType = getIntent().getIntExtra("page_type_key", PAGE_TYPE_PLAYER);
        super.onCreate(icicle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When the activity starts in landscape, the measured width and height are swapped, and
        // updateVideoSize swaps them back in landscape, so both fields stay in portrait terms.
        if (isPortrait()) {
            mScreenWidth = ScreenUtils2.getScreenWidth();
            mScreenHeight = ScreenUtils2.getScreenHeight();
        } else {
            mScreenWidth = ScreenUtils2.getScreenHeight();
            mScreenHeight = ScreenUtils2.getScreenWidth();
        }
        LogUtils2.info(TAG, "onCreate  surfaceWidth=" + mScreenWidth + "    surfaceHeight=" + mScreenHeight + "    isPortrait ="+isPortrait());
        //判断是否是视频预览页面和视频播放页面
        switch (mPageType) {
            // Any other page type leaves the button row visible with no listeners, and
            // onTouchEvent then passes every touch on to super.
            case PAGE_TYPE_PLAYER:
                //播放时屏蔽确定和取消
                findViewById(R.id.rl_btn).setVisibility(View.GONE);
                break;
            case PAGE_TYPE_PREVIEW:
                TextView btnConfirm = (TextView) findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(this);
                TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(this);
                break;
        }
        mVideoSurface = (SurfaceView) findViewById(R.id.video);
        SurfaceHolder videoHolder = mVideoSurface.getHolder();
        videoHolder.addCallback(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        // Looping lets the single start in onPrepared keep the video repeating until the player is
        // stopped.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                LogUtils2.info(TAG,"changeVideoSize  width="+width+"    height="+height);
                mVideoWidth = width;
                mVideoHeight = height;
                updateVideoSize();
            }
        });
        // The data source is set here, before the prepareAsync in surfaceCreated, as MediaPlayer's
        // state order requires; if the file cannot be opened the activity finishes.
        try {
            mMediaPlayer.setDataSource(getIntent().getStringExtra("video_path"));
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Scales both sides by the larger of the two video-to-screen ratios, so the video fits inside
     * the screen and keeps its aspect ratio. Example in portrait with a 1080 by 1920 screen: a
     * 1920 by 1080 video gives a factor of max(1.778, 0.5625) = 1.778 and a result of 1080 by 608,
     * and a 640 by 360 video gives a factor of 0.593 and is enlarged to the same size. With no
     * size reported yet, both sides are 0, the factor is 0, and the NaN results cast to 0.
     */
    public void updateVideoSize() {
        LogUtils2.info(TAG, "changeVideoSize == " + getResources().getConfiguration().orientation);
        float sizeFactor;
        if (isPortrait()) {
            sizeFactor = Math.max(
                ((float) mVideoWidth) / mScreenWidth, ((float) mVideoHeight) / mScreenHeight
            );
        } else {
            sizeFactor = Math.max(
                ((float) mVideoWidth) / mScreenHeight, ((float) mVideoHeight) / mScreenWidth
            );
        }
        mVideoWidth = (int) Math.ceil(((float) mVideoWidth) / sizeFactor);
        mVideoHeight = (int) Math.ceil(((float) mVideoHeight) / sizeFactor);
        // New RelativeLayout.LayoutParams with no rules replace the surface's previous params, so
        // only the computed width and height are applied.
        mVideoSurface.setLayoutParams(new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight));
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        mMediaPlayer.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Runs each time the surface is created; after a stop the player has to be prepared again
        // before it can start, and this prepareAsync does that.
        mMediaPlayer.setDisplay(surfaceholder);
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Stopping here and in onStop leaves the player in the stopped state, from which the next
        // surfaceCreated prepares it again.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after release makes the null checks in the stop callbacks skip the
        // released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (mPageType) {
            // In preview mode touches go to super; in player mode any touch closes the page and is
            // reported as not handled.
            case PAGE_TYPE_PREVIEW:
                LogUtils2.info("----------", "onTouchEvent录制视频打开进行预览");
                break;
            case PAGE_TYPE_PLAYER:
                LogUtils2.info("----------", "onTouchEvent 点击IM 视频消息");
                finish();
                return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens player mode, since no page type is passed; a null context does nothing.
     */
    public static void start(Context context, String path) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_path", path);
        context.startActivity(intent);
    }

    /**
     * Starts the page from the fragment, so the result with requestCode is delivered to that
     * fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, int pageType, int requestCode, String path) {
        Intent intent = new Intent(fragment.getContext(), VideoActivity.class);
        intent.putExtra("page_type_key", pageType);
        intent.putExtra("video_path", path);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int pageType, int requestCode, String path) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("page_type_key", pageType);
        intent.putExtra("video_path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hasStatusBar() {
        return false;
    }
}
