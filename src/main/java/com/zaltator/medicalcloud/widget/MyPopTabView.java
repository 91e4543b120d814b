package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of filter tabs above a list (looked up by the id expandpop); the tabs are its children.
 */
public class MyPopTabView extends LinearLayout {

    public MyPopTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MyPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
