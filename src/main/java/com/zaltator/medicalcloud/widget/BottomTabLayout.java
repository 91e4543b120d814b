/*
 * Builds a bottom action bar with up, back, delete and select-all entries by inflating a layout
 * into this LinearLayout. The constructors funnel into init, which looks up each entry's
 * container, label and icon view, gives the icons the app's shared typeface and sets the labels
 * from string resources. Callers attach click handlers to the containers, so a tap anywhere on an
 * entry counts. They also flip the select-all label between its select and cancel strings as the
 * selection changes.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;

public class BottomTabLayout extends LinearLayout {


    /**
     * The icon glyphs are TextViews drawn with the app's shared typeface rather than image views.
     */
    public TextView mIconUp;
    public TextView mUpText;
    public TextView mIconBack;
    public TextView mBackText;
    public TextView mIconDelete;
    public TextView mDeleteText;
    public TextView mIconSelectedAll;
    public TextView mSelAllText;

    /**
     * Container rows that receive the click listeners.
     */
    public LinearLayout llUp;
    public LinearLayout llBack;
    public LinearLayout llDelete;
    public LinearLayout llSelectedAll;

    /**
     * Both label strings are kept so changeSelectTabText can tell which state the select-all entry
     * shows.
     */
    public String selectAllText;
    public String selectAllTextCancel;


    /**
     * The shorter constructors delegate down the chain, so init runs exactly once.
     */
    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come first, because every findViewById below searches the children it
        // adds to this view.
        View.inflate(context, R.layout.layout_bottom_tab, this);
        llUp = (LinearLayout) findViewById(R.id.ll_up);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llDelete = (LinearLayout) findViewById(R.id.ll_delete);
        llSelectedAll = (LinearLayout) findViewById(R.id.ll_select_all);
        mUpText = (TextView) findViewById(R.id.tv_up_text);
        mBackText = (TextView) findViewById(R.id.tv_back_text);
        mDeleteText = (TextView) findViewById(R.id.tv_delete_text);
        mSelAllText = (TextView) findViewById(R.id.tv_select_text);
        mIconUp = (TextView) findViewById(R.id.icon_up);
        mIconBack = (TextView) findViewById(R.id.icon_back_tab);
        mIconDelete = (TextView) findViewById(R.id.icon_delete);
        mIconSelectedAll = (TextView) findViewById(R.id.icon_select_all);

        Typeface iconFont = AppContext.getInstance().getTypeface();
        mIconUp.setTypeface(iconFont);
        mIconBack.setTypeface(iconFont);
        mIconDelete.setTypeface(iconFont);
        mIconSelectedAll.setTypeface(iconFont);

        String upText = getResources().getString(R.string.bottom_layout_tab_up);
        String backText = getResources().getString(R.string.bottom_layout_tab_back);
        String deleteText = getResources().getString(R.string.bottom_layout_tab_delete);
        selectAllText = getResources().getString(R.string.bottom_layout_tab_select_all);
        selectAllTextCancel = getResources().getString(R.string.bottom_layout_tab_select_all_cancel);

        mUpText.setText(upText);
        mBackText.setText(backText);
        mDeleteText.setText(deleteText);
        mSelAllText.setText(selectAllText);
    }

    /**
     * Listeners go on the container row, not the icon, so taps on the label or padding also
     * trigger them; a null listener is passed straight through.
     */
    public void setIconUpOnclickListener(View.OnClickListener clickListener){
        if(llUp != null){
            llUp.setOnClickListener(clickListener);
        }
    }

    public void setIconBackOnclickListener(View.OnClickListener clickListener){
        if(llBack != null){
            llBack.setOnClickListener(clickListener);
        }
    }

    public void setIconDeleteOnclickListener(View.OnClickListener clickListener){
        if(llDelete != null){
            llDelete.setOnClickListener(clickListener);
        }
    }

    public void setIconSelectedAllOnclickListener(View.OnClickListener clickListener){
        if(llSelectedAll != null){
            llSelectedAll.setOnClickListener(clickListener);
        }
    }

    public void changeSelectTabText(){
        // Toggles by comparing the shown text with selectAllText, so any other text, including the
        // cancel text, switches back to the select label.
        if(mSelAllText.getText().toString().equals(selectAllText)){
            mSelAllText.setText(selectAllTextCancel);
        }else {
            mSelAllText.setText(selectAllText);
        }
    }

    public void initSelectTabText(){
        // Resets the label to the select state whatever it currently shows, without toggling.
        mSelAllText.setText(selectAllText);
    }
}
