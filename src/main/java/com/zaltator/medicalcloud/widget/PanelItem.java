/*
 * Builds a titled panel in code: a header frame with the title at the start and an edit action at
 * the end, above a content text. Title, content and the edit action's visibility come from the pi_
 * attributes. Afterwards the page changes the content, shows or hides the edit action, and sets
 * click listeners on the content and edit views.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * A titled panel of a case page (patient information, description, conclusion): a header with the
 * title and an edit action, and the content text below it. Tapping the content or the edit action
 * runs the listener the page set.
 */
public class PanelItem extends LinearLayout {
    private TextView titleView;
    private TextView editView;
    private TextView contentView;

    public PanelItem(Context context) {
        super(context);
        init(context, null);
    }

    public PanelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PanelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String title = null;
        String content = null;
        // The edit action stays hidden unless pi_editIconVisible is true, and also when the panel
        // is built without attributes.
        boolean editVisible = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanelItem);
            title = a.getString(R.styleable.PanelItem_pi_title);
            content = a.getString(R.styleable.PanelItem_pi_content);
            editVisible = a.getBoolean(R.styleable.PanelItem_pi_editIconVisible, false);
            a.recycle();
        }
        setOrientation(VERTICAL);
        // 12 dp, shared by the header's sides and the content's sides and bottom, so the title and
        // content line up.
        int padding = dp(12);

        // A FrameLayout lets the title and edit action share one line, pinned to opposite ends by
        // gravity.
        FrameLayout header = new FrameLayout(context);
        header.setPadding(padding, dp(8), padding, dp(8));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        header.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        editView = new TextView(context);
        editView.setText(R.string.widget_edit);
        editView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editView.setVisibility(editVisible ? VISIBLE : GONE);
        header.addView(editView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // No top padding: the header's 8 dp bottom padding already separates the content from the
        // title.
        contentView.setPadding(padding, 0, padding, padding);
        contentView.setText(content);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels and truncates toward zero.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /** null makes the content plain text again. */
    public void setContentClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
        // setOnClickListener makes the view clickable; this line turns that off again when the
        // listener is null, so a tap no longer reacts.
        contentView.setClickable(listener != null);
    }

    public void setEditIconClickListener(View.OnClickListener listener) {
        editView.setOnClickListener(listener);
    }

    public void setEditIconVisible(boolean visible) {
        // GONE, so a hidden action takes no room in the header.
        editView.setVisibility(visible ? VISIBLE : GONE);
    }
}
