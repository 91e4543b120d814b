// Stand-in for the app's fork of EasyVideoPlayer (com.afollestad:easyvideoplayer), class
// com.afollestad.easyvideoplayer.EasyVideoPlayer: a video view on android.media.MediaPlayer and a
// TextureView, with a control bar (play/pause, seek bar, position, full-screen button). The fork's
// own members: setVisibleToUser, set/isDetachedFromWindow, getBtnFullPart, toggleControls,
// enterFullscreen, exitFullscreen. A source that cannot be played is reported to the callback's
// onError and shown on the view.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Unlike the library's player, nothing here toggles the controls on a tap on the video. No control
 * calls the callback's onRetry or onSubmit either; the library wires those to its retry and submit
 * buttons.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final int UPDATE_INTERVAL = 100;

    private final TextureView mTextureView;
    private final LinearLayout mControlsFrame;
    private final ImageButton mBtnPlayPause;
    private final SeekBar mSeeker;
    private final TextView mLabelPosition;
    private final TextView mBtnFullPart;
    private final TextView mMessageView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mPlayer;
    private Surface mSurface;
    private Uri mSource;
    private EasyVideoCallback mCallback;
    private boolean mIsPrepared;
    private boolean mAutoPlay;
    private boolean mVisibleToUser = true;
    private boolean mDetachedFromWindow;
    private boolean mIsFullscreen;
    private boolean mControlsShown = true;

    private final Runnable mUpdateCounters = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mIsPrepared) {
                int pos = mPlayer.getCurrentPosition();
                int dur = mPlayer.getDuration();
                mSeeker.setMax(Math.max(dur, 0));
                mSeeker.setProgress(pos);
                mLabelPosition.setText(formatTime(pos) + " / " + formatTime(dur));
                if (mPlayer.isPlaying()) {
                    mHandler.postDelayed(this, UPDATE_INTERVAL);
                }
            }
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setVisibility(View.GONE);
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mControlsFrame = new LinearLayout(context);
        mControlsFrame.setOrientation(LinearLayout.HORIZONTAL);
        mControlsFrame.setGravity(Gravity.CENTER_VERTICAL);
        mControlsFrame.setBackgroundColor(0x80000000);
        int pad = (int) (8 * density);
        mControlsFrame.setPadding(pad, 0, pad, 0);

        mBtnPlayPause = new ImageButton(context);
        mBtnPlayPause.setBackgroundColor(Color.TRANSPARENT);
        mBtnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mBtnPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mControlsFrame.addView(mBtnPlayPause);

        mSeeker = new SeekBar(context);
        mSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mControlsFrame.addView(mSeeker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mLabelPosition = new TextView(context);
        mLabelPosition.setTextColor(Color.WHITE);
        mLabelPosition.setText(formatTime(0) + " / " + formatTime(0));
        mControlsFrame.addView(mLabelPosition);

        mBtnFullPart = new TextView(context);
        mBtnFullPart.setTextColor(Color.WHITE);
        mBtnFullPart.setPadding(pad, pad, 0, pad);
        mBtnFullPart.setText("全屏");
        mControlsFrame.addView(mBtnFullPart);

        addView(mControlsFrame, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density), Gravity.BOTTOM));
    }

    public void setCallback(EasyVideoCallback callback) {
        mCallback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** The page showing this player is (not) in front; playback pauses when it is not. */
    public void setVisibleToUser(boolean visibleToUser) {
        mVisibleToUser = visibleToUser;
        if (!visibleToUser && isPlaying()) {
            pause();
        }
    }

    public boolean isDetachedFromWindow() {
        return mDetachedFromWindow;
    }

    public void setDetachedFromWindow(boolean detachedFromWindow) {
        mDetachedFromWindow = detachedFromWindow;
    }

    /** The full-screen button of the control bar. */
    public View getBtnFullPart() {
        return mBtnFullPart;
    }

    /** Plays this video (a file path, content or http(s) URI), replacing the one before. */
    public void setSource(Uri source) {
        mSource = source;
        prepare();
    }

    private void prepare() {
        releasePlayer();
        if (mSource == null) {
            return;
        }
        mMessageView.setVisibility(View.GONE);
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        if (mCallback != null) {
            mCallback.onPreparing(this);
        }
        try {
            String scheme = mSource.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                mPlayer.setDataSource(mSource.getPath());
            } else {
                mPlayer.setDataSource(getContext(), mSource);
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            throwError(e);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mIsPrepared && mPlayer.isPlaying();
    }

    public void start() {
        if (mPlayer == null || !mIsPrepared) {
            return;
        }
        mPlayer.start();
        mBtnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
        mHandler.removeCallbacks(mUpdateCounters);
        mHandler.post(mUpdateCounters);
        if (mCallback != null) {
            mCallback.onStarted(this);
        }
    }

    public void pause() {
        if (mPlayer == null || !isPlaying()) {
            return;
        }
        mPlayer.pause();
        mBtnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mHandler.removeCallbacks(mUpdateCounters);
        if (mCallback != null) {
            mCallback.onPaused(this);
        }
    }

    public void seekTo(int pos) {
        if (mPlayer != null && mIsPrepared) {
            mPlayer.seekTo(pos);
        }
    }

    /** Frees the MediaPlayer; setSource makes a new one. */
    public void release() {
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void releasePlayer() {
        mIsPrepared = false;
        mHandler.removeCallbacks(mUpdateCounters);
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Throwable ignored) {
                // already released
            }
            mPlayer = null;
        }
        mBtnPlayPause.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Shows the control bar if it is hidden, hides it if it is shown. */
    public void toggleControls() {
        mControlsShown = !mControlsShown;
        mControlsFrame.setVisibility(mControlsShown ? View.VISIBLE : View.GONE);
    }

    /** Hides the system bars over the player (the page takes care of its own layout). */
    public void enterFullscreen() {
        mIsFullscreen = true;
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mBtnFullPart.setText("退出全屏");
    }

    public void exitFullscreen() {
        mIsFullscreen = false;
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mBtnFullPart.setText("全屏");
    }

    private void throwError(Exception e) {
        mIsPrepared = false;
        mMessageView.setText("无法播放此视频");
        mMessageView.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            mCallback.onError(this, e);
        }
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- MediaPlayer / surface

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mIsPrepared = true;
        mSeeker.setMax(Math.max(mediaPlayer.getDuration(), 0));
        mLabelPosition.setText(formatTime(0) + " / " + formatTime(mediaPlayer.getDuration()));
        if (mCallback != null) {
            mCallback.onPrepared(this);
        }
        if (mAutoPlay && mVisibleToUser) {
            start();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (mCallback != null) {
            mCallback.onBuffering(percent);
        }
        mSeeker.setSecondaryProgress(mSeeker.getMax() * percent / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mBtnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mHandler.removeCallbacks(mUpdateCounters);
        if (mCallback != null) {
            mCallback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        throwError(new Exception("MediaPlayer error " + what + " / " + extra));
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    /**
     * Does nothing in this stub, so the video fills the whole view. The library's player rescales
     * the TextureView here to keep the video's aspect ratio.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDetachedFromWindow) {
            mDetachedFromWindow = false;
            if (mSource != null && mPlayer == null) {
                prepare();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDetachedFromWindow = true;
        releasePlayer();
    }
}
