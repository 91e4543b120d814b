/*
 * Wraps a VerticalTextview inside a HorizontalScrollView inflated from a layout and forwards each
 * setter and the start and stop calls to that inner view. Touches on the scroll view are consumed,
 * so the user cannot drag it sideways.
 */
package com.zaltator.medicalcloud.widget.VerticalScrollTextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;

import java.util.ArrayList;

public class VerticalScrollTextview extends LinearLayout {
    public HorizontalScrollView horizontalScrollView;
    public VerticalTextview tvVertical;

    public ArrayList<String> textList;

    public VerticalScrollTextview(Context context) {
        super(context);
        initView(context);
    }

    public VerticalScrollTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VerticalScrollTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it LinearLayout default layout params.
        View containerView = View.inflate(context, R.layout.widget_vertical_scroll_textview, null);
        horizontalScrollView = (HorizontalScrollView) containerView.findViewById(R.id.horizontalScrollView);
        horizontalScrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //左右禁止屏幕滑动
                return true;
            }
        });
        tvVertical = (VerticalTextview) containerView.findViewById(R.id.tv_vertical);
        addView(containerView);
    }


    /**
     * 设置轮播文字滚动延时，即停留时间
     *
     * @param textStillTime
     */
    public void setTextStillTime(long textStillTime) {
        // The first call creates the inner view's Handler; until then startAutoScroll and
        // stopAutoScroll do nothing, and later calls do not change the still time.
        tvVertical.setTextStillTime(textStillTime);
    }


    public void setAnimTime(long animTime) {
        // The first call also installs the view factory, so setText and setLeftTextViewDrawable
        // must come before it to affect the displayed text views.
        tvVertical.setAnimTime(animTime);
    }

    /**
     * 设置轮播文字集合
     *
     * @param list
     */
    public void setTextList(ArrayList<String> list) {
        // Copies the list into the inner view and restarts from the first item on the next
        // advance.
        tvVertical.setTextList(list);
    }

    /**
     * 开始自动滚动，切换轮播文字
     */
    public void startAutoScroll() {
        tvVertical.startAutoScroll();
    }

    /**
     * 停止自动滚动，切换轮播文字
     */
    public void stopAutoScroll() {
        tvVertical.stopAutoScroll();
    }

    /**
     * 设置视图显示宽度 ,设置消息内容横向滚动时间
     *
     * @param displayWidth             视图显示宽度
     * @param delayedTime              停留时间
     * @param scrollAnimDurationTime   横向滚动时间
     */
    public void setViewDisplayWidth(float displayWidth, long delayedTime, long scrollAnimDurationTime) {
        // The values are read at each advance, so they apply from the next item shown.
        tvVertical.setViewDisplayWidth(displayWidth, delayedTime, scrollAnimDurationTime);
    }

    /**
     * 设置文字大小，间距
     *
     * @param textSize
     * @param padding
     * @param textColor
     */
    public void setText(float textSize, int padding, int textColor) {
        // Only affects text views built by the factory afterwards, which happens on the first
        // setAnimTime.
        tvVertical.setText(textSize, padding, textColor);
    }

    public void setOnShowCountsListener(VerticalTextview.OnShowCountsListener onShowCountsListener) {
        tvVertical.setOnShowCountsListener(onShowCountsListener);
    }

    public void setOnItemClickListener(VerticalTextview.OnItemClickListener onItemClickListener) {
        tvVertical.setOnItemClickListener(onItemClickListener);
    }


    public void setLeftTextViewDrawable(int leftTextViewDrawabel) {
        tvVertical.setLeftTextViewDrawable(leftTextViewDrawabel);
    }
}
