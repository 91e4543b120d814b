/*
 * Builds a title bar in code as a FrameLayout holding three TextViews: a back text pinned to the
 * start, a single-line title in the centre and an action text pinned to the end. XML attributes
 * give the title, the action's label and whether back shows; built from code with no attributes,
 * back shows and the title is empty. Tapping back finishes the Activity found by unwrapping the
 * view's context, and the action text stays hidden until setMoreTextAction gives it a listener.
 */
package com.zaltator.medicalcloud.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * A page's title bar: a back action on the left that closes the page, the title in the middle and
 * an optional action text on the right ({@link #setMoreTextAction(View.OnClickListener)}).
 */
public class TemplateTitle extends FrameLayout {
    /**
     * Created once in init and never replaced, so they are non-null after any constructor and the
     * public setters write straight into them.
     */
    private TextView backView;
    private TextView titleView;
    private TextView moreView;

    public TemplateTitle(Context context) {
        super(context);
        init(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TemplateTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String title = null;
        String more = null;
        // Back shows unless the XML sets tt_canBack to false; this default also holds when no
        // attributes are given.
        boolean canBack = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateTitle);
            title = a.getString(R.styleable.TemplateTitle_tt_titleText);
            more = a.getString(R.styleable.TemplateTitle_tt_moreText);
            canBack = a.getBoolean(R.styleable.TemplateTitle_tt_canBack, true);
            // The strings and boolean were read out before recycle returns the array to its pool.
            a.recycle();
        }
        // Horizontal padding of the side texts in pixels, e.g. 24 px at a density of 2.0.
        int padding = dp(12);

        backView = new TextView(context);
        backView.setText(R.string.widget_back);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(padding, 0, padding, 0);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backView.setVisibility(canBack ? VISIBLE : GONE);
        // The Activity is looked up at tap time from the view's context, which can be a wrapper
        // rather than the Activity itself; with no Activity found the tap does nothing.
        backView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        // Full bar height makes the whole strip tappable; START puts it on the left in
        // left-to-right layouts and on the right in right-to-left ones.
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER_VERTICAL);
        moreView.setPadding(padding, 0, padding, 0);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A missing or empty tt_moreText falls back to the widget_done string.
        moreView.setText(TextUtils.isEmpty(more) ? context.getString(R.string.widget_done) : more);
        moreView.setVisibility(GONE);
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(dp(48));
    }

    /**
     * Converts dp to pixels by the display density; the cast truncates, e.g. 12 dp at density 1.33
     * gives 15.96 and so 15.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Activity is itself a ContextWrapper, so each step tests for it before unwrapping; a chain
     * that ends in a context that is not a wrapper returns null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /** Shows the action text on the right and runs this when it is tapped. */
    public void setMoreTextAction(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
        // Passing null both clears the listener and hides the action text again.
        moreView.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
