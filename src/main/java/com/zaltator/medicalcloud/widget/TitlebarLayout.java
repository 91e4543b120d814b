/*
 * Builds a title bar by inflating a fixed layout into this LinearLayout and keeping its back icon,
 * title text, right-hand action container and three action icons in public fields. Callers then
 * set the title from a resource or a string, attach a back click listener, or fetch the icons
 * through getters to configure them. Every constructor ends in init, so the fields are filled
 * before any setter can run.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;

/**
 * TitlebarLayout 标题布局
 *
 */
public class TitlebarLayout extends LinearLayout {
    public ImageView mIconBack;
    public ImageView mIconFirst;
    public ImageView mIconSecond;
    public ImageView mIconThird;
    public TextView mAcTitle;
    public LinearLayout mLayoutRightAction;

    public TitlebarLayout(Context context) {
        this(context, null);
    }

    public TitlebarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is the only constructor that calls init. The other two chain here, passing null
     * attributes and then a zero default style.
     */
    public TitlebarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below can reach them.
        View.inflate(context, R.layout.cooperation_actionbar_layout, this);
        mIconBack = findViewById(R.id.icon_back);
        mAcTitle = findViewById(R.id.activity_title);
        mLayoutRightAction = findViewById(R.id.ll_right_action_icon);
        mIconFirst = findViewById(R.id.icon_first);
        mIconSecond = findViewById(R.id.icon_second);
        mIconThird = findViewById(R.id.icon_third);
    }

    public ImageView getFirstIcon() {
        return mIconFirst;
    }

    public ImageView getSecondIcon() {
        return mIconSecond;
    }

    public ImageView getThirdIcon() {
        return mIconThird;
    }

    public void setActivityTitle(int resId) {
        // A zero id means no title, so the current text is kept rather than cleared.
        if(resId != 0){
            mAcTitle.setText(getContext().getString(resId));
        }
    }

    public void setActivityTitleByText(String title){
        mAcTitle.setText(title);
    }

    public void setBackClickListener(OnClickListener l){
        mIconBack.setOnClickListener(l);
    }

}
