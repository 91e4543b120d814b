package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An input of the login, register and password forms. Callers read it through
 * {@link #getTextString()} (the text without surrounding blanks) and {@link #isEmpty()}.
 */
public class RegisterEditText extends PhoneEditText {

    public RegisterEditText(Context context) {
        super(context);
    }

    public RegisterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The entered text, trimmed; never null. */
    public String getTextString() {
        CharSequence text = getText();
        return text == null ? "" : text.toString().trim();
    }

    /** True when nothing but blanks was entered. */
    public boolean isEmpty() {
        return getTextString().isEmpty();
    }
}
