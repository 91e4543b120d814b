/*
 * Plays a list of addresses one after another in a VideoView whose overlay bars and buttons are
 * built in code. Setters store flags and the list, and may be called before the view exists. Their
 * reload and applyBars calls then do nothing, and onViewCreated applies the state and loads the
 * current item. Playback events, taps, full-screen changes and resume are reported to the activity
 * only when it implements LiveVideoView. Destroying the view nulls videoView, which turns later
 * play, pause and reload calls into no-ops until a new view is built.
 */
package com.zaltator.medicalcloud.video.player;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveVideoBean;
import com.zaltator.medicalcloud.view.LiveVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页（系统的 VideoView）：播放一个地址或一组视频（依次播放），上方是标题栏，下方是播放/暂停、全屏按钮。
 * 全屏、点画面、开始和结束播放通知所在的页面（{@link LiveVideoView}）。
 * 设置方法可在显示前调用，画面建立时生效。
 */
public class FragmentListener extends Fragment {

    /**
     * Holds only non-empty addresses. current indexes into it, is reset to 0 whenever the list is
     * replaced, and only advances while current + 1 < urls.size().
     */
    private final List<String> urls = new ArrayList<>();
    private int current;
    private String title;
    private boolean autoPlay;
    private boolean muted;
    private boolean live;
    private boolean fullScreen;
    private boolean fullScreenEnabled = true;
    private boolean titleBarVisible = true;
    private boolean bottomBarVisible = true;
    private boolean backButtonVisible = true;
    /**
     * Cleared by every reload and set when the player reports it is prepared.
     */
    private boolean prepared;

    /**
     * Null before onCreateView and after onDestroyView; every caller checks it before use.
     */
    private VideoView videoView;
    private View titleBar;
    private View backButton;
    private View bottomBar;
    private Button playButton;
    private Button fullButton;
    private TextView message;

    // ---------------------------------------------------------------- 设置

    public void setVideoUrl(String url) {
        urls.clear();
        // A null or empty address leaves the list empty, and reload then shows the no-video
        // message.
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
        current = 0;
        reload();
    }

    public void setVideoInfo(String url) {
        setVideoUrl(url);
    }

    /** 一组视频依次播放 */
    public void setVideoList(List<LiveVideoBean> list, boolean isLive) {
        urls.clear();
        if (list != null) {
            for (LiveVideoBean bean : list) {
                if (bean != null && !TextUtils.isEmpty(bean.VideoUrl)) {
                    urls.add(bean.VideoUrl);
                }
            }
        }
        // The live flag is set together with the list, so completion handling uses the flag that
        // belongs to this list.
        live = isLive;
        current = 0;
        reload();
    }

    /** 直播或直播回看：其视频列表，没有时为推流地址 */
    public void setLiveInfo(LiveInfo info) {
        if (info == null) {
            return;
        }
        title = info.getLiveTitle();
        List<LiveVideoBean> list = info.getLiveVideo();
        if (list != null && !list.isEmpty()) {
            // Passes the current live flag back in, so setLiveInfo keeps whatever setLive set
            // earlier.
            setVideoList(list, live);
        } else {
            setVideoUrl(info.getPushFlowURL());
        }
        // titleView exists only after onCreateView. Before that, the stored title is picked up
        // when the title bar is built.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** 正在直播的流：不显示进度、不循环列表 */
    public void setLive(boolean live) {
        this.live = live;
    }

    public void setFullScreenEnabled(boolean enabled) {
        this.fullScreenEnabled = enabled;
        // Views not yet built are skipped here; onViewCreated applies the flags again.
        applyBars();
    }

    /** 播放器按全屏（true）或普通（false）显示；页面自己负责屏幕方向 */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        applyBars();
    }

    public void hideTitleBar() {
        titleBarVisible = false;
        applyBars();
    }

    public void hideBottomBar() {
        bottomBarVisible = false;
        applyBars();
    }

    public void hideBackButton() {
        backButtonVisible = false;
        applyBars();
    }

    /** 准备播放：画面建立后自动开始 */
    public void initPlayer() {
        // Only sets the flag; the actual start happens in the prepared callback.
        autoPlay = true;
    }

