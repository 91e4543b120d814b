/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager of its context,
 * and turns the keyboard on or off for focus. The many overloads that take an Activity or other
 * names all forward just the EditText to showSoftInput or hideSoftInput.
 */
package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏。
 */
public class KeyboardUtils {

    /**
     * The manager comes from the EditText's own context. Both callers check for null before using
     * it.
     */
    private static InputMethodManager imm(EditText editText) {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** 让输入框获得焦点并弹出软键盘 */
    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // The view is made focusable before requestFocus, since requestFocus fails on a view that
        // cannot take focus, and the keyboard needs a focused target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = imm(editText);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 收起输入框的软键盘 */
    public static void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = imm(editText);
        if (imm != null) {
            // Hiding works through the window the EditText is attached to, with no extra flags.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity, EditText editText) {
        showSoftInput(editText);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        hideSoftInput(editText);
    }

    public static void show(EditText editText) {
        showSoftInput(editText);
    }

    public static void hide(EditText editText) {
        hideSoftInput(editText);
    }

    public static void showKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    public static void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        showSoftInput(editText);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        hideSoftInput(editText);
    }

    /**
     * 输入框获得焦点时不再弹出软键盘（改用语音等输入），已弹出的收起。
     */
    public static void disableShowSoftInput(Activity activity, EditText editText) {
        // editText must not be null here, unlike in showSoftInput. The flag is set first so that
        // focus cannot bring the keyboard back, and then a keyboard already on screen is hidden.
        editText.setShowSoftInputOnFocus(false);
        hideSoftInput(editText);
    }

    /** 恢复输入框获得焦点时弹出软键盘 */
    public static void enableShowSoftInput(Activity activity, EditText editText) {
        // This only affects the next time the field takes focus; it does not open the keyboard
        // now.
        editText.setShowSoftInputOnFocus(true);
    }

    public static void disableSoftInput(Activity activity, EditText editText) {
        disableShowSoftInput(activity, editText);
    }

    public static void enableSoftInput(Activity activity, EditText editText) {
        enableShowSoftInput(activity, editText);
    }
}
