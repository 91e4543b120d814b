/*
 * Pages the audience of one live into LiveMemberInfoAdapter rows, giving the base list
 * LiveMemberInfoGrid as the response type. The live comes from the "live_info" argument, and each
 * page request names its id. The host hands in a LiveHelper through setLiveHelper.
 */
package com.zaltator.medicalcloud.ui.fragment.live;

import android.os.Bundle;

import com.zaltator.medicalcloud.adapter.LiveMemberInfoAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveMemberInfo;
import com.zaltator.medicalcloud.bean.LiveMemberInfoGrid;
import com.zaltator.medicalcloud.live.helper.LiveHelper;
import com.zaltator.medicalcloud.ui.page.PageListFragment;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

/**
 * The audience tab of a live room (LiveActivityNew): who is in the live in "live_info"
 * (LiveMemberInfoAdapter rows), from ApiClient.getLiveAudience; pull to see who came since.
 */
public class LiveAudienceFragment extends PageListFragment<LiveMemberInfo> {

    public LiveInfo liveInfo;
    public LiveHelper liveHelper;

    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, liveInfo stays null.
            liveInfo = (LiveInfo) getArguments().getSerializable("live_info");
        }
    }

    @Override
    public ItemListAdapter<LiveMemberInfo> createAdapter() {
        return new LiveMemberInfoAdapter(0, new ClickSmallImage(this));
    }

    @Override
    public Class<? extends EntityGrid<LiveMemberInfo>> getGridClass() {
        // The class the base list is given for a page's response; it carries LiveMemberInfo rows.
        return LiveMemberInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // With no live, the request is sent for live id 0 instead of failing on null. pageIndex
        // and pageSize come from the base list.
        ApiClient.getLiveAudience(liveInfo == null ? 0 : liveInfo.getLiveID(), pageIndex, pageSize, callback);
    }
}
