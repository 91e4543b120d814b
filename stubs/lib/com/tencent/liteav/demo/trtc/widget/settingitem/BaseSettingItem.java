// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.widget.settingitem), class
// BaseSettingItem: one row of a settings dialog (its view, its title and choices).
package com.tencent.liteav.demo.trtc.widget.settingitem;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseSettingItem {

    protected final Context mContext;
    protected final ItemText mItemText;

    public BaseSettingItem(Context context, ItemText itemText) {
        mContext = context;
        mItemText = itemText;
    }

    public abstract View getView();

    public static class ItemText {
        public String title;
        public List<String> contentText;

        public ItemText(String title, String... textList) {
            this.title = title;
            this.contentText = new ArrayList<>(Arrays.asList(textList));
        }
    }
}
