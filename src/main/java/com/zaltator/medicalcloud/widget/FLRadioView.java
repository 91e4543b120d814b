/*
 * setSelectOptionDataSource rebuilds the children: one equally weighted RadioButton per option,
 * each with a generated id and its option index as tag. The group's checked-change listener maps
 * the checked id back to options through that tag and reports the option.
 * setDefaultCaseOptionSelectIndex checks a button by its child position, which matches the option
 * index because only option buttons are added.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOption;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOptionItem;

/**
 * A row of radio buttons, one for each option of a {@link SearchOptionItem}; checking one reports
 * its option to the listener.
 */
public class FLRadioView extends RadioGroup {
    /**
     * An empty array rather than null, so the bounds test in the listener needs no null check.
     */
    private SearchOption[] options = new SearchOption[0];
    private OnItemSelectListener onItemSelectListener;

    public FLRadioView(Context context) {
        super(context);
        init();
    }

    public FLRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            View checked = findViewById(checkedId);
            // A cleared check gives checkedId -1, for which findViewById returns null, so nothing
            // is reported.
            if (checked == null || !(checked.getTag() instanceof Integer)) {
                return;
            }
            int index = (Integer) checked.getTag();
            // The bounds test skips a tag that does not index the current options array.
            if (((RadioButton) checked).isChecked() && onItemSelectListener != null
                    && index >= 0 && index < options.length) {
                onItemSelectListener.onItemSelected(options[index]);
            }
        });
    }

    /** Builds one button for each option of the item. */
    public void setSelectOptionDataSource(SearchOptionItem item) {
        removeAllViews();
        // A null item or null options leave the group empty.
        options = item == null || item.getOptions() == null ? new SearchOption[0] : item.getOptions();
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Generated ids keep each button distinct, so check(id) and the listener find the
            // right one.
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(options[i].getName());
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Checks the option at this index (ignored when there is none). */
    public void setDefaultCaseOptionSelectIndex(int index) {
        if (index >= 0 && index < getChildCount()) {
            check(getChildAt(index).getId());
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(SearchOption option);
    }
}
