package com.zaltator.medicalcloud.ui.page;


import com.zaltator.medicalcloud.adapter.FollowUserAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.VUserFollower;

/**
 * 会话 (page MY_CONVERSATION): the people the user can talk with, his friends; a row opens the
 * friend's profile, where the talk starts.
 */
public class MyConversationFragment extends UserFollowFragment {

    @Override
    public ItemListAdapter<VUserFollower> createAdapter() {
        return new FollowUserAdapter(false);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getFriends(callback);
    }
}
