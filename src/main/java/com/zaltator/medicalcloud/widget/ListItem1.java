/*
 * A menu row built in code from four children. The first is an icon text drawn with the app's icon
 * typeface. Then come a weighted title that takes the spare width, a red pill badge hidden until
 * showBadgeTxt gets a positive count, and a ">" arrow. Attributes are read once in init. After
 * that, setText and showBadgeTxt are the only ways the shown code changes the row.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;

/**
 * One entry row of a menu page: an icon-font icon, the title, a red badge with a count and an
 * arrow. Attributes (R.styleable.ListItem1): li_haveIcon, li_icon (the icon glyph), li_title
 * (li_text when no title is given) and li_iconColor.
 */
public class ListItem1 extends LinearLayout {
    private TextView iconView;
    private TextView titleView;
    private TextView badgeView;

    public ListItem1(Context context) {
        super(context);
        init(context, null);
    }

    public ListItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListItem1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean haveIcon = false;
        String icon = null;
        String title = null;
        int iconColor = 0;
        // Kept apart from the colour because 0 is a valid colour value. The icon's text colour is
        // changed only when the attribute is present.
        boolean hasIconColor = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListItem1);
            haveIcon = a.getBoolean(R.styleable.ListItem1_li_haveIcon, false);
            icon = a.getString(R.styleable.ListItem1_li_icon);
            title = a.getString(R.styleable.ListItem1_li_title);
            // li_title wins; li_text is used only when the title is missing or empty.
            if (TextUtils.isEmpty(title)) {
                title = a.getString(R.styleable.ListItem1_li_text);
            }
            hasIconColor = a.hasValue(R.styleable.ListItem1_li_iconColor);
            iconColor = a.getColor(R.styleable.ListItem1_li_iconColor, 0);
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        // The 15dp side padding is applied only when neither side has padding, so padding set on
        // one side is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), 0, dp(15), 0);
        }

        iconView = new TextView(context);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Skipped in the layout editor's preview, where the app's typeface is not looked up.
        if (!isInEditMode()) {
            Typeface typeface = AppContext.getInstance().getTypeface();
            // When there is no typeface, the icon keeps the default font.
            if (typeface != null) {
                iconView.setTypeface(typeface);
            }
        }
        iconView.setText(icon);
        if (hasIconColor) {
            iconView.setTextColor(iconColor);
        }
        // The icon shows when li_haveIcon is true or a glyph is given. With neither, it is gone
        // and its 12dp margin goes with it.
        iconView.setVisibility(haveIcon || !TextUtils.isEmpty(icon) ? VISIBLE : GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = dp(12);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(title);
        // Width 0 with weight 1 lets the title take the spare width, which pushes the badge and
        // the arrow to the right.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth(dp(18));
        badgeView.setPadding(dp(5), 0, dp(5), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        // The radius is half the badge's 18dp height, so the ends are round. With the 18dp minimum
        // width, a single digit sits in a circle.
        badgeBackground.setCornerRadius(dp(9));
        badgeView.setBackground(badgeBackground);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(18)));

        TextView arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setPadding(dp(8), 0, 0, 0);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The row's title. */
    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    /** Shows the count in the badge ("99+" above 99); none when it is 0 or less. */
    public void showBadgeTxt(int count) {
        if (count <= 0) {
            badgeView.setVisibility(GONE);
            return;
        }
        // For example, 5 shows "5" and 150 shows "99+".
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(VISIBLE);
    }
}
