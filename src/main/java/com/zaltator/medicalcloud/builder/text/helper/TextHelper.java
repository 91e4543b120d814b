/*
 * Gives builders one static entry point for reading an input field's text, delegating to
 * LogBuilder.
 */
package com.zaltator.medicalcloud.builder.text.helper;

import android.widget.EditText;

import com.zaltator.medicalcloud.helper.LogBuilder;

/**
 * 输入框的文字，同 {@link LogBuilder#textOf(EditText)}。
 */
public class TextHelper {

    public static String getText(EditText editText) {
        return LogBuilder.textOf(editText);
    }
}
