/*
 * Lists the members of one circle, page by page, and lets the owner or a manager open the managing
 * list. onCreate reads the circle and its ID from the arguments before the base class's own
 * onCreate runs. requestPage feeds circleId to the member query, and createAdapter hands the
 * user's role and the circle to the row adapter. The options menu is requested and filled only
 * when canOpenManager holds. A RESULT_OK from the managing list is passed on to this page's own
 * caller, and the list is loaded again.
 */
package com.zaltator.medicalcloud.ui.page.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.CircleMemberAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.ForumGroupMemberGrid;
import com.zaltator.medicalcloud.bean.ForumGroupMemberInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 圈子成员 (page CIRCLE_MEMBER): the members of the circle in "VForumGroup" / "circle_id"
 * (ForumMemberNavigator), from ApiClient.getForumGroupMembers. A row opens the member's profile.
 * The owner or a manager has a "设置" menu to the managing list (CIRCLE_MEMBER_MANAGER); a change
 * made there reloads this list and answers RESULT_OK.
 */
public class CircleMemberFragment extends PageListFragmentN<ForumGroupMemberGrid> {

    public int circleId;
    public VForumGroup forumGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments an empty Bundle stands in, so forumGroup ends up null and circleId 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        forumGroup = (VForumGroup) args.getSerializable("VForumGroup");
        // An explicit "circle_id" wins, and the group's ID is only the fallback. With circle_id 7
        // and a group whose ID is 9, circleId is 7; with no circle_id it is 9.
        circleId = args.getInt("circle_id", forumGroup != null ? forumGroup.getForumGroupID() : 0);
        // Both fields are filled before super.onCreate, so any override of this class reached from
        // the base class's onCreate already sees them.
        super.onCreate(savedInstanceState);
        if (canOpenManager()) {
            // onCreateOptionsMenu checks canOpenManager again, so the item only appears when this
            // request was made.
            setHasOptionsMenu(true);
        }
    }

    /**
     * One value is the menu item ID, matched in onOptionsItemSelected, and the other is the
     * request code, matched in onActivityResult.
     */
    public static final int MENU_MANAGE = 0x4d31, REQUEST_MANAGE = 0x4d32;

    /** The owner or a manager may open the managing list. */
    public boolean canOpenManager() {
        // A page opened with only "circle_id" has no group, so it never offers the managing list.
        return forumGroup != null && forumGroup.isAbleToManageMember();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (canOpenManager()) {
            // The item is added after the base class's items, and only for a user who may manage
            // members.
            menu.add(0, MENU_MANAGE, 0, R.string.setting).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MANAGE) {
            // The same arguments bundle is forwarded, so the managing list gets the same
            // "VForumGroup" and "circle_id" this page read.
            PageNavigator.startForResultFromFragment(this, REQUEST_MANAGE, getArguments(), SimpleBackPage.CIRCLE_MEMBER_MANAGER.getValue());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts as a change; a cancelled managing page leaves the list as it is.
        if (requestCode == REQUEST_MANAGE && resultCode == Activity.RESULT_OK) {
            // The host activity's result is set, so whoever opened this page also learns that the
            // members changed.
            getActivity().setResult(Activity.RESULT_OK);
            reload();
        }
    }

    @Override
    public Class<ForumGroupMemberGrid> getGridClass() {
        return ForumGroupMemberGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The role and the group are fixed when the adapter is made; the rows start with no data.
        return new CircleMemberAdapter(this, R.layout.page_item_member, null, memberRole(), forumGroup);
    }

    /** The user's standing in the circle (VForumGroup.UserType: 2 creator, 1 manager, 0 member, else none). */
    public int memberRole() {
        // Without a group the role is -1, which falls in the "else none" case.
        return forumGroup != null ? forumGroup.getUserType() : -1;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // circleId is 0 when neither "circle_id" nor a group was given.
        ApiClient.getForumGroupMembers(circleId, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ForumGroupMemberInfo member = (ForumGroupMemberInfo) adapter.getItem(position);
        // A null item is skipped, so no profile opens for it.
        if (member != null) {
            PageNavigator.openUserProfile(getActivity(), member.getUserID());
        }
    }
}
