package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import c.a.g0;
import c.a.m_2;
import c.i.c.b_2;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;

/**
 * An icon-font text view whose like and collect toggles switch glyph and color between colorNormal
 * and colorPressed.
 */
public class TextViewWebFontIcon extends TextView{
    public int defaultIconColor, colorNormal, colorPressed;

    public TextViewWebFontIcon(Context context) {
        super(context);
        getColors();
    }
    public TextViewWebFontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor applies XML attributes and the icon typeface.
        init(context,attrs);
        getColors();
    }
    public TextViewWebFontIcon(Context context, @g0 AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        getColors();
    }
    private void getColors() {
        colorPressed = b_2.a(getContext(), R.color.font_color_pressed);
        colorNormal = b_2.a(getContext(), R.color.font_color_normal);
    }
    private void init(Context context, AttributeSet attrs) {
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ListItem1);
        // The indices are positions inside the ListItem1 styleable. 3 is the text, 0 the have_icon
        // flag and 4 the icon color.
        String text = types.getString(3);
        boolean have_icon = types.getBoolean(0, false);
        // When have_icon is true, defaultIconColor is left at 0 and the inherited text color is
        // kept.
        if (!have_icon) {
            defaultIconColor = types.getColor(4,
                    getResources().getColor(R.color.web_font_color_blue));
            setTextColor(defaultIconColor);
        }
        // The values were already read into locals, so recycling before setText is fine.
        types.recycle();
        setText(text);
        setTypeface(AppContext.getInstance().getTypeface());
    }
    public void setFontColorNormal(int color){
        this.colorNormal = color;
    }
    public void setFontColorNormalRes(@m_2 int colorRes){
        colorNormal = b_2.a(getContext(), colorRes);
    }
    public void setFontColorPressed(int color){
        this.colorPressed = color;
    }
    public void setFontColorPressedRes(@m_2 int colorRes){
        colorPressed = b_2.a(getContext(), colorRes);
    }
    /**
     * Changing colorNormal or colorPressed does not repaint. The new color shows on the next call
     * here or to setIsCollected.
     */
    public void setIsLiked(boolean isLiked) {
        if (isLiked) {
            this.setText(R.string.font_icon_praise_solid);
            this.setTextColor(colorPressed);
        }
        else {
            this.setText(R.string.font_icon_praise);
            this.setTextColor(colorNormal);
        }
    }
    public void setIsCollected(boolean isCollected) {
        if (isCollected) {
            this.setText(R.string.font_icon_star_solid);
            this.setTextColor(colorPressed);
        }
        else {
            this.setText(R.string.font_icon_star);
            this.setTextColor(colorNormal);
        }
    }
    /**
     * The collected branch uses defaultIconColor, which is 0 unless init set it.
     */
    public void setWebFontTextColor(boolean isCollected, int color) {
        if (isCollected)
            this.setTextColor(defaultIconColor);
        else
            this.setTextColor(color);
    }

    public int getWebFontDefultTextColor() {
        return defaultIconColor;
    }
}
