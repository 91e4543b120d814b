/*
 * A dialog header view that inflates a title, a subtitle, a divider and a button well into itself.
 * Callers then use setMode to switch text size and padding, and addButton to append buttons with
 * their click listeners. Every constructor runs initViews, so the public child fields are set
 * before any other method can touch them. Compact mode empties the button well and makes it
 * visible, so buttons should be added after setMode, not before.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

public class DialogTitleView extends FrameLayout {

    /**
     * Any value other than MODE_COMPACT, not only MODE_DEFAULT, takes the 22 dip branch of
     * setMode.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_COMPACT = 1;

    public DialogTitleView(Context context) {
        super(context);
        initViews();
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public LinearLayout buttonWell;
    public View dividerView;
    public TextView titleView;
    public TextView subtitleView;

    private void initViews() {
        inflate(getContext(), R.layout.view_dialog_header, this);
        titleView = (TextView)findViewById(R.id.title_tv);
        subtitleView = (TextView) findViewById(R.id.subtitle_tv);
        buttonWell = (LinearLayout) findViewById(R.id.button_well);
        dividerView = findViewById(R.id.title_divder);
    }

    public void setMode(int mode) {
        Resources resources = getContext().getResources();
        // The dimension is cut to whole pixels before compact mode halves it with integer
        // division, so 25.6 px becomes 25 and then 12.
        int padding = (int) resources.getDimension(R.dimen.global_dialog_padding);
        if (mode == MODE_COMPACT) {
            buttonWell.removeAllViews();
            buttonWell.setVisibility(VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            padding /= 2;
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
        titleView.setPadding(padding, padding, padding, padding);
    }

    public void addButton(View btn, OnClickListener listener) {
        btn.setOnClickListener(listener);
        buttonWell.addView(btn);
    }
}
