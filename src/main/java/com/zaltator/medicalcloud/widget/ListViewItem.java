/*
 * Builds a fixed form row in code from the lvi_ layout attributes: a title, a content text with an
 * optional hint, and an optional arrow. Each constructor goes through init, which reads the
 * attributes, sets the row's own layout, and adds the three text views from left to right.
 * Afterwards the page reads and replaces only the content.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * One row of a form: a title on the left and the entered content on the right, with an arrow
 * telling that a tap edits it. The page reads and writes the content.
 */
public class ListViewItem extends LinearLayout {
    private TextView titleView;
    private TextView contentView;
    private TextView arrowView;

    public ListViewItem(Context context) {
        super(context);
        init(context, null);
    }

    public ListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attrs is null only from the one-argument constructor. In that case title, content and hint
     * stay null, and the arrow shows because showArrow defaults to true.
     */
    private void init(Context context, AttributeSet attrs) {
        String title = null;
        String content = null;
        String hint = null;
        boolean showArrow = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewItem);
            title = a.getString(R.styleable.ListViewItem_lvi_title);
            content = a.getString(R.styleable.ListViewItem_lvi_content);
            hint = a.getString(R.styleable.ListViewItem_lvi_hint);
            showArrow = a.getBoolean(R.styleable.ListViewItem_lvi_showArrow, true);
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        // Padding set in XML is kept; the 15 dp sides apply only when both left and right padding
        // are zero.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), 0, dp(15), 0);
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setText(content);
        contentView.setHint(hint);
        // Width 0 with weight 1 gives the content all the width the title and arrow leave. A long
        // value then ends in an ellipsis instead of pushing the arrow off the row.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = dp(10);
        addView(contentView, lp);

        arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setPadding(dp(8), 0, 0, 0);
        // GONE, not INVISIBLE, so a hidden arrow takes no room and the content reaches the right
        // padding.
        arrowView.setVisibility(showArrow ? VISIBLE : GONE);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels and truncates: at density 1.5, dp(15) is 22.5 and returns 22.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The content shown; "" when nothing was entered. */
    public String getContentText() {
        CharSequence text = contentView.getText();
        return text == null ? "" : text.toString();
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }
}
