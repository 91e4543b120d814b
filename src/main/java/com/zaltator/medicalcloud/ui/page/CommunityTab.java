package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

/**
 * The live lists behind four pages, told apart by the page value SimpleBackActivity was opened
 * with: LIVE_PREVIEW (直播预告: lives to come), LIVE_APPOINTMENT (我的预约: lives the user booked a
 * reminder for), LIVE_MYLIVE (我的直播: the user's own lives and those he takes part in) and
 * LIVE_HISTORY (直播回看: ended lives).
 */
public class CommunityTab extends LiveListFragment {

    public int pageValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageValue = getActivity().getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.LIVE_PREVIEW.getValue());
        if (getArguments() != null) {
            pageValue = getArguments().getInt("community_page", pageValue);
        }
        if (pageValue == SimpleBackPage.LIVE_HISTORY.getValue()) {
            liveType = 2;
        } else if (pageValue == SimpleBackPage.LIVE_APPOINTMENT.getValue()) {
            liveType = -1;
            appointed = true;
        } else if (pageValue == SimpleBackPage.LIVE_MYLIVE.getValue()) {
            liveType = -1;
        } else {
            liveType = 0;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        if (pageValue == SimpleBackPage.LIVE_MYLIVE.getValue()) {
            ApiClient.getLiveInfoList("", pageIndex, callback);
        } else {
            super.requestPage(pageIndex, pageSize, callback);
        }
    }
}
