/*
 * Draws a horizontal level bar: a background strip, a foreground strip whose length is the
 * fraction of currentProgress between startProgress and endProgress, and above the foreground's
 * end a filled label box with a pointed bottom that shows the value as an integer. The constructor
 * reads colors, range, value and text size from XML attributes, then init fixes pixel sizes and
 * builds the paints. onMeasure records the exact width in mWidth, which getScreenWidth returns and
 * onDraw uses as the bar length. resetLevelProgress changes the range and value, re-measures the
 * label text and requests a redraw.
 */
package com.zaltator.medicalcloud.widget.LevelProgres;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.TintTypedArray;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.ScreenUtils2;

/**
 * All fields are public and read fresh by onDraw, so a change made from outside appears only after
 * the next invalidate.
 */
public class HBLevelView extends View {
    public Context mContext;
    //背景颜色
    public int mProgressBackColor;
    //前景颜色
    public int mProgressForeColor;
    //等级描述
    public String mProgressText = "0";
    //等级描述字体大小
    public int mTextSize;
    //等级开始值
    public float startProgress;
    //等级结束旨
    public float endProgress;
    //当前等级值
    public float currentProgress;
    //等级描述字体颜色
    public int mTextColor;

    //等级描述字体左右边距
    public static final int TEXT_LEFT_RIGHT_PADDING = 6;

    /**
     * Reused on every draw and reset at the start of onDraw so the label shape is not appended to
     * the previous one.
     */
    public Path mPath;
    //圆角
    public int mRectCorn;

    public Paint mProgressPaint;
    public Paint mTextPaint;
    /**
     * Font metrics and text bounds are refreshed only by reCaculateTextSize, so they describe
     * mProgressText as of its last call.
     */
    public Paint.FontMetricsInt mTextFontMetrics;
    public Rect mTextBound;

    public int mPaddingTop;
    public int mPaddingBottom;

    /**
     * Plain pixel values set in init, not scaled by screen density.
     */
    public int mTriangleHeight;
    public int mProgressBarHeight;

    //等级描述与信息进度的分割线的高度
    public int mLine2TextDividerHeight;
    public int mWidth;

