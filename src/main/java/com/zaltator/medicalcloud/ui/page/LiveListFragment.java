package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.LiveShowAdapterNew;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveInfoGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;

/**
 * 直播列表 (page LIVE_LIST_FRAGMENT): lives as LiveShowAdapterNew cards (cover, host, time,
 * reminder on/off, delete for the host), from ApiClient.getLives. Argument "live_type": -1 all
 * (default), 0 previews, 1 living, 2 ended. A card opens the live's detail (LIVE_DETAIL).
 */
public class LiveListFragment extends PageListFragmentN<LiveInfoGrid> {

    public static final String ARG_LIVE_TYPE = "live_type";
    /** LiveShowAdapterNew's page type: 105 tells the others when a reminder changed. */
    public static final int PAGE_TYPE_LIST = 105;
    public static final int REQUEST_LIVE_DETAIL = 1;

    public int liveType = -1;
    public boolean appointed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            liveType = getArguments().getInt(ARG_LIVE_TYPE, liveType);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<LiveInfoGrid> getGridClass() {
        return LiveInfoGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveShowAdapterNew(getContext(), R.layout.item_live_show, null, getFragmentManager(), getAdapterPageType());
    }

    public int getAdapterPageType() {
        return PAGE_TYPE_LIST;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getLives(liveType, appointed, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof LiveInfo) {
            openLive((LiveInfo) item);
        }
    }

    public void openLive(LiveInfo live) {
        openLive(getActivity(), live, this);
    }

    /** The detail hands back the live whose reminder changed ("liveinfo"): its card shows it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIVE_DETAIL && resultCode == android.app.Activity.RESULT_OK && data != null && adapter != null) {
            LiveInfo changed = (LiveInfo) data.getSerializableExtra("liveinfo");
            java.util.List<LiveInfo> rows = adapter.getData();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getLiveID() == changed.getLiveID()) {
                    rows.set(i, changed);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public static void openLive(android.app.Activity activity, LiveInfo live) {
        openLive(activity, live, null);
    }

    /**
     * A live on air enters its room (LIVE_DETAIL loads it as the start notice does, asks a private
     * room's code, then opens the room); an ended one (LiveType 0, not living) plays its replay; one
     * to come shows its detail with the reminder, whose answer goes to the list when one is given.
     */
    public static void openLive(android.app.Activity activity, LiveInfo live, androidx.fragment.app.Fragment list) {
        if (activity == null || live == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("liveinid", String.valueOf(live.getLiveID()));
        if (live.isLiving()) {
            args.putInt("custom_msg_type_live_builder_id", 7);
        } else if (live.getLiveType() == 0) {
            android.content.Intent intent = new android.content.Intent(activity,
                    com.zaltator.medicalcloud.ui.activity.livehistory.LiveHistoryPlayActivity.class);
            intent.putExtra("live_info", live);
            activity.startActivity(intent);
            return;
        } else {
            args.putSerializable("liveinfo", live);
        }
        if (list == null) {
            Pages.open(activity, SimpleBackPage.LIVE_DETAIL, args);
        } else {
            Pages.openForResult(list, SimpleBackPage.LIVE_DETAIL, args, REQUEST_LIVE_DETAIL);
        }
    }
}
