package com.zaltator.medicalcloud.ui.page.forum;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.CircleMemberAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.ForumGroupMemberGrid;
import com.zaltator.medicalcloud.bean.ForumGroupMemberInfo;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 圈子成员 (page CIRCLE_MEMBER): the members of the circle in "VForumGroup" / "circle_id"
 * (ForumMemberNavigator), from ApiClient.getForumGroupMembers. A row opens the member's profile.
 */
public class CircleMemberFragment extends PageListFragmentN<ForumGroupMemberGrid> {

    public int circleId;
    public VForumGroup forumGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        forumGroup = (VForumGroup) args.getSerializable("VForumGroup");
        circleId = args.getInt("circle_id", forumGroup != null ? forumGroup.getForumGroupID() : 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<ForumGroupMemberGrid> getGridClass() {
        return ForumGroupMemberGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CircleMemberAdapter(this, R.layout.page_item_member, null, memberRole(), forumGroup);
    }

    /** The user's standing in the circle (VForumGroup.UserType: 2 creator, 1 manager, 0 member, else none). */
    public int memberRole() {
        return forumGroup != null ? forumGroup.getUserType() : -1;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getForumGroupMembers(circleId, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ForumGroupMemberInfo member = (ForumGroupMemberInfo) adapter.getItem(position);
        if (member != null) {
            PageNavigator.openUserProfile(getActivity(), member.getUserID());
        }
    }
}
