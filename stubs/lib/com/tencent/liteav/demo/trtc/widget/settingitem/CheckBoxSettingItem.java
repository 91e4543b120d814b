// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.widget.settingitem), class
// CheckBoxSettingItem: a settings row with a title and a check box; a click goes to its listener.
package com.tencent.liteav.demo.trtc.widget.settingitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckBoxSettingItem extends BaseSettingItem {

    public interface ClickListener {
        void onClick();
    }

    private final LinearLayout mItemView;
    private final CheckBox mItemCb;

    public CheckBoxSettingItem(Context context, ItemText itemText, final ClickListener listener) {
        super(context, itemText);
        mItemView = new LinearLayout(context);
        mItemView.setOrientation(LinearLayout.HORIZONTAL);
        mItemView.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(itemText.title);
        mItemView.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mItemCb = new CheckBox(context);
        mItemCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        mItemView.addView(mItemCb);
    }

    public CheckBoxSettingItem setCheck(boolean check) {
        mItemCb.setChecked(check);
        return this;
    }

    public boolean getChecked() {
        return mItemCb.isChecked();
    }

    @Override
    public View getView() {
        return mItemView;
    }
}