    /**
     * Pixel offset added to every x coordinate in onDraw, so the strip spans viewPaddingLeft to
     * mWidth + viewPaddingLeft.
     */
    public int viewPaddingLeft = 15;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HBLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Without attributes every color stays 0 (transparent), the range stays 0..0 and the text
        // size stays 0.
        if (null != attrs) {
            TintTypedArray array = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.HBLevelView, defStyleAttr, 0);
            final int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                switch (attr) {
                    case R.styleable.HBLevelView_level_progress_backColor:
                        mProgressBackColor = array.getColor(attr, Color.GRAY);
                        break;
                    case R.styleable.HBLevelView_level_progress_foreColor:
                        mProgressForeColor = array.getColor(attr, Color.GRAY);
                        break;
                    case R.styleable.HBLevelView_level_startProgress:
                        startProgress = array.getFloat(attr, 0f);
                        break;
                    case R.styleable.HBLevelView_level_endProgress:
                        endProgress = array.getFloat(attr, 0f);
                        break;
                    case R.styleable.HBLevelView_level_currentProgress:
                        currentProgress = array.getFloat(attr, 0f);
                        // The label is the value truncated toward zero, e.g. 7.9 gives "7".
                        mProgressText = String.valueOf((int) currentProgress);
                        break;
                    case R.styleable.HBLevelView_level_textSize:
                        mTextSize = array.getDimensionPixelSize(attr, 24);
                        break;
                    case R.styleable.HBLevelView_level_textColor:
                        mTextColor = array.getColor(attr, Color.GRAY);
                        break;
                    case R.styleable.HBLevelView_level_rectRoundCorner:
                        mRectCorn = array.getDimensionPixelSize(attr, 4);
                        break;
                    default:
                        break;
                }
            }
            // Returns the typed array to the framework; it must not be read after this.
            array.recycle();
        }
        // Runs after the attribute loop because it uses mTextColor and mTextSize.
        init();
    }

    private void init() {
        mProgressBarHeight = 13;
        mTriangleHeight = 5;
        // This divider is added both to the measured height and to drawTop, so a negative value
        // shortens the view and lifts the strip by 2 pixels.
        mLine2TextDividerHeight = -2;
        mRectCorn = mProgressBarHeight / 2;

        mTextBound = new Rect();

        mProgressPaint = new Paint();
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeWidth(mProgressBarHeight);

        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        // Needs mTextPaint and mTextBound created above, otherwise it would hit null fields.
        reCaculateTextSize();

        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

        mPath = new Path();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The helper is given the width spec and its result becomes the measured width. Height is
        // padding top + text line height + triangle + divider + bar + padding bottom, e.g. 0 + 28
        // + 5 - 2 + 13 + 0 = 44 pixels.
        int measureHeight = measureHeight(widthMeasureSpec);
        setMeasuredDimension(measureHeight, getPaddingTop() + (mTextFontMetrics.bottom - mTextFontMetrics.top)
                + mTriangleHeight + mLine2TextDividerHeight + mProgressBarHeight + mPaddingBottom);
    }

    /**
     * With an EXACTLY spec of width w it returns w + 18dp and stores w as the bar length; with
     * AT_MOST it returns min(150, w) and leaves mWidth unchanged; with UNSPECIFIED it returns 150.
     */
    private int measureHeight(int heightMeasureSpec) {
        int resultHeight = 150;
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        //确定模式
        if (mode == View.MeasureSpec.EXACTLY) {//match_parent   精确模式
            //如果父VIEW，指定了VIEW的大小
            resultHeight = size + dip2px(18);
            mWidth = size;
        } else if (mode == View.MeasureSpec.AT_MOST) {//wrap_content 最大模式
            //如果子VIEW ，设置WRAP_CONTENT
            resultHeight = Math.min(resultHeight, size);
        }
        return resultHeight;
    }

    private void reCaculateTextSize() {
        mTextPaint.setTextSize(mTextSize);
        mTextFontMetrics = mTextPaint.getFontMetricsInt();
        // Bounds come from the current label, so the label box widens when the value gains a
        // digit.
        mTextPaint.getTextBounds(mProgressText, 0, mProgressText.length(), mTextBound);
    }

    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 18dp at density 3.0 gives (int)(54.5) = 54.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Returns the width recorded during an EXACTLY measurement, or 0 before one has happened.
        return mWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mProgressPaint.setColor(mProgressBackColor);
        //绘制背景
        int drawTop = mPaddingTop - mTextFontMetrics.top + mTextFontMetrics.bottom + mTriangleHeight + mLine2TextDividerHeight;
        int newDrawTop = drawTop + mProgressBarHeight / 2;
        canvas.drawRect(0 + viewPaddingLeft, newDrawTop, getScreenWidth()+viewPaddingLeft, newDrawTop + mProgressBarHeight, mProgressPaint);

        //绘制前景，即进度
        mProgressPaint.setColor(mProgressForeColor);
        // Fraction of the range reached, e.g. start 0, end 100, current 25 and width 400 give rate
        // 0.25 and progressLeft 100. Equal start and end give NaN or infinity, and the int cast
        // then yields 0 or Integer.MAX_VALUE.
        double rate = (currentProgress - startProgress) / (endProgress - startProgress);

        int progressLeft = (int) (getScreenWidth() * rate);
        int progressRight = 0;
        // The rate is not clamped, so a value outside the range draws the foreground shorter than
        // zero or past the background's end.
        canvas.drawRect(progressRight+viewPaddingLeft, newDrawTop, progressLeft+viewPaddingLeft, newDrawTop + mProgressBarHeight, mProgressPaint);
        //绘制等级描述,文本框
        //文本左右加6的padding
        float textWidth = (mTextBound.right - mTextBound.left);
        int textHeight = mTextFontMetrics.bottom - mTextFontMetrics.top;
        float space = 2.0f;
        float arrowResMinusSpace = 3.0f;
        space = ScreenUtils2.dp2px(space);
        arrowResMinusSpace = ScreenUtils2.dp2px(arrowResMinusSpace);
        //绘制三角形
        int triTop = (int)(newDrawTop + space) - mProgressBarHeight / 2 - mLine2TextDividerHeight;
        // Path order: tip at the end of the foreground, up to the right edge, top right, top left,
        // left edge, then close back to the tip; the box is textWidth + 12 pixels wide and
        // centered on the tip.
        mPath.moveTo(progressLeft+viewPaddingLeft, triTop);
        mPath.lineTo(textWidth / 2 + progressLeft + TEXT_LEFT_RIGHT_PADDING+viewPaddingLeft, triTop - mTriangleHeight - arrowResMinusSpace);
        mPath.lineTo(textWidth / 2 + progressLeft + TEXT_LEFT_RIGHT_PADDING+viewPaddingLeft, triTop - mTriangleHeight - textHeight + space);
        mPath.lineTo(-textWidth / 2 + progressLeft - TEXT_LEFT_RIGHT_PADDING+viewPaddingLeft, triTop - mTriangleHeight - textHeight + space);
        mPath.lineTo(-textWidth / 2 + progressLeft - TEXT_LEFT_RIGHT_PADDING+viewPaddingLeft, triTop - mTriangleHeight-arrowResMinusSpace);
        mPath.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(mPath, mProgressPaint);

        // The label is never empty because it always comes from String.valueOf of an int, so
        // charAt(0) is in range.
        char firstChar = mProgressText.charAt(0);
        String firstVular = "" + firstChar;
        // Labels starting with "1" are shifted 1dp left; all others 0.5dp.
        if ("1".equals(firstVular)) {
            // Baseline at padding top minus the font's top, plus 6, so the glyph tops sit 6 pixels
            // below the padding.
            canvas.drawText(mProgressText, -textWidth / 2 + progressLeft + viewPaddingLeft - ScreenUtils2.dp2px(1.0f), mPaddingTop - mTextFontMetrics.top + TEXT_LEFT_RIGHT_PADDING, mTextPaint);
        } else {
            canvas.drawText(mProgressText, -textWidth / 2 + progressLeft + viewPaddingLeft - ScreenUtils2.dp2px(0.5), mPaddingTop - mTextFontMetrics.top + TEXT_LEFT_RIGHT_PADDING, mTextPaint);
        }
    }

    public void resetLevelProgress(float startProgress, float endProgress, float currentProgress) {
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.currentProgress = currentProgress;
        mProgressText = String.valueOf((int) currentProgress);
        // Re-measures the bounds because the label width depends on its digit count; the view is
        // not re-laid out here.
        reCaculateTextSize();
        invalidate();
    }
}