    public void play() {
        if (videoView != null && !urls.isEmpty()) {
            videoView.start();
            updatePlayButton();
            LiveVideoView host = host();
            // The host hears onVideoStart on every successful call, including a resume after pause
            // and each automatic move to the next item.
            if (host != null) {
                host.onVideoStart();
            }
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // The label is refreshed even when nothing was playing, so it always matches the player
        // state.
        updatePlayButton();
    }

    /** 停止播放，关闭所在的页面 */
    public void exitPlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        Activity activity = getActivity();
        // Skips finish when the activity is already finishing, so a repeated exit does not finish
        // it again.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // ---------------------------------------------------------------- 画面

    private TextView titleView;

    private LiveVideoView host() {
        Activity a = getActivity();
        // Null when the fragment is detached or its activity does not implement LiveVideoView. In
        // both cases all page notifications are dropped.
        return a instanceof LiveVideoView ? (LiveVideoView) a : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(inflater.getContext());
        // The video view is added first, so the message and bars added later are drawn on top of
        // it.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        message = new TextView(inflater.getContext());
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(View.GONE);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(inflater.getContext());
        top.setBackgroundColor(0x66000000);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(inflater.getContext());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen with a host, back first leaves full screen instead of leaving the
                // page.
                if (fullScreen && host() != null) {
                    host().exitFullScreen();
                    setFullScreen(false);
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        backButton = back;
        titleView = new TextView(inflater.getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        top.addView(back);
        top.addView(titleView);
        titleBar = top;
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(inflater.getContext());
        bottom.setBackgroundColor(0x66000000);
        bottom.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        playButton = new Button(inflater.getContext());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        fullButton = new Button(inflater.getContext());
        fullButton.setText("全屏");
        fullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveVideoView host = host();
                if (host == null) {
                    return;
                }
                // Only the host can switch the screen, so without one this button does nothing.
                // The fragment just mirrors the state in its flag and bars.
                if (fullScreen) {
                    host.exitFullScreen();
                    setFullScreen(false);
                } else {
                    host.requestEnterFullScreen();
                    setFullScreen(true);
                }
            }
        });
        bottom.addView(playButton);
        bottom.addView(fullButton);
        bottomBar = bottom;
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap is reported once, on finger up. Returning true consumes every event, so
                // VideoView's own touch handling never runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LiveVideoView host = host();
                    if (host != null) {
                        host.onVideoClick();
                    }
                }
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Muting is applied on each prepare because each loaded address gets a fresh
                // MediaPlayer.
                if (muted) {
                    mp.setVolume(0f, 0f);
                }
                // autoPlay stays true once set, so after the first automatic advance every later
                // item also starts by itself.
                if (autoPlay) {
                    play();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With three addresses, the ends of items 0 and 1 advance to items 1 and 2. When
                // item 2 ends, 2 + 1 < 3 fails and the host gets onVideoEnd. A live list never
                // advances.
                if (!live && current + 1 < urls.size()) {
                    current++;
                    autoPlay = true;
                    reload();
                } else {
                    updatePlayButton();
                    LiveVideoView host = host();
                    if (host != null) {
                        host.onVideoEnd();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showMessage("视频无法播放");
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and no completion callback follows.
                return true;
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveVideoView host = host();
        if (host != null) {
            // The host is initialised before it is asked whether it must open in full screen.
            host.initParams();
            host.initTitleBar();
            // Turning full screen off with setFullScreenEnabled(false) also suppresses the forced
            // full screen.
            if (host.isFullscreenOnly() && fullScreenEnabled) {
                host.requestEnterFullScreen();
                fullScreen = true;
            }
        }
        applyBars();
        // Loads any address set before the view existed.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        LiveVideoView host = host();
        if (host != null) {
            host.onResumeAction();
        }
    }

    @Override
    public void onPause() {
        // Pausing before super stops playback as soon as the page leaves the foreground.
        pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // The next onCreateView builds a new VideoView. Until then, the null check makes playback
        // calls return early.
        videoView = null;
        super.onDestroyView();
    }

    private void reload() {
        if (videoView == null) {
            return;
        }
        prepared = false;
        // An empty list shows a message and leaves the previous video untouched.
        if (urls.isEmpty()) {
            showMessage("没有可播放的视频");
            return;
        }
        message.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(urls.get(current)));
        // Right after loading nothing is playing yet, so the button reads 播放.
        updatePlayButton();
    }

    private void showMessage(String text) {
        if (message != null) {
            message.setText(text);
            message.setVisibility(View.VISIBLE);
        }
    }

    private void updatePlayButton() {
        if (playButton != null && videoView != null) {
            playButton.setText(videoView.isPlaying() ? "暂停" : "播放");
        }
    }

    private void applyBars() {
        if (titleBar != null) {
            // Full screen forces the title bar and back button visible even when hidden, so full
            // screen can always be left. The bottom bar follows only its own flag.
            titleBar.setVisibility(titleBarVisible || fullScreen ? View.VISIBLE : View.GONE);
        }
        if (backButton != null) {
            backButton.setVisibility(backButtonVisible || fullScreen ? View.VISIBLE : View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);
        }
        if (fullButton != null) {
            fullButton.setVisibility(fullScreenEnabled ? View.VISIBLE : View.GONE);
            fullButton.setText(fullScreen ? "退出全屏" : "全屏");
        }
    }
}
