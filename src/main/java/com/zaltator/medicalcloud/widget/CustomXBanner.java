package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.stx.xhb.xbanner.XBanner;

/**
 * The start screen's banner. Besides pausing its own auto play while a finger is on it (XBanner),
 * it tells a {@link StartAndStopListener} when a touch begins (onStop) and ends (onStart), so the
 * screen can pause and resume its countdown with it.
 */
public class CustomXBanner extends XBanner {
    private StartAndStopListener startAndStopListener;

    public CustomXBanner(Context context) {
        super(context);
    }

    public CustomXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomXBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchStartAndStopListener(StartAndStopListener listener) {
        this.startAndStopListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (startAndStopListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startAndStopListener.onStop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAndStopListener.onStart();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** onStop: a touch began (pause); onStart: it ended (go on). */
    public interface StartAndStopListener {
        void onStart();

        void onStop();
    }
}
