/*
 * A TextView that shows font-glyph icons and swaps glyph and colour for liked and collected
 * states. Every constructor loads the normal and pressed colours from resources. Only the
 * attribute-set constructor reads the ListItem1 styleable, sets the text and the app typeface, and
 * may set defaultIconColor. setIsLiked and setIsCollected pick a solid or outline glyph string and
 * paint it pressed or normal.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;

public class TextViewWebFontIcon extends TextView{
    /**
     * defaultIconColor stays 0 unless the two-argument constructor finds the icon flag false.
     */
    public int defaultIconColor, colorNormal, colorPressed;

    public TextViewWebFontIcon(Context context) {
        super(context);
        getColors();
    }
    public TextViewWebFontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before getColors, which then overrides nothing read here.
        init(context,attrs);
        getColors();
    }
    public TextViewWebFontIcon(Context context, @Nullable AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        getColors();
    }
    private void getColors() {
        colorPressed = ContextCompat.getColor(getContext(), R.color.font_color_pressed);
        colorNormal = ContextCompat.getColor(getContext(), R.color.font_color_normal);
    }
    private void init(Context context, AttributeSet attrs) {
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ListItem1);
        // Values are read by raw index into the ListItem1 styleable.
        String text = types.getString(3);
        boolean have_icon = types.getBoolean(0, false);
        // The default colour is read and applied only when the flag is false or absent.
        if (!have_icon) {
            defaultIconColor = types.getColor(4,
                    getResources().getColor(R.color.web_font_color_blue));
            setTextColor(defaultIconColor);
        }
        // Recycled after the last read, before the text and the typeface are applied.
        types.recycle();
        setText(text);
        setTypeface(AppContext.getInstance().getTypeface());
    }
    public void setFontColorNormal(int color){
        this.colorNormal = color;
    }
    public void setFontColorNormalRes(@ColorRes int colorRes){
        colorNormal = ContextCompat.getColor(getContext(), colorRes);
    }
    public void setFontColorPressed(int color){
        this.colorPressed = color;
    }
    public void setFontColorPressedRes(@ColorRes int colorRes){
        colorPressed = ContextCompat.getColor(getContext(), colorRes);
    }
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
     * When isCollected is true the given colour is ignored and defaultIconColor is used.
     */
    public void setWebFontTextColor(boolean isCollected, int color) {
        if (isCollected)
            this.setTextColor(defaultIconColor);
        else
            this.setTextColor(color);
    }

    /**
     * Returns 0 when the attribute constructor did not set it.
     */
    public int getWebFontDefultTextColor() {
        return defaultIconColor;
    }
}
