/*
 * Wraps a ScrollView so that flings travel with half their velocity and so that it tracks whether
 * the content sits at the top or the bottom. onOverScrolled works out both flags from the scroll
 * position and the scrollable range, then calls the one registered listener. The listener gets no
 * arguments, so it reads the flags through isScrolledToTop and isScrolledToBottom. The flags
 * change only when onOverScrolled runs.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，通过接口向外通知滚动状态（是否滚动到顶部/底部）。
 */
public class SmartScrollView extends ScrollView {

    /**
     * Only one listener is held, and setScanScrollChangedListener replaces it; when it is null no
     * notification is sent.
     */
    public ISmartScrollChangedListener mSmartScrollChangedListener;
    /**
     * The flags start as "at top, not at bottom" and keep these values until the first
     * onOverScrolled call.
     */
    public boolean isScrolledToTop = true;
    public boolean isScrolledToBottom = false;
    /**
     * A scrollY within this many pixels below the scroll range counts as bottom; for example,
     * content 2000 and viewport 800 give range 1200, so scrollY from 1080 to 1199 counts.
     */
    public int mDistance = 120;   // 距离底部在该范围内即视为滚动到底部

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通知监听器，ScrollView滑动状态改变了
     */
    private void notifyScrollChangedListeners() {
        if (mSmartScrollChangedListener != null) {
            mSmartScrollChangedListener.onScrolled();
        }
    }

    /**
     * 定制ScrollView的当Fling惯性滑动的时候惯性距离，通过除以修改“惯性公式的FlingVelocity”，即修改加速度来定制。
     *
     * @param velocityY
     */
    @Override
    public void fling(int velocityY) {
        // --现在是变为原来的1/2 ————————————————————————
        super.fling(velocityY / 2);
    }

    /**
     * Returns the value stored by the last onOverScrolled call; nothing is measured here.
     */
    public boolean isScrolledToBottom() {
        return isScrolledToBottom;
    }

    public boolean isScrolledToTop() {
        return isScrolledToTop;
    }

    /**
     * 滚动到边界时回调，根据滚动位置更新是否到顶部/底部的状态。
     *
     * @param scrollX
     * @param scrollY
     * @param clampedX
     * @param clampedY
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Calls super first so the scroll position is applied before the flags are derived.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Needs a content child; a ScrollView hosts at most one, and the range is its height minus
        // the padded viewport height.
        View contentView = this.getChildAt(0);
        // 得到可滚动的范围：
        float scrollRange = contentView.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());

        // At scrollY 0 the view counts as top only when clampedY reports it pressed against the
        // edge.
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else if (scrollY < scrollRange && scrollY >= (scrollRange - mDistance)) {
            // Inside the band from range minus mDistance up to range, bottom is set whether or not
            // the scroll was clamped.
            isScrolledToTop = false;
            isScrolledToBottom = true;
        } else {
            isScrolledToTop = false;
            // Outside the band, bottom is true only for a clamped scroll, for example scrollY
            // equal to the range.
            isScrolledToBottom = clampedY;
        }
        // Notifies after every call, even when neither flag changed.
        notifyScrollChangedListeners();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Besides forwarding to super, nothing here changes the flags or calls the listener.
        super.onScrollChanged(l, t, oldl, oldt);

        View contentView = this.getChildAt(0);
        // 得到可滚动的范围：
        float scrollRange = contentView.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());

        int scrollY = getScrollY();

        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 设置滚动接口
     *
     * @param smartScrollChangedListener
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        // Passing null stops notifications.
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    /**
     * 滚动的回调接口
     */
    public interface ISmartScrollChangedListener {
        /**
         * Carries no state, so implementations query the view's flags.
         */
        void onScrolled();
    }
}
