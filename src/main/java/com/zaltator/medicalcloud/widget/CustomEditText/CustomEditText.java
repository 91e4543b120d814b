/*
 * Sends text changes and focus changes to notifyDelIcon. notifyDelIcon works out the icon state as
 * focused and not empty, and calls the listener only when that state differs from the last one
 * reported. Setting a listener clears that memory, so the new listener gets the current state at
 * once.
 */
package com.zaltator.medicalcloud.widget.CustomEditText;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit box of a search box. It tells its {@link EelDrawableListener} whether the delete icon
 * should show: while the box has focus and holds text.
 */
public class CustomEditText extends AppCompatEditText {
    private EelDrawableListener eelDrawableListener;
    /**
     * Boxed so that null can mean nothing has been reported yet; a null value forces the next
     * check to report.
     */
    private Boolean lastVisible;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyDelIcon();
            }
        });
    }

    public void setEelDrawableListener(EelDrawableListener listener) {
        this.eelDrawableListener = listener;
        lastVisible = null;
        notifyDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even though the text remains.
        notifyDelIcon();
    }

    private void notifyDelIcon() {
        if (eelDrawableListener == null) {
            return;
        }
        boolean visible = hasFocus() && length() > 0;
        // Typing a second character keeps visible true, so the listener is not called again; only
        // changes between shown and hidden are reported.
        if (lastVisible == null || lastVisible != visible) {
            lastVisible = visible;
            eelDrawableListener.onEelDrawableChange(visible);
        }
    }

    /** Told whether the delete icon should show. */
    public interface EelDrawableListener {
        void onEelDrawableChange(boolean visible);
    }
}
