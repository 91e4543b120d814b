/*
 * Draws LETTERS as an evenly spaced vertical index and maps touches back to them. letterIndexAt
 * turns a touch height into an index, and onTouchEvent stores it in choose, telling the listener
 * and text view only when it changes. onDraw paints the chosen letter bold and in the highlight
 * color. Lifting or cancelling the touch resets choose to -1 and hides the text view.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a sorted list (A-Z and #). Touching or sliding over a letter
 * reports it to the listener and shows it large in the text view given by
 * {@link #setTextView(TextView)}; the text view hides again when the finger lifts.
 */
public class SlideBar extends View {
    /**
     * 27 entries; their order is the top-to-bottom order on screen and the index that choose
     * holds.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textDialog;
    /**
     * -1 means no letter is touched; otherwise it is an index into LETTERS.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideBar(Context context) {
        super(context);
        init();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // There is nothing to draw before the view has a height.
        if (height == 0) {
            return;
        }
        // Each letter gets an equal band: a 540 px view gives 20 px per letter.
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Centers the baseline in its band. With ascent -14 and descent 4, the first letter's
            // baseline is 10 + 5 = 15.
            float y = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    /** The index of the letter at this height, clamped to the letters. */
    int letterIndexAt(float y) {
        if (getHeight() <= 0) {
            return -1;
        }
        // Scales the height to the 27 bands and clamps the result. In a 540 px view, y 110 gives 5
        // ("F"), y -10 gives 0 and y 600 gives 26 ("#").
        int index = (int) (y / getHeight() * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up and cancel end the touch: the highlight is cleared and the large letter is hidden.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        int index = letterIndexAt(event.getY());
        // Reports only when the finger enters a new letter, so moving within one band does not
        // repeat the callback.
        if (index >= 0 && index != choose) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Always returns true, so the view keeps receiving the moves of a gesture it started.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
