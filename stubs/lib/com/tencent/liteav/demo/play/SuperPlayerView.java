// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play), class
// SuperPlayerView: the player view of Tencent's video-cloud SDK (live and on-demand streams), which
// is not available here. The view takes the model, keeps the play mode (window, full screen, float)
// and tells its callback about mode changes, and shows plainly that the stream cannot be played; it
// never reports playing.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {

    /** Play states (SuperPlayerConst): playing, paused / not playing. */
    public static final int PLAYSTATE_PLAY = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    /** Play modes (SuperPlayerConst): in the page, full screen, float window. */
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private final TextView mMessageView;
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private SuperPlayerModel mCurrentModel;
    private int mPlayMode = PLAYMODE_WINDOW;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mMessageView.setPadding(padding, padding, padding, padding);
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    /** Asks for this stream; the video service is absent, so the view says so. */
    public void playWithModel(SuperPlayerModel model) {
        mCurrentModel = model;
        String name = model == null ? "" : (!TextUtils.isEmpty(model.title) ? model.title : model.url);
        mMessageView.setText("视频服务不可用，无法播放" + (TextUtils.isEmpty(name) ? "" : "：" + name));
    }

    /** Never PLAYSTATE_PLAY here: no stream is playing. */
    public int getPlayState() {
        return PLAYSTATE_PAUSE;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /** Window, full screen or float window; the callback hears of full screen and float changes. */
    public void requestPlayMode(int playMode) {
        if (playMode == mPlayMode) {
            return;
        }
        int oldMode = mPlayMode;
        mPlayMode = playMode;
        if (mPlayerViewCallback == null) {
            return;
        }
        if (playMode == PLAYMODE_FULLSCREEN) {
            mPlayerViewCallback.onStartFullScreenPlay();
        } else if (oldMode == PLAYMODE_FULLSCREEN) {
            mPlayerViewCallback.onStopFullScreenPlay();
        }
        if (playMode == PLAYMODE_FLOAT) {
            mPlayerViewCallback.onStartFloatWindowPlay();
        }
    }

    public void resetPlayer() {
        mCurrentModel = null;
        mPlayMode = PLAYMODE_WINDOW;
        mMessageView.setText("");
    }

    public void release() {
        mCurrentModel = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
