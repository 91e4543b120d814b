/*
 * A settings-style row inflated from view_line_controller: a title with either a text value or a
 * switch, plus an optional top line, bottom line and right arrow. The constructor reads XML
 * attributes into the public fields, and setUpView applies them once; later setters update both
 * the field and the matching child view. Content has a short form and a long form in two different
 * TextViews. isLongText records which one setContent last used, so getContent reads the right one.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * 行控制器,由标题和内容组成
 */

public class LineControllerViewMy extends LinearLayout {
    public boolean isLongText = false;
    public String name;
    public String firstContent;
    public String secondContent;
    public String content;
    public boolean isBottom;
    public boolean canNav;
    public boolean isSwitch;
    public boolean showTopLine;

    public LineControllerViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_line_controller, this);

        // Attributes are read by raw index, so each index must match the attribute order of the
        // LineControllerViewMy styleable; the top line defaults to shown, the other flags to off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineControllerViewMy, 0, 0);
        try {
            name = typedArray.getString(4);
            content = typedArray.getString(1);
            isBottom = typedArray.getBoolean(2, false);
            showTopLine = typedArray.getBoolean(5, true);
            canNav = typedArray.getBoolean(0, false);
            isSwitch = typedArray.getBoolean(3, false);
            setUpView();
        } finally {
            // Recycling in finally releases the TypedArray even if reading it or setUpView throws.
            typedArray.recycle();
        }
    }

    /**
     * In switch mode the whole content text block is hidden and the switch is shown; otherwise the
     * reverse.
     */
    private void setUpView() {
        ((TextView) findViewById(R.id.name)).setText(name);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.bottomLine).setVisibility(isBottom ? VISIBLE : GONE);//设置底线是否显示
        findViewById(R.id.line_top).setVisibility(showTopLine ? VISIBLE : GONE);//顶部线是否显示
        ((ImageView) findViewById(R.id.rightArrow)).setVisibility(canNav ? VISIBLE : GONE);//设置右侧箭头显示
        ((LinearLayout) findViewById(R.id.contentText)).setVisibility(isSwitch ? GONE : VISIBLE);
        ((Switch) findViewById(R.id.btnSwitch)).setVisibility(isSwitch ? VISIBLE : GONE);

    }

    public String getContent() {
        // isLongText is set only by setContent, so the long TextView is read only when the last
        // setContent call passed more than 16 characters.
        if (isLongText) {
            return ((TextView) findViewById(R.id.tv_contentDes)).getText().toString();
        }
        return ((TextView) findViewById(R.id.content)).getText().toString();
    }

    public boolean isCanNav() {
        return canNav;
    }

    public boolean isSwitchChecked() {
        return ((Switch) findViewById(R.id.btnSwitch)).isChecked();
    }

    public void setCanNav(boolean canNav) {
        this.canNav = canNav;
        ((ImageView) findViewById(R.id.rightArrow)).setVisibility(canNav ? VISIBLE : GONE);
    }

    /**
     * A 17-character string goes to tv_contentDes and hides content; 16 characters or fewer, empty
     * or null stay in the short field.
     */
    public void setContent(String content) {
        this.content = content;
        //判断内容是否大于16字
        if (!TextUtils.isEmpty(content) && content.length() > 16) {
            //大于16字
            findViewById(R.id.content).setVisibility(View.GONE);
            findViewById(R.id.contentDes).setVisibility(View.VISIBLE);

            isLongText = true;
            ((TextView) findViewById(R.id.tv_contentDes)).setText(content);
        } else {
            findViewById(R.id.contentDes).setVisibility(View.GONE);
            findViewById(R.id.content).setVisibility(View.VISIBLE);

            isLongText = false;
            ((TextView) findViewById(R.id.content)).setText(content);
        }
    }

    /**
     * Shows the short field without hiding the long one or changing isLongText, so together with
     * setSecondContent both values can show at once.
     */
    public void setFirstContent(String content) {
        this.firstContent = content;
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.content)).setText(content);
    }

    public void setSecondContent(String content) {
        this.secondContent = content;
        findViewById(R.id.contentDes).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_contentDes)).setText(content);
    }

    /**
     * @description 设置开关显示
     */
    public void setSwitch(boolean isOpen) {
        ((Switch) findViewById(R.id.btnSwitch)).setChecked(isOpen);
    }

    /**
     * @description 点击事件设置
     */
    public void setSwitchCheckClickable(boolean isClickable) {
        ((Switch) findViewById(R.id.btnSwitch)).setClickable(isClickable);
    }

    /**
     * CompoundButton calls this listener whenever the checked state changes, including changes
     * made by setSwitch.
     */
    public void setSwitchCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        ((Switch) findViewById(R.id.btnSwitch)).setOnCheckedChangeListener(listener);
    }

    /**
     * @description 开关状态设置
     */
    public void setSwitchEnabled(boolean enabled) {
        ((Switch) findViewById(R.id.btnSwitch)).setEnabled(enabled);
    }
}
