package com.zaltator.medicalcloud.ui.page.live;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.ui.page.LiveListFragment;

/**
 * 已购回放 (page LIVE_HISTORY_PAID): the live replays the user paid for; a card opens the live.
 */
public class LiveHistoryPaidFragment extends LiveListFragment {

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getPaidLives(pageIndex, pageSize, callback);
    }
}
