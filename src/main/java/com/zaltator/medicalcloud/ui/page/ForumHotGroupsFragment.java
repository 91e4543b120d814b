package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.VGroupInfo;
import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;

import java.util.Collections;
import java.util.Comparator;

/**
 * 热门圈子 (page FORUM_HOT_GROUPS): the circles with the most members first, with their join
 * buttons (a private one asks for its password).
 */
public class ForumHotGroupsFragment extends GroupListFragment {

    @Override
    public EntityGrid<VGroupInfo> parseGrid(String str) {
        EntityGrid<VGroupInfo> grid = super.parseGrid(str);
        Collections.sort(grid.getRows(), new Comparator<VGroupInfo>() {
            @Override
            public int compare(VGroupInfo a, VGroupInfo b) {
                return b.getForumGroup().getMemberSum() - a.getForumGroup().getMemberSum();
            }
        });
        return grid;
    }
}
