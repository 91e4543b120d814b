/*
 * Shows the host name, live title, description and avatar taken from the LiveInfo held by a
 * LiveHelper. The helper must be set through setLiveHelper before the view is created, because the
 * views are filled once in onViewCreated and not refreshed later.
 */
package com.zaltator.medicalcloud.ui.fragment.livechat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.live.helper.LiveHelper;

public class LiveDeatilFragment extends BaseFragment3 {

    @Bind(R.id.host_name)
    public TextView tvHostName;

    @Bind(R.id.host_type)
    public TextView tvHostType;

    @Bind(R.id.host_description)
    public TextView tvHostDescription;

    @Bind(R.id.host_photo)
    public AvatarView avPhoto;

    @Bind(R.id.live_title)
    public TextView tvLiveTitle;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_introduction_detail;
    }

    private void fillHostInfo() {
        // Without a helper or its LiveInfo, the bound views keep whatever the layout gives them.
        if (liveHelper==null || liveHelper.getLiveInfo()==null) return;
        LiveInfo liveInfo = liveHelper.getLiveInfo();
        tvHostName.setText(liveInfo.getNickname());
        tvLiveTitle.setText(liveInfo.getLiveTitle());
        tvHostDescription.setText(liveInfo.getLiveDescription());
        avPhoto.setAvatarUrlThumbnail(getContext(),liveInfo.getAvatar(),true);
    }

    public LiveHelper liveHelper;

    /**
     * Only affects the display if called before onViewCreated runs fillHostInfo.
     */
    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillHostInfo();
    }
}
