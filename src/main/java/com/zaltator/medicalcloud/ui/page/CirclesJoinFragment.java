package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;

/**
 * 发现圈子 (page CIRCLES_JOIN): the circles to join (a private one asks for its password); the
 * ones the user is in say 已加入. The search box lists the circles whose name holds the keyword.
 */
public class CirclesJoinFragment extends GroupListFragment {

    @Override
    public void initView(android.view.View view) {
        super.initView(view);
        addSearchBox(com.zaltator.medicalcloud.R.string.page_search_circle_hint);
    }
}
