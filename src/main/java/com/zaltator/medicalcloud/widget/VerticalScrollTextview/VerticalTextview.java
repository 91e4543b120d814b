/*
 * Cycles through a list of strings in a TextSwitcher, moving to the next one on a timer driven by
 * a Handler, with vertical slide-in and slide-out animations. When a display width and timings are
 * set, a string wider than that width also slides left by its overflow after a delay. setAnimTime
 * must be called first to install the view factory and setTextStillTime to create the Handler;
 * startAutoScroll and stopAutoScroll only post messages to it. Detaching removes pending messages
 * and remembers whether scrolling was running, so attaching again restarts it.
 */
package com.zaltator.medicalcloud.widget.VerticalScrollTextview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.ArrayList;

/**
 * Handler messages: 0 advances to the next string, 1 stops, 2 starts the horizontal slide and 3
 * resets the slide so it can repeat.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public static final int FLAG_START_AUTO_SCROLL = 0;
    public static final int FLAG_STOP_AUTO_SCROLL = 1;
    public Context mContext;
    public ArrayList<String> textList;
    //字体大小
    public float mTextSize = 16;
    public int mPadding = 5;
    public int textColor = Color.BLACK;
    public boolean isFirstSetAnimTime = true;
    /**
     * -1 means nothing has been shown yet; it is incremented before each advance and the shown
     * index is currentId % textList.size().
     */
    public int currentId = -1;
    //字体控件初始向左滚动X值
    public float tranlx;
    public Handler handler;
    /**
     * Set on detach when scrolling was active, read and cleared on attach.
     */
    private boolean resumeScrollOnAttach;
    //轮播字数显示次数
    public int ShowCounts = 0;
    public int leftDrawabl = R.mipmap.horn;
    //延时时间
    public long delayedTime = -1;
    //文字横向滚动时间
    public long scrollAnimDurationTime = -1;
    //显示宽度
    public float displayWidth = ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(60);
    public OnShowCountsListener onShowCountsListener;

    public OnItemClickListener itemClickListener;

    public VerticalTextview(Context context) {
        this(context, null);
        mContext = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Owned list; setTextList copies into it rather than keeping the caller's list.
        textList = new ArrayList<>();
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setSingleLine(true);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setTextColor(textColor);
        tv.setTextSize(mTextSize);
        tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawabl, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(layoutParams);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && textList.size() > 0) {
                    // Reports the index of the string last set, ignored until the first advance.
                    if (currentId != -1) {
                        itemClickListener.onItemClick(currentId % textList.size());
                    }
                }
            }
        });
        return tv;
    }

    /**
     * 设置轮播文字滚动延时，即停留时间
     *
     * @param textStillTime
     */
    public void setTextStillTime(final long textStillTime) {
        // Only the first call builds the Handler, and the still time it captures stays fixed for
        // later messages.
        if (handler != null) {
            return;
        }
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL://开始文字滚动
                        // Clears any pending advance and slide messages so repeated starts do not
                        // stack timers.
                        handler.removeMessages(2);
                        handler.removeMessages(3);
                        handler.removeMessages(0);
                        if (textList.size() > 0) {
                            currentId++;
                            if (delayedTime != -1) {
                                VerticalTextview.this.getCurrentView().clearAnimation();
                                TextView textView = (TextView) VerticalTextview.this.getNextView();
                                // Measures the string about to be shown. E.g. displayWidth 300 and
                                // text width 420 give tranlx -120: the text slides 120 pixels left
                                // after delayedTime, and the next advance comes after
                                // textStillTime + scrollAnimDurationTime.
                                float textWidth = textView.getPaint().measureText(textList.get(currentId % textList.size()));
                                tranlx = displayWidth - textWidth;
                                if (tranlx < 0) {
                                    handler.sendEmptyMessageDelayed(2, delayedTime);
                                    if (textList.size() >= 1) {//  不确定字数
                                        handler.sendEmptyMessageDelayed(0, textStillTime + scrollAnimDurationTime);
                                    }
                                } else {
                                    if (textList.size() >= 1) {
                                        handler.sendEmptyMessageDelayed(0, textStillTime);
                                    }
                                }
                            } else {
                                //判断数量
                                if (textList.size() >= 1) {  //  不确定字数
                                    handler.removeMessages(0);
                                    handler.sendEmptyMessageDelayed(0, textStillTime);
                                }
                            }
                            //通知改变显示字数
                            if (onShowCountsListener != null) {
                                ShowCounts++;
                                onShowCountsListener.OnShowCounts(ShowCounts);
                            }
                            // TextSwitcher.setText puts the string on the hidden child and swaps
                            // it in, running the in and out animations.
                            setText(textList.get(currentId % textList.size()));
                        }
                        break;
                    case FLAG_STOP_AUTO_SCROLL: //停止文字滚动
                        handler.removeMessages(2);
                        handler.removeMessages(3);
                        handler.removeMessages(0);
                        // Drops any horizontal slide still applied to the visible text.
                        getCurrentView().clearAnimation();
                        break;
                    case 2://联合延时使用
                        TranslateAnimation tAnm = new TranslateAnimation(0, tranlx, 0, 0);
                        // Keeps the text at its shifted position after the slide ends.
                        tAnm.setFillAfter(true);
                        tAnm.setDuration(scrollAnimDurationTime);
                        tAnm.setRepeatCount(0);
                        tAnm.setRepeatMode(Animation.RESTART);
                        getCurrentView().startAnimation(tAnm);
                        // With a single string, message 3 snaps the text back 3 seconds after the
                        // slide ends, and the slide runs again 2 seconds plus delayedTime later.
                        if (textList.size() == 1) {
                            handler.sendEmptyMessageDelayed(3, scrollAnimDurationTime + 3000L);
                        }
                        break;
                    case 3:
                        getCurrentView().clearAnimation();
                        handler.sendEmptyMessageDelayed(2, 2000 + delayedTime);
                        break;
                }
            }
        };
    }


    public void setAnimTime(long time) {
        if (isFirstSetAnimTime) {
            // ViewSwitcher takes only two children and throws if more are added, so the factory is
            // installed just once.
            setFactory(this);
            isFirstSetAnimTime = false;
        }
        // The slide distance in pixels equals the duration value, e.g. 500 ms slides in from 500
        // pixels below and out to 500 pixels above.
        Animation in = new TranslateAnimation(0f, 0f, time, 0f);
        in.setDuration(time);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0f, 0f, 0f, -time);
        out.setDuration(time);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置数据源
     *
     * @param list
     */
    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        // Resets the position so the next advance shows index 0; it does not start or stop
        // scrolling.
        currentId = -1;
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        if (handler == null) {
            return;
        }
        // Sent with no delay, so the first string appears at once.
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Resumes later only if no stop is pending and an advance or slide message was
            // waiting.
            resumeScrollOnAttach = !handler.hasMessages(FLAG_STOP_AUTO_SCROLL)
                    && (handler.hasMessages(0) || handler.hasMessages(2) || handler.hasMessages(3));
            // Removes every pending message so no timer acts on the view while it is detached.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeScrollOnAttach && handler != null) {
            resumeScrollOnAttach = false;
            handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        }
    }


    /**
     * 设置视图显示宽度 ,设置消息内容横向滚动时间
     * displayWidth  视图显示宽度
     * delayedTime   停留时间
     * scrollAnimDurationTime 横向滚动时间
     */
    public void setViewDisplayWidth(float displayWidth, long delayedTime, long scrollAnimDurationTime) {
        // Read at each advance, so new values apply from the next string.
        this.displayWidth = displayWidth;
        this.delayedTime = delayedTime;
        this.scrollAnimDurationTime = scrollAnimDurationTime;
    }

    /**
     * 设置文字大小，间距
     *
     * @param textSize
     * @param padding
     * @param textColor
     */
    public void setText(float textSize, int padding, int textColor) {
        // Like setLeftTextViewDrawable, this only affects text views built after it, i.e. before
        // the first setAnimTime.
        this.mTextSize = textSize;
        this.mPadding = padding;
        this.textColor = textColor;
    }

    public interface OnShowCountsListener {
        public void OnShowCounts(int ShowCounts);
    }

    public void setOnShowCountsListener(OnShowCountsListener onShowCountsListener) {
        this.onShowCountsListener = onShowCountsListener;
    }


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setLeftTextViewDrawable(int leftDrawabl) {
        this.leftDrawabl = leftDrawabl;
    }


}
