package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.ui.fragment.GroupSearchFragment;

/**
 * 论坛分类搜索 (page FORUM_GROUPS_SEARCH): search circles by name and join them.
 */
public class ForumGroupsSearchFragment extends GroupSearchFragment {
}
