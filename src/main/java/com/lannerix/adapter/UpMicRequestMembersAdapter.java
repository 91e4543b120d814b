/*
 * Binds each pending microphone request to a list row: avatar with online badge and sign,
 * nickname, formatted request time, and one set of action buttons chosen from the user's online
 * flag and mic status. Button taps are not handled here; they are registered as child clicks, so
 * whoever listens for item child clicks on this adapter receives them with the row position.
 */
package com.lannerix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.MicRequestUserInfo;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.LiveSdkHelper;

import java.util.List;

public class UpMicRequestMembersAdapter extends BaseQuickAdapter<MicRequestUserInfo, BaseViewHolder> {


    /**
     * The layout given here must contain every view id that convert looks up, or getView returns
     * nothing for it.
     */
    public UpMicRequestMembersAdapter(int layoutResId, @Nullable List<MicRequestUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MicRequestUserInfo item) {
        TextView online = helper.getView(R.id.is_onlie);
        AvatarView avatar = helper.getView(R.id.avatar);
        TextView name = helper.getView(R.id.name);
        View btnAccept = helper.getView(R.id.btn_mic_request_accept);
        View btnRefuse = helper.getView(R.id.btn_mic_request_refuse);
        View btnOpen = helper.getView(R.id.btn_mic_request_open);
        View btnClose = helper.getView(R.id.btn_mic_request_close);
        View btnLoading = helper.getView(R.id.btn_mic_request_connect_loading);
        TextView tvRequestTime = helper.getView(R.id.tv_request_time);


        LiveSdkHelper.prepare();
        avatar.setOnlineAvatarThumbnail(mContext, item.getAvatar(), true, item.isIsOnline());
        avatar.setShowSign(item.isUltraExpert());
        name.setText(item.getNickname());
        // All five buttons are hidden first because rows are recycled; without this reset, a
        // button shown for an earlier item would stay visible on a row whose status no longer asks
        // for it. The loading view is never made visible by this adapter.
        btnAccept.setVisibility(View.GONE);
        btnRefuse.setVisibility(View.GONE);
        btnOpen.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        btnLoading.setVisibility(View.GONE);
        tvRequestTime.setText(DateUtils.formatTime(item.getMicRequestTime()));
        //设置麦状态
        if (item.isIsOnline()) {
            // Mic status picks the buttons: 1 shows accept and refuse together, 2 shows open, 3
            // shows close. Any other value, or an offline user, leaves every button hidden.
            if (item.getAudienceMicStatus() == 1) {
                btnAccept.setVisibility(View.VISIBLE);
                btnRefuse.setVisibility(View.VISIBLE);
            } else if (item.getAudienceMicStatus() == 2) {
                btnOpen.setVisibility(View.VISIBLE);
            } else if (item.getAudienceMicStatus() == 3) {
                btnClose.setVisibility(View.VISIBLE);
            }
        }
        //点击麦列表
        helper.addOnClickListener(R.id.btn_mic_request_accept);//允许连麦
        // Registered on every bind, hidden buttons included, so a button that becomes visible on a
        // later bind already reports its clicks.
        helper.addOnClickListener(R.id.btn_mic_request_refuse);//拒绝连麦
        helper.addOnClickListener(R.id.btn_mic_request_open);//开启麦
        helper.addOnClickListener(R.id.btn_mic_request_close);//关闭麦
    }

}
