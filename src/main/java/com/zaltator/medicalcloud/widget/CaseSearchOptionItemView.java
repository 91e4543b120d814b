/*
 * Builds a titled, collapsible block of option chips from a SearchOptionItem, with one styled
 * CheckBox per SearchOption placed in a FlowLayout. setCaseOptionDataSouce clears the previous
 * chips and selection state, then adds the new boxes. Each box's change listener keeps showMsgList
 * in step with the checked names, refreshes the comma-joined summary text, and forwards the change
 * to the optional listener. In select mode 0 checking a box unchecks the previous one, so only one
 * stays checked; other modes allow several. Every constructor calls initView, which must run first
 * because it inflates the layout and creates the list the other methods use.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOption;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOptionItem;

import java.util.ArrayList;

public class CaseSearchOptionItemView extends RelativeLayout {
    public Context context;
    public TextView mTVtitle;
    public TextView mTVShowSelectedMsg;
    public TextView mTVAll;
    public FlowLayout mFLCaseOptionContent;
    public Drawable mTVAllDrawableDown;
    public Drawable mTVAllDrawableUP;
    /**
     * True at start, matching the option area being visible after inflation; toggleShowState flips
     * it on each click of the arrow text.
     */
    public boolean isCaseOptionsShow = true;
    /**
     * Names of the checked options in the order they were checked; this is the only source for the
     * summary text.
     */
    public ArrayList<String> showMsgList;

    /**
     * These two are written only in select mode 0 and hold the box and option checked last.
     */
    public CompoundButton curSelectedCheckBox;
    public SearchOption curSelectedSearchOption;
    public onCaseOptionItemSelectListener onCaseOptionItemSelectListener;

    public CaseSearchOptionItemView(Context context) {
        super(context);
        initView(context);
    }

    public CaseSearchOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CaseSearchOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The box is created with the context saved by initView, so initView must already have run.
     */
    private CheckBox getCheckBoxFromCaseOption(SearchOption option, int selectMode) {
        CheckBox checkBox = new CheckBox(context);
        initCompoundButton(option, checkBox, selectMode);

        return checkBox;
    }

    /**
     * The styling only sets up appearance; selection tracking lives entirely in the change
     * listener attached at the end.
     */
    private void initCompoundButton(final SearchOption option, CompoundButton compoundButton, final int selectMode) {
        compoundButton.setText(option.getName());
        //设置CompoundButton背景为以下样式：
        compoundButton.setBackgroundResource(R.drawable.case_option_checkbox_bg);
        //设置CompoundButton文字颜色选择器
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.case_option_checkbox_textcolor);
        if (colorStateList != null) {
            compoundButton.setTextColor(colorStateList);
        }
        //替换掉CheckBox原有的checked drawable
        compoundButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置左侧drawable
        Drawable drawableLeft = ContextCompat.getDrawable(context, R.drawable.case_option_checkbox_drawableleft);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // intrinsic minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        compoundButton.setCompoundDrawables(drawableLeft, null, null, null);

        // These padding values are raw pixels, not dp, so the chip size varies with screen
        // density.
        compoundButton.setCompoundDrawablePadding(20);
        compoundButton.setPadding(50, 20, 50, 20);
        compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (selected) {
                    // selectMode 0：单选，取消之前选中的项
                    if (selectMode == 0) {
                        // Calling setChecked(false) on the old box re-enters this same listener
                        // with selected false, so the caller's listener hears about the
                        // deselection before the new selection. The identity check stops a box
                        // from unchecking itself.
                        if (curSelectedCheckBox != null && curSelectedCheckBox != compoundButton) {
                            curSelectedCheckBox.setChecked(false);
                            showMsgList.remove(curSelectedSearchOption.getName());
                        }
                        // Remember the new single choice so the next check in mode 0 knows which
                        // box to clear.
                        curSelectedCheckBox = compoundButton;
                        curSelectedSearchOption = option;
                    }

                    // In both modes the new name is appended last. For example, checking A and
                    // then B in multi mode gives [A, B].
                    showMsgList.add(option.getName());
                } else {
                    showMsgList.remove(option.getName());
                }
                // The summary is refreshed before the external listener runs, so the listener sees
                // the updated text.
                updateShowMsg();

                // The listener is optional; with none set, only the summary changes.
                if (onCaseOptionItemSelectListener != null) onCaseOptionItemSelectListener.onCaseIptionItemSelected(selected, option);
            }
        });
    }

    /**
     * The flag holds the state before the click. For example, if it is true the content is hidden
     * and the down arrow shown, and the flag then becomes false.
     */
    private void toggleShowState() {
        if (isCaseOptionsShow) {//现隐藏状态，设置为向下
            mTVAll.setCompoundDrawables(null, null, mTVAllDrawableDown, null);
            mFLCaseOptionContent.setVisibility(View.GONE);
        } else {//现显示状态，设置为向上
            mTVAll.setCompoundDrawables(null, null, mTVAllDrawableUP, null);
            mFLCaseOptionContent.setVisibility(View.VISIBLE);
        }
        isCaseOptionsShow = !isCaseOptionsShow;
    }

    /**
     * Joins the names with commas and drops the trailing one, so [A, B] becomes "A,B," and then
     * "A,B". The empty case is handled first because deleteCharAt(-1) on an empty builder would
     * throw.
     */
    private void updateShowMsg() {
        if (showMsgList.size() == 0) {
            mTVShowSelectedMsg.setText("");
        } else {
            StringBuilder stringBuilder = new StringBuilder();

            for (String s : showMsgList) {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }

            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            mTVShowSelectedMsg.setText(stringBuilder.toString());
        }
    }

    public void initView(Context context) {
        this.context = context;
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search this view's own children.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.case_option_view_layout, this);
        mTVAll = (TextView) mRootView.findViewById(R.id.show_all);
        mTVShowSelectedMsg = (TextView) mRootView.findViewById(R.id.show_select_msg);
        mTVtitle = (TextView) mRootView.findViewById(R.id.title);
        mFLCaseOptionContent = (FlowLayout) mRootView.findViewById(R.id.option_content);
        showMsgList = new ArrayList<>();

        mTVAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShowState();
            }
        });

        // Bounds are set once here so toggleShowState can pass these drawables straight to
        // setCompoundDrawables.
        mTVAllDrawableDown = ContextCompat.getDrawable(context, R.drawable.toolbar_more_list_down);
        mTVAllDrawableDown.setBounds(0, 0, mTVAllDrawableDown.getMinimumWidth(), mTVAllDrawableDown.getMinimumHeight());
        mTVAllDrawableUP = ContextCompat.getDrawable(context, R.drawable.toolbar_more_list_up);
        mTVAllDrawableUP.setBounds(0, 0, mTVAllDrawableUP.getMinimumWidth(), mTVAllDrawableUP.getMinimumHeight());
    }

    /**
     * Unchecking each box fires its listener, which removes its name, refreshes the summary and
     * notifies the listener once per box that was checked. Boxes that are already unchecked fire
     * nothing, because CompoundButton only reports real changes.
     */
    public void resetCheckStatus() {
        int childCount = mFLCaseOptionContent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = mFLCaseOptionContent.getChildAt(index);
            if (child instanceof CheckBox) {
                CheckBox cb = (CheckBox) child;
                cb.setChecked(false);
            }
        }
    }

    /**
     * State is cleared before the new boxes are added. removeAllViews does not fire any listener,
     * so without these resets names from the old data would linger in the summary.
     */
    public void setCaseOptionDataSouce(SearchOptionItem item) {
        setTitle(item.getTitle());
        mFLCaseOptionContent.removeAllViews();
        showMsgList.clear();
        curSelectedCheckBox = null;
        curSelectedSearchOption = null;
        updateShowMsg();

        // The same select mode is captured by every box's listener for this data set.
        int selectMode = item.getSelectMode();
        SearchOption[] searchOptions = item.getOptions();
        for (SearchOption o : searchOptions) {
            CheckBox checkBox = getCheckBoxFromCaseOption(o, selectMode);
            mFLCaseOptionContent.addView(checkBox);
        }
    }

    public void setOnCaseOptionItemSelectListener(onCaseOptionItemSelectListener onCaseOptionItemSelectListener) {
        this.onCaseOptionItemSelectListener = onCaseOptionItemSelectListener;
    }

    public void setTitle(String title) {
        mTVtitle.setText(title);
    }

    /**
     * Called once per check change. selected is false when a box is unchecked, including the
     * implicit uncheck in single-select mode.
     */
    public interface onCaseOptionItemSelectListener {
        void onCaseIptionItemSelected(boolean selected, SearchOption searchOption);
    }
}
