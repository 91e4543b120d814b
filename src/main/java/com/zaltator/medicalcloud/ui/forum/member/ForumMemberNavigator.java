package com.zaltator.medicalcloud.ui.forum.member;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * Opens the member list of a circle (SimpleBackPage.CIRCLE_MEMBER) for a result, with the circle
 * ("VForumGroup") and its id ("circle_id") as arguments.
 */
public class ForumMemberNavigator {
    public static final String ARG_FORUM_GROUP = "VForumGroup";
    public static final String ARG_CIRCLE_ID = "circle_id";

    public static void openForResult(Fragment fragment, VForumGroup group, int requestCode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FORUM_GROUP, group);
        if (group != null) {
            args.putInt(ARG_CIRCLE_ID, group.getForumGroupID());
        }
        PageNavigator.startForResultFromFragment(fragment, requestCode, args, SimpleBackPage.CIRCLE_MEMBER.getValue());
    }
}
