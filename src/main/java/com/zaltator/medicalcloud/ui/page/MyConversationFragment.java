/*
 * Lists the user's friends in a FollowUserAdapter, from ApiClient.getFriends. A tap opens that
 * friend's UserDetailActivity, found by FollowingUserID.
 */
package com.zaltator.medicalcloud.ui.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.adapter.FollowUserAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivity;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 会话 (page MY_CONVERSATION): the people the user can talk with, his friends; a row opens the
 * friend's page (UserDetailActivity), where the talk starts.
 */
public class MyConversationFragment extends UserFollowFragment {

    @Override
    public ItemListAdapter<VUserFollower> createAdapter() {
        return new FollowUserAdapter(false);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // getFriends takes neither pageIndex nor pageSize, so every page request gets the same
        // friend list.
        ApiClient.getFriends(callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted from the position, and taps outside the rows are ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mAdapter.getDataSize()) {
            // The user ID passed is FollowingUserID, not the getUserFollowerID that
            // LiveGuestChooseFragment uses as its key.
            startActivity(new Intent(getActivity(), UserDetailActivity.class)
                    .putExtra(PageNavigator.EXTRA_USER_ID, mAdapter.getData().get(index).FollowingUserID));
        }
    }
}
