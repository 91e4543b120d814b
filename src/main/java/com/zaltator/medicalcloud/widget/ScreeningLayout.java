/*
 * Builds a two-text filter bar in code. The label falls back to the widget_screening string when
 * sl_label is absent or empty, and the condition text after it comes from sl_condition. The page
 * later replaces only the condition, through setSelConditionText.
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
 * The filter bar above a cooperation list: "筛选" and the condition now chosen, which the page
 * updates after each pick from its filter menu.
 */
public class ScreeningLayout extends LinearLayout {
    private TextView labelView;
    private TextView conditionView;

    public ScreeningLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ScreeningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScreeningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String label = null;
        String condition = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScreeningLayout);
            label = a.getString(R.styleable.ScreeningLayout_sl_label);
            condition = a.getString(R.styleable.ScreeningLayout_sl_condition);
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, truncated. It is used for all four sides of the label and for three
        // sides of the condition.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        labelView = new TextView(context);
        labelView.setText(TextUtils.isEmpty(label) ? context.getString(R.string.widget_screening) : label);
        labelView.setPadding(padding, padding, padding, padding);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        conditionView = new TextView(context);
        conditionView.setText(condition);
        // No left padding, so the condition follows straight after the label's right padding.
        conditionView.setPadding(0, padding, padding, padding);
        addView(conditionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the chosen condition (a string resource). */
    public void setSelConditionText(int resId) {
        // resId must name a string resource; otherwise the resource lookup throws.
        conditionView.setText(resId);
    }
}
