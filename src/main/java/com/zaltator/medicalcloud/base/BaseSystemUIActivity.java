/*
 * Manages full-screen landscape and portrait system-UI states for an activity, and adjusts a
 * chosen view's top margin for the status bar. enterFullScreen sets the fullScreen flag, applies
 * immersive flags and forces reverse landscape; lockPortrait only requests portrait. On a
 * configuration change, an orientation message is posted to the subclass's UiHandler. The handler
 * updates the window flags, then queues a single status-bar margin pass and drops any pass still
 * pending. If createUiHandler returns null, orientation changes trigger none of this.
 */
package com.zaltator.medicalcloud.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.StatusBarUtils;

import java.lang.ref.WeakReference;

/**
 * 在 BaseActivity 的基础上，增加对 系统UI（SystemUI）的处理，
 * 包括 全屏操作（FullScreen）和固定竖屏（Portrait），和 对状态栏后面的View 进行位置调整
 */
public abstract class BaseSystemUIActivity extends BaseActivity {
    public boolean fullScreen = false;
    public Window window;
    /**
     * -1 means not yet measured. It is filled on the first full-screen margin pass and reused
     * afterwards.
     */
    public int statusBarHeight = -1;

    /**
     * 通知子类，处于全屏横屏状态
     */
    public void onLandscapeUi() {
        //设置全透明的状态栏
        addTranslucentStatusFlag();
    }

    /**
     * 通知子类，处于竖屏状态，做必要的UI恢复操作
     */
    public void onPortraitUi() {
        // The flag is reset first, so applyFullScreenFlags takes its non-full-screen branch and
        // makes the system UI visible.
        setFullScreen(false);
        clearTranslucentStatusFlag();
        applyFullScreenFlags();

        UiHandler handler = createUiHandler();
        if (handler != null) {
            // This is queued behind the current message, so onPortraitUiReady runs after this
            // portrait pass. When called from MSG_PORTRAIT, it also runs before the
            // MSG_APPLY_MARGIN queued next.
            handler.sendEmptyMessage(UiHandler.MSG_RESTORE);
        }
    }

    /**
     * 根据fullScreen属性开关全屏
     */
    public void applyFullScreen() {
        if (window == null) {
            return;
        }

        // Only turns full screen on; when the flag is false nothing is cleared, which is left to
        // applyFullScreenFlags.
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /*
     * 是否全屏
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 切换全屏
     */
    public void enterFullScreen() {
        setFullScreen(true);
        applyFullScreen();
        onFullScreenEntered();

        //强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public void onFullScreenEntered() {
    }

    /**
     * 切换到竖屏
     */
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 取消全屏的FLAG，并根据fullScreen属性设置布局的SystemUI标志
     */
    public void applyFullScreenFlags() {
        if (window == null) {
            return;
        }

        // Always drops FLAG_FULLSCREEN, but in full-screen mode the layout still extends under the
        // status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isFullScreen()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 添加透明状态栏的FLAG
     */
    public void addTranslucentStatusFlag() {
        // Expects window to be already set by onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 取消透明状态栏的FLAG
     */
    public void clearTranslucentStatusFlag() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void applyStatusBarMargin() {
        View statusAwareView = getStatusBarAwareView();
        if (statusAwareView == null) {
            return;
        }
        // Views with any other layout param type are left unchanged.
        if (statusAwareView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusAwareView.getLayoutParams();
            if (isFullScreen()) {
                if (statusBarHeight == -1) {
                    statusBarHeight = StatusBarUtils.Metrics.getStatusBarHeight();
                }

                lp.setMargins(0, statusBarHeight, 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }

            statusAwareView.setLayoutParams(lp);
        }
    }

    /**
     * 返回需要根据状态栏区域调整位置的View
     * {@link BaseSystemUIActivity#setTopMarginForView(View, boolean)}
     *
     * @return null
     */
    public View getStatusBarAwareView() {
        return null;
    }

    /**
     * 根据需要，适当的给View添加或者撤销顶部的Status bar/导航的
     */
    public void setTopMarginForView(View view, boolean useMargin) {
        if (view == null) {
            return;
        }

        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (useMargin) {
                int h = StatusBarUtils.Metrics.getStatusBarHeight();
                // The height is read on each call; if it is 0 or less, a 10dp margin is used
                // instead.
                lp.setMargins(0, h > 0 ? h : (int) ScreenUtils2.dpToPx(10.0f), 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }

            view.setLayoutParams(lp);
        }
    }

    public void setFullScreen(boolean b) {
        fullScreen = b;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiHandler handler = createUiHandler();
        if (handler != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The opposite orientation's pending message is dropped, so a quick rotation back
                // does not run a stale pass.
                handler.removeMessages(UiHandler.MSG_PORTRAIT);
                handler.sendEmptyMessage(UiHandler.MSG_LANDSCAPE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                handler.removeMessages(UiHandler.MSG_LANDSCAPE);
                handler.sendEmptyMessage(UiHandler.MSG_PORTRAIT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so window is non-null for any of these methods reached
        // during it.
        window = getWindow();
        super.onCreate(savedInstanceState);
    }


    public View titleBar;

    public void setTitleBar(View view) {
        this.titleBar = view;
    }

    public UiHandler createUiHandler() {
        return null;
    }

    /**
     * 在方向发生改变的时候，系统会回调onConfigurationChanged()
     * <p>
     * 这个类，会先执行SystemUI更新，而将状态栏相关的位置调整Post到消息队列中；
     * 重复的调整消息会先被移除，最后的message被取出执行
     */
    public static class UiHandler extends Handler {
        public static final int MSG_APPLY_MARGIN = -1;
        public static final int MSG_LANDSCAPE = -2;
        public static final int MSG_PORTRAIT = -3;
        public static final int MSG_RESTORE = -4;

        /**
         * Held weakly so queued messages do not keep a finished activity alive; messages that
         * arrive after it is collected are ignored.
         */
        public WeakReference<BaseSystemUIActivity> activityRef;

        public UiHandler(BaseSystemUIActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseSystemUIActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_APPLY_MARGIN:
                    activity.applyStatusBarMargin();
                    break;
                case MSG_LANDSCAPE:
                    activity.onLandscapeUi();

                    // Any margin pass still queued is removed, so after several rotations only one
                    // runs, after the latest orientation pass.
                    removeMessages(MSG_APPLY_MARGIN);
                    sendEmptyMessage(MSG_APPLY_MARGIN);
                    break;
                case MSG_PORTRAIT:
                    activity.onPortraitUi();


                    removeMessages(MSG_APPLY_MARGIN);
                    sendEmptyMessage(MSG_APPLY_MARGIN);
                    break;
                case MSG_RESTORE:
                    activity.onPortraitUiReady();
                    break;
            }
        }
    }

    public void onPortraitUiReady() {

    }
}
