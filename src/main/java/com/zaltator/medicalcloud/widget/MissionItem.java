/*
 * A RelativeLayout row for a level task that inflates mission_item_layout into itself and binds
 * its children through ButterKnife. When built from XML, it fills the title, icon, description and
 * rule from styled attributes. Setters change the icon, texts and finished state afterwards.
 * Tapping the rule, the arrow or the understand-rule view shows or hides the rule text and flips
 * the arrow, and the go button passes its click to a listener supplied from outside.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;

/**
 * 描述: 等级任务中的 item View
 */

public class MissionItem extends RelativeLayout {

    /**
     * Set in init to the constructor's context.
     */
    public Context context;

    @Bind(R.id.mission_item_icon)
    public ImageView ivIcon;

    @Bind(R.id.mission_item_title)
    public TextView tvTitle;

    @Bind(R.id.mission_item_description)
    public TextView tvDescription;

    @Bind(R.id.mission_item_rule)
    public TextView tvRule;

    @Bind(R.id.mission_item_finish)
    public ImageView ivFinish;

    @Bind(R.id.mission_item_go)
    public TextView tvGO;

    @Bind(R.id.mission_item_more)
    public ImageView ivMore;

    /**
     * The listener is called by go2MissionActivity; while it is null, tapping the go button does
     * nothing.
     */
    public void setOnTVGoClickListener(OnClickListener onTVGoClickListener) {
        this.onTVGoClickListener = onTVGoClickListener;
    }

    public OnClickListener onTVGoClickListener;

    /**
     * Without attributes, the texts and icon keep whatever mission_item_layout gives them until
     * the setters are called.
     */
    public MissionItem(Context context) {
        super(context);
        init(context);
    }

    public MissionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because the bound fields stay null until the layout is inflated and
        // bound.
        init(context);
        initViewWithAttr(attrs);
    }

    public MissionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initViewWithAttr(attrs);
    }

    private void initViewWithAttr(AttributeSet attrs) {
        // Attributes are read by position in the MissionItem styleable: 0 is the description, 1
        // the icon, 2 the title and 3 the rule. A missing string comes back null and shows as
        // empty text, and a missing icon falls back to the loading drawable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MissionItem);
        tvTitle.setText(typedArray.getString(2));
        ivIcon.setImageResource(typedArray.getResourceId(1, R.drawable.loading));
        tvDescription.setText(typedArray.getString(0));
        tvRule.setText(typedArray.getString(3));
        // Returns the TypedArray for reuse; its values must not be read after this.
        typedArray.recycle();
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because this is the inflate root, the layout is attached to this view and inflate
        // returns this, so bind fills the fields of this MissionItem.
        ButterKnife.bind(inflater.inflate(R.layout.mission_item_layout, this));
    }

    /**
     * 更改图标资源
     */
    public void setIconRes(int resId) {
        ivIcon.setImageResource(resId);
    }

    /**
     * 更改图标
     */
    public void setIconRes(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);
    }

    /**
     * 更改图标
     */
    public void setIconRes(Bitmap bitmap) {
        ivIcon.setImageBitmap(bitmap);
    }

    /**
     * 显示规则的View
     */
    @OnClick({R.id.mission_item_more, R.id.mission_item_2_understand_rule, R.id.mission_item_rule})
    public void toggleRuleViewShow() {
        // Only GONE and VISIBLE are handled; if tvRule is INVISIBLE, a tap changes nothing. The up
        // arrow marks the rule as open.
        if (tvRule.getVisibility() == View.GONE) {
            tvRule.setVisibility(View.VISIBLE);
            ivMore.setImageResource(R.drawable.toolbar_more_list_up);
        }
        else if (tvRule.getVisibility() == View.VISIBLE) {
            tvRule.setVisibility(View.GONE);
            ivMore.setImageResource(R.drawable.toolbar_more_list_down);
        }
    }

    public void setItemTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * 更改描述文字
     */
    public void setItemDescription(Spanned description) {
        tvDescription.setText(description);
    }

    /**
     * 更改描述文字
     */
    public void setItemDescription(String description) {
        tvDescription.setText(description);
    }

    /**
     * 更改规则
     */
    public void setRule(String rule) {
        tvRule.setText(rule);
    }

    /**
     * 完成状态
     */
    public void setFinished() {
        // Hides the go button and shows the finished mark in its place.
        tvGO.setVisibility(GONE);
        ivFinish.setVisibility(VISIBLE);
    }

    /**
     * 快去完成按钮
     */
    @OnClick(R.id.mission_item_go)
    public void go2MissionActivity(View view) {
        // The click is forwarded with the go button as the view.
        if (null != onTVGoClickListener) {
            this.onTVGoClickListener.onClick(view);
        }
    }
}
