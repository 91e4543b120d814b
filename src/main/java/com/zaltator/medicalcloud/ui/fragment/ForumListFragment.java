package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.activity.ForumAddActivity;
import com.zaltator.medicalcloud.ui.page.Pages;

/**
 * The posts tab of a circle's home page (ForumGroupHomepageActivity): the posts of the circle in
 * "VForumGroup", pinned first. Publishing a post in the circle comes back with request code 66,
 * after which the home page reloads this list.
 */
public class ForumListFragment extends ForumListHost {

    public static final int REQUEST_CODE_ADD_FORUM = 66;

    public VForumGroup forumGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumGroup = (VForumGroup) argsOrEmpty().getSerializable("VForumGroup");
        if (forumGroup != null) {
            forumGroupId = forumGroup.getForumGroupID();
        }
    }

    /** Search the posts of a circle (the home page's search menu). */
    public static void startSearch(Activity activity, VForumGroup group, boolean showInput, boolean inGroup) {
        Bundle args = new Bundle();
        args.putSerializable("VForumGroup", group);
        Pages.open(activity, SimpleBackPage.FORUM_SEARCH, args);
    }

    public void onAddForum() {
        startAddForum(getActivity());
    }

    /** Opens the post editor for this circle. */
    public void startAddForum(Activity activity) {
        Intent intent = new Intent(activity, ForumAddActivity.class);
        intent.putExtra("current_forum_group_info", forumGroup);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_FORUM);
    }

    public void reload(boolean showLoading) {
        refreshData(showLoading);
    }
}
