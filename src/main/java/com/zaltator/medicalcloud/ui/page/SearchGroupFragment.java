package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.ui.fragment.GroupSearchFragment;

/**
 * 圈子搜索 (page SEARCH_GROUP): search circles by name.
 */
public class SearchGroupFragment extends GroupSearchFragment {
}
