package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;

/**
 * 论坛分类详情 (page FORUM_GROUPS): every circle, with its join button.
 */
public class ForumGroupsFragment extends GroupListFragment {
}
