/*
 * Builds a small dialog entirely in code, all in the constructor, so the chained setters can
 * change the field before show(). The dialog is a white vertical column with a centred title, a
 * single-line text field and a row of two equal buttons. Cancel runs the optional listener and
 * always closes the dialog. Confirm passes the trimmed text to the confirm listener, or just
 * closes the dialog when there is no listener. When the dialog is first created, its window is
 * sized to five sixths of the screen width.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * A dialog with a title, one text input and cancel/confirm buttons. Confirm hands the input to the
 * {@link OnConfirmListener}, which decides whether to close the dialog (so a wrong input can be
 * corrected). Set up in a chain: {@code new InputDialog(..).setHint(..).setDefaultText(..)
 * .setMaxLength(..).show()}.
 */
public class InputDialog extends Dialog {
    /**
     * May be null, in which case confirm simply closes the dialog.
     */
    private final OnConfirmListener confirmListener;
    private final View.OnClickListener cancelListener;
    private final EditText input;
    private final TextView titleView;

    /**
     * @param cancelListener run when cancel is tapped (may be null); the dialog closes either way
     */
    public InputDialog(Context context, int titleRes, OnConfirmListener confirmListener,
                       View.OnClickListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        // Has to come before setContentView below, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp is used for the sides, the top and the gap above the input; the bottom gets only 8
        // dp.
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(8));

        titleView = new TextView(context);
        // A resource id of 0 leaves the title blank instead of looking up a resource.
        if (titleRes != 0) {
            titleView.setText(titleRes);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        input = new EditText(context);
        input.setSingleLine(true);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = padding;
        root.addView(input, inputParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.widget_cancel);
        // The cancel listener runs first, then the dialog closes whether or not a listener was
        // given.
        cancel.setOnClickListener(v -> {
            if (this.cancelListener != null) {
                this.cancelListener.onClick(v);
            }
            dismiss();
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText(R.string.widget_confirm);
        confirm.setOnClickListener(v -> {
            if (this.confirmListener != null) {
                this.confirmListener.onInput(this, v, getInputText());
            } else {
                dismiss();
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Runs on the first show. For example, a 1080 px wide screen gives 1080 * 5 / 6 = 900
            // px; multiplying before dividing keeps integer division from losing more than a
            // fraction of a pixel.
            getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 5 / 6,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public InputDialog setHint(int hintRes) {
        input.setHint(hintRes);
        return this;
    }

    /** The text the input starts with (null: empty). */
    public InputDialog setDefaultText(String text) {
        // Moves the cursor to the end so typing continues after the default text.
        input.setText(text == null ? "" : text);
        input.setSelection(input.length());
        return this;
    }

    public InputDialog setMaxLength(int maxLength) {
        // Replaces any other filters. The limit only applies to text typed or set after this call,
        // so call it before setDefaultText to cap the default text as well.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    /** The entered text, trimmed. */
    public String getInputText() {
        // Leading and trailing blanks are dropped, so "  abc " gives "abc" and an input of only
        // spaces gives an empty string.
        return input.getText().toString().trim();
    }

    public interface OnConfirmListener {
        void onInput(InputDialog inputDialog, View view, String value);
    }
}
