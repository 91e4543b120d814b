package com.zaltator.medicalcloud.ui.page.forum;

import android.os.Bundle;

import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.fragment.ForumListHost;

/**
 * 全部帖子 (page FORUM_ALL_LIST): every post of the circle in "circle_id" / "VForumGroup"
 * (CircleDetailFragment), or of every circle when none is given.
 */
public class ForumAllListFragment extends ForumListHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = argsOrEmpty();
        forumGroupId = args.getInt("circle_id", 0);
        VForumGroup group = (VForumGroup) args.getSerializable("VForumGroup");
        if (forumGroupId == 0 && group != null) {
            forumGroupId = group.getForumGroupID();
        }
    }
}
