// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.widget.settingitem), class
// SelectionSettingItem: a settings row with a title and one choice out of the item's texts.
package com.tencent.liteav.demo.trtc.widget.settingitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SelectionSettingItem extends BaseSettingItem {

    public interface Listener {
        void onItemSelected(int index, String str);
    }

    private final LinearLayout mItemView;
    private final RadioGroup mRadioGroup;
    private int mSelected = -1;

    public SelectionSettingItem(Context context, final ItemText itemText, final Listener listener) {
        super(context, itemText);
        mItemView = new LinearLayout(context);
        mItemView.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(itemText.title);
        mItemView.addView(title);
        mRadioGroup = new RadioGroup(context);
        mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < itemText.contentText.size(); i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(itemText.contentText.get(i));
            mRadioGroup.addView(button);
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = group.findViewById(checkedId);
                if (button == null) {
                    return;
                }
                int index = (Integer) button.getTag();
                if (index == mSelected) {
                    return;
                }
                mSelected = index;
                if (listener != null) {
                    listener.onItemSelected(index, itemText.contentText.get(index));
                }
            }
        });
        mItemView.addView(mRadioGroup);
    }

    /** Shows this choice as the current one (the listener is not told). */
    public SelectionSettingItem setSelect(int index) {
        if (index >= 0 && index < mRadioGroup.getChildCount()) {
            mSelected = index;
            mRadioGroup.check(mRadioGroup.getChildAt(index).getId());
        }
        return this;
    }

    @Override
    public View getView() {
        return mItemView;
    }
}
