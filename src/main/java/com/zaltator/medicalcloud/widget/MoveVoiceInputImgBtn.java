/*
 * An ImageButton meant to float as its own overlay window that the user can drag. createFloatView
 * sets up the window: its type by API level, a 40dp square, top-left gravity and a saved or
 * default position. It then adds the button. onTouchEvent moves the window by rewriting
 * windowManagerParams and reports press, cancel and release to an optional listener.
 * removeFloatBtn saves the position and detaches the window, and addFloatBtn reattaches it with
 * the same params. Every method shares windowManagerParams as the single record of the window's
 * layout.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.util.DensityUtil;

public class MoveVoiceInputImgBtn extends ImageButton {

    public Context mContext;

    /**
     * Raw screen coordinates of the latest touch, with y reduced by the status bar height;
     * updateViewPosition reads them.
     */
    public float x;
    public float y;
    /**
     * Finger offset inside the button at touch-down; subtracting it keeps the same point of the
     * button under the finger while dragging.
     */
    public float mTouchX;
    public float mTouchY;

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowManagerParams;

    /**
     * Keys under which BaseApplication stores the window position between removal and the next
     * creation.
     */
    public final String LOCATION_X = "float_window_location_x";
    public final String LOCATION_Y = "float_window_location_y";

    public interface onPressListener {
        void onUp();
        void onPress();
        void onCancel();
    }

    public onPressListener mOnPressListener;
    /**
     * Compared per axis against the distance from the touch-down point in raw pixels; 31px on
     * either axis is enough.
     */
    public final int MIN_DISTANCE_MOVE = 30;  // 首次移动允许的误差允许的移动距离范围

    public void setOnPressListener(onPressListener listener) {
        this.mOnPressListener = listener;
    }

    public MoveVoiceInputImgBtn(Context context) {
        super(context);
        // Window manager from the application context, used for updating and removing the window;
        // createFloatView adds the window through its own local manager instead.
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManagerParams = new WindowManager.LayoutParams();
        init(context);
    }

    public MoveVoiceInputImgBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManagerParams = new WindowManager.LayoutParams();
        init(context);
    }

    public MoveVoiceInputImgBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManagerParams = new WindowManager.LayoutParams();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public float mStartX, mStartY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Rect frame = new Rect();
        // The top of the visible frame is taken as the status bar height.
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        x = event.getRawX();
        // For example, rawY 500 with a 60px status bar gives y 440.
        y = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                // Remembers where the press began, for the move-distance check.
                mStartX = x;
                mStartY = y;
                if (mOnPressListener != null)
                    mOnPressListener.onPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // The window follows every move, even within the threshold.
                updateViewPosition();

                // onCancel fires on every move event past the threshold, not just the first, and
                // onUp still follows on release.
                if (Math.abs(x - mStartX) > MIN_DISTANCE_MOVE || Math.abs(y - mStartY) > MIN_DISTANCE_MOVE) {
                    if (mOnPressListener != null)
                        mOnPressListener.onCancel();
                }

                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                // Clears the offsets so a stray move before the next down uses zero.
                mTouchX = mTouchY = 0;

                if (mOnPressListener != null)
                    mOnPressListener.onUp();

                break;
        }
        return true;
    }

    // 更新位置浮动窗口位置
    private void updateViewPosition() {
        // With raw x 300 and mTouchX 20, params.x becomes 280, so the button's left edge stays
        // 20px left of the finger.
        windowManagerParams.x = (int) (x - mTouchX);
        windowManagerParams.y = (int) (y - mTouchY);

        windowManager.updateViewLayout(this, windowManagerParams);  // 刷新显示
    }

    /**
     * 创建悬浮按钮
     */
    public void createFloatView() {

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // 设置悬浮球样式
        this.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_voice_hover));

        // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26){//判断如果在8.0以上就开启如下的设置
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {//8.0以下设置如下
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        windowManagerParams.format = PixelFormat.RGBA_8888; // 背景透明
        // NOT_TOUCH_MODAL lets touches outside the button reach the windows behind, and
        // NOT_FOCUSABLE keeps key input away from this window.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;   // 悬浮窗的初始位置
        // Starts at the last saved position, or at 100dp from the top-left if none was stored.
        int locationX = BaseApplication.getInt(LOCATION_X, DensityUtil.dpToPx(100f, mContext));
        int locationY = BaseApplication.getInt(LOCATION_Y, DensityUtil.dpToPx(100f, mContext));
        windowManagerParams.x = locationX;
        windowManagerParams.y = locationY;

        // A fixed 40dp square, converted to pixels for the window.
        windowManagerParams.width = DensityUtil.dpToPx(40f, mContext);
        windowManagerParams.height = DensityUtil.dpToPx(40f, mContext);

        windowManager.addView(this, windowManagerParams);
    }

    /**
     * 保存悬浮窗的位置
     */
    private void saveFloatBtnLocation() {
        // Stores the params as last set by dragging or creation.
        BaseApplication.putInt(LOCATION_X, windowManagerParams.x);
        BaseApplication.putInt(LOCATION_Y, windowManagerParams.y);
    }

    /**
     * 展示悬浮按钮, 相当于removeFloatBtn()的反面
     */
    public void addFloatBtn() {
        // isShown guards against adding a window that is already attached and visible.
        if (!this.isShown()) {
            windowManager.addView(this, windowManagerParams);
        }
    }

    /**
     * 移除, 保存悬浮窗的位置, 相当于addFloatBtn的反面
     */
    public void removeFloatBtn() {
        // The position is saved even when the button is not showing, so it stores whatever params
        // were last set.
        saveFloatBtnLocation();
        if (this.isShown()) {
            windowManager.removeView(this);
        }
    }
}
