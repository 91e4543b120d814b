/*
 * Builds the audience settings dialog. Once the base dialog has created its view, initView gets
 * setting items from two inherited factory methods. It adds a top padding to each item's view and
 * stacks the views in the layout's content container. The dialog uses a fixed layout and a height
 * tied to the screen.
 */
package com.tencent.liteav.demo.trtc.widget.cdnplay;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.tencent.liteav.demo.R;
import com.tencent.liteav.demo.trtc.widget.BaseSettingFragmentDialog;
import com.tencent.liteav.demo.trtc.widget.settingitem.BaseSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众端设置窗口
 */
public class AudienceSettingFragmentDialog extends BaseSettingFragmentDialog {
    public LinearLayout      mContentItem;
    public List<BaseSettingItem> mSettingItemList;

    @Override
    public int getLayoutId() {
        return R.layout.trtc_fragment_confirm_setting_add_title;
    }

    @Override
    public int getHeight(DisplayMetrics displayMetrics) {
        // The dialog takes 60% of the screen height, cut down to a whole number: a 1920px screen
        // gives 1152px.
        return (int) (displayMetrics.heightPixels * 0.6);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base setup runs first, so the items are added to a fully created view.
        initView(view);
    }

    private void initView(@NonNull View view) {
        mContentItem = view.findViewById(R.id.item_content);
        mSettingItemList = new ArrayList<>();
        // 1. 观众是否显示直播间聊天
        BaseSettingItem visibleRoomSettingItem = getShowLiveChatRoomSettingItem();
        mSettingItemList.add(visibleRoomSettingItem);
        // 2.横竖屏
        BaseSettingItem orientationChangeSettingItem = getOrientationChangeSettingItem();
        // Only the orientation item is checked for null; when it is null it is left out of the
        // list.
        if (orientationChangeSettingItem != null) {
            mSettingItemList.add(orientationChangeSettingItem);
        }
        for (BaseSettingItem item : mSettingItemList) {
            View viewItem = item.getView();
            // Each item gets 5dp of top padding, converted to pixels for this device, so the
            // stacked rows are spaced apart.
            viewItem.setPadding(0, SizeUtils.dp2px(5), 0, 0);
            mContentItem.addView(viewItem);
        }
        updateView();
    }

    private void updateView() {
    }

}
