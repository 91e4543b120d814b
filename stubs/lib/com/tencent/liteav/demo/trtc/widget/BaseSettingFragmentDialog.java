// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.widget), class
// BaseSettingFragmentDialog (the app's build of it): a bottom dialog fragment for the video room's
// settings: the subclass gives the layout and height; the rows for the chat room and the screen
// rotation report to the MoreSettingChangeInter that is set.
package com.tencent.liteav.demo.trtc.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.liteav.demo.trtc.utils.BaseSettingItemSetUtil;
import com.tencent.liteav.demo.trtc.widget.settingitem.BaseSettingItem;

public abstract class BaseSettingFragmentDialog extends DialogFragment {

    private MoreSettingChangeInter mMoreSettingChangeInter;

    public void setMoreSettingChangeInter(MoreSettingChangeInter moreSettingChangeInter) {
        mMoreSettingChangeInter = moreSettingChangeInter;
    }

    protected abstract int getLayoutId();

    /** The dialog's height in pixels (default: as tall as its content). */
    protected int getHeight(DisplayMetrics displayMetrics) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getHeight(displayMetrics));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** The screen-rotation row, or null without a MoreSettingChangeInter. */
    protected BaseSettingItem getOrientationChangeSettingItem() {
        return BaseSettingItemSetUtil.getOrientationChangeSettingItem(mMoreSettingChangeInter, getContext());
    }

    protected BaseSettingItem getShowLiveChatRoomSettingItem() {
        return BaseSettingItemSetUtil.getShowLiveChatRoomSettingItem(mMoreSettingChangeInter, getContext());
    }
}
