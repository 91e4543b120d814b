/*
 * Shows a description folded to a set number of lines, with a toggle line under it that unfolds
 * and folds it. Both text views are built in code. setDesc resets the view to folded and lifts the
 * line limit. It then posts applyState, which runs after layout. applyState compares the line
 * count with maxLines and the expanded flag to set the toggle's visibility and label and the
 * description's line limit. Tapping the toggle flips expanded and runs applyState again.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * A long text shown folded to a few lines, with "展开"/"收起" below it to unfold and fold it. The
 * toggle shows only when the text is longer than the folded lines.
 */
public class CollapsibleTextView extends LinearLayout {
    /**
     * Used when the view is made in code or the ctv_maxLines attribute is not set.
     */
    private static final int DEFAULT_MAX_LINES = 3;

    private TextView descView;
    private TextView toggleView;
    private int maxLines = DEFAULT_MAX_LINES;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView);
            maxLines = a.getInt(R.styleable.CollapsibleTextView_ctv_maxLines, DEFAULT_MAX_LINES);
            a.recycle();
        }
        setOrientation(VERTICAL);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setText(R.string.widget_expand);
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(v -> {
            expanded = !expanded;
            applyState();
        });
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows a new text, folded. */
    public void setDesc(CharSequence desc, TextView.BufferType type) {
        expanded = false;
        // The limit is lifted before the new text is set, so the next layout measures the new text
        // without the old fold.
        descView.setMaxLines(Integer.MAX_VALUE);
        descView.setText(desc, type);
        toggleView.setVisibility(GONE);
        // getLineCount returns 0 until the text has a layout, so a call made now would treat every
        // text as short; posting waits for the layout pass.
        descView.post(this::applyState);
    }

    private void applyState() {
        int lines = descView.getLineCount();
        // A short text that is folded needs no toggle. For example, with maxLines 3 and 2 lines
        // the toggle is hidden. The !expanded test keeps the toggle showing while the text is
        // unfolded.
        if (lines <= maxLines && !expanded) {
            toggleView.setVisibility(GONE);
            descView.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        toggleView.setVisibility(VISIBLE);
        // With 10 lines and maxLines 3, folded gives limit 3 and the expand label; after a tap the
        // limit is lifted and the label reads collapse.
        descView.setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
        toggleView.setText(expanded ? R.string.widget_collapse : R.string.widget_expand);
    }
}
