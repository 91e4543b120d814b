/*
 * Lists the users one user follows or the users who follow him. onCreate reads the user and the
 * direction from the arguments, and createAdapter passes the direction on to the adapter.
 * requestPage calls the matching API, and parseGrid wraps the bare array reply into a grid. A row
 * tap skips the list headers to reach the data item, then opens the profile of the other user in
 * the pair.
 */
package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.adapter.FollowUserAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.bean.VUserFollowerEntityGrid;
import com.zaltator.medicalcloud.util.PageNavigator;

import java.util.List;

/**
 * 关注 / 粉丝 (page USER_FOLLOW): the users whom the user in "USER_ID" (default: me) follows
 * ("follow_type" 1, default) or who follow him ("follow_type" 0), with FollowUserAdapter's
 * follow/unfollow button. A row opens that user's profile.
 */
public class UserFollowFragment extends PageListFragment<VUserFollower> {

    /**
     * A missing value falls back to the logged-in user's id.
     */
    public static final String ARG_USER_ID = "USER_ID";
    public static final String ARG_FOLLOW_TYPE = "follow_type";
    public static final int TYPE_FANS = 0;
    public static final int TYPE_FOLLOWING = 1;

    /**
     * Set once in onCreate and sent with every request.
     */
    public int userId;
    public int followType = TYPE_FOLLOWING;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The defaults apply both when there are no arguments and when a key is missing.
        userId = args.getInt(ARG_USER_ID, AppContext.getInstance().getUserId());
        followType = args.getInt(ARG_FOLLOW_TYPE, TYPE_FOLLOWING);
    }

    @Override
    public ItemListAdapter<VUserFollower> createAdapter() {
        FollowUserAdapter adapter = new FollowUserAdapter(true);
        // followType also decides which id a row tap opens, so the adapter and onItemClick must
        // read the same value.
        adapter.setShowingFans(followType == TYPE_FANS);
        return adapter;
    }

    @Override
    public Class<? extends EntityGrid<VUserFollower>> getGridClass() {
        return VUserFollowerEntityGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // Page index and size are not forwarded; each request asks for the whole list.
        if (followType == TYPE_FANS) {
            ApiClient.getUserFans(userId, callback);
        } else {
            ApiClient.getUserFollowers(userId, callback);
        }
    }

    /** The reply is a bare array of users: one page holding them all. */
    @Override
    public EntityGrid<VUserFollower> parseGrid(String str) {
        List<VUserFollower> users = JsonParser.fromJson(str, new TypeToken<List<VUserFollower>>() {
        }.getType());
        VUserFollowerEntityGrid grid = new VUserFollowerEntityGrid();
        grid.setRows(users);
        // A null reply gives null rows and a total of 0; otherwise 12 users give a total of 12.
        grid.setTotal(users == null ? 0 : users.size());
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so position 1 with one header maps to data item 0.
        // Taps on headers or past the data are ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        VUserFollower user = mAdapter.getData().get(index);
        // In the fans list the other user is the follower; in the following list it is the
        // followed user.
        PageNavigator.openUserDetail(getActivity(), followType == TYPE_FANS ? user.FollowerUserID : user.FollowingUserID);
    }
}
