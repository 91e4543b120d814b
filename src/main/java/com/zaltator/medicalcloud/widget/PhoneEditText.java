/*
 * Adds a clear button to an edit text. init picks the end drawable, gives it bounds and keeps it
 * in clearDrawable. A focus listener and a text watcher both call updateClearIcon, which shows
 * that drawable at the end only while the field is focused and not empty. A release on the
 * drawable's area clears the text, and the watcher then hides the icon.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * The input of the login and register forms (phone number, password, code): an edit text with a
 * clear button at its end that shows while the field has focus and holds text.
 */
public class PhoneEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private boolean hasFocus;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable, so one set in XML becomes the clear button; otherwise the
        // system close icon is used.
        clearDrawable = drawables[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // Bounds are set by hand because setCompoundDrawables draws with the bounds it is
            // given. With a text size of 40 px the icon is 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // This takes the view's only focus-listener slot. A listener a caller sets later replaces
        // it, and the icon then stops following focus.
        setOnFocusChangeListener((v, focused) -> {
            hasFocus = focused;
            updateClearIcon();
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = clearDrawable != null && hasFocus && length() > 0;
        Drawable end = visible ? clearDrawable : null;
        // Swaps the drawable only when it changes, so typing does not re-lay out the view on each
        // keystroke.
        if (drawables[2] != end) {
            setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the drawable's left edge to the inner edge of the right
            // padding. Width 600, right padding 20 and a 48 px icon with no drawable padding give
            // x from 532 to 580.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Consumes the release without passing it on, so this tap does not also act as a
                // click on the field.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
