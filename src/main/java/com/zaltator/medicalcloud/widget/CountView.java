/*
 * Text view that shows an integer and can count up to it with an animation.
 */
package com.zaltator.medicalcloud.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {
	public int number; // 要显示的数字
	public int duration = 1500; // 数字转动的时间

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        setText(number + "");
    }

    // 显示动画
    public void showNumberWithAnimation(int number) {
        // ObjectAnimator drives the "number" property through setNumber by reflection, so that
        // public setter must keep its name; the text goes from 0 to the target over duration
        // milliseconds, easing in and out.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, "number", 0, number);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }
}
