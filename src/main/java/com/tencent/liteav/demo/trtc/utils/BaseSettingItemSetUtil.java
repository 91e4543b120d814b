/*
 * Builds setting rows for the more-settings panel: one selection row for screen rotation and one
 * checkbox for showing the chat room. Each factory reads the current value first so the row opens
 * in its present state. It then wires a listener that reports user changes through the
 * MoreSettingChangeInter callback. The chat-room row also flips the shared MoreConfig held by
 * ConfigHelper before it reports.
 */
package com.tencent.liteav.demo.trtc.utils;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.liteav.demo.R;
import com.tencent.liteav.demo.trtc.sdkadapter.ConfigHelper;
import com.tencent.liteav.demo.trtc.sdkadapter.feature.MoreConfig;
import com.tencent.liteav.demo.trtc.widget.MoreSettingChangeInter;
import com.tencent.liteav.demo.trtc.widget.settingitem.BaseSettingItem;
import com.tencent.liteav.demo.trtc.widget.settingitem.CheckBoxSettingItem;
import com.tencent.liteav.demo.trtc.widget.settingitem.SelectionSettingItem;

/**
 *
 * 多功能设置中 item 的设置工具类
 */
public class BaseSettingItemSetUtil {

    /**
     * 屏幕旋转角度设置item
     */
    public static BaseSettingItem getOrientationChangeSettingItem(final MoreSettingChangeInter orientationChangeInter, Context context) {
        // Returns null when the callback, the context or its resources are missing, so callers
        // must handle a null row.
        if (null == orientationChangeInter) {
            return null;
        }
        // Read before the row is built so that setSelect at the end marks the current orientation;
        // it is a position in the screen_rotation_trtc string array.
        final int curIndex = orientationChangeInter.getCurIndex();
        if (null == context) {
            return null;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return null;
        }
        String title = resources.getString(R.string.screen_rotation_set);
        BaseSettingItem.ItemText itemText = new BaseSettingItem.ItemText(title, resources.getStringArray(R.array.screen_rotation_trtc));
        // The listener passes the chosen position, not its label, to onOrientationChange, so the
        // order of entries in the array decides what each index means.
        return new SelectionSettingItem(context, itemText, new SelectionSettingItem.Listener() {
            @Override
            public void onItemSelected(int selectItem, String select) {
                if (null != orientationChangeInter) {
                    orientationChangeInter.onOrientationChange(selectItem);
                }
            }
        }).setSelect(curIndex);
    }

    /**
     * 是否显示聊天室设置item
     */
    public static BaseSettingItem getShowLiveChatRoomSettingItem(final MoreSettingChangeInter orientationChangeInter, Context context) {
        // Shared config instance; the click handler changes this same object, so other readers of
        // ConfigHelper see the new value.
        final MoreConfig moreConfig = ConfigHelper.getInstance().getMoreConfig();
        BaseSettingItem.ItemText itemText = new BaseSettingItem.ItemText("显示聊天室", "");
        CheckBoxSettingItem checkBoxSettingItem = new CheckBoxSettingItem(context, itemText, new CheckBoxSettingItem.ClickListener() {
            @Override
            public void onClick() {
                // Toggles the stored flag instead of reading the box, so flag and checkbox only
                // stay in step if each change goes through this click; the new value is then
                // passed to the callback.
                moreConfig.setShowChatRoom(!moreConfig.isShowChatRoom());
                if (null != orientationChangeInter) {
                    orientationChangeInter.onSetShowLiveChatRoom(moreConfig.isShowChatRoom());
                }
            }
        });
        // The initial check state comes from the stored flag, so a reopened panel shows the last
        // choice.
        checkBoxSettingItem.setCheck(moreConfig.isShowChatRoom());
        return checkBoxSettingItem;
    }
}
