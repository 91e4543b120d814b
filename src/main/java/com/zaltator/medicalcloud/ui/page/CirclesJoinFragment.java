package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.VGroupInfo;

import java.util.Iterator;

import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;

/**
 * 发现圈子 (page CIRCLES_JOIN): the circles the user is not in yet, to join (a private one asks
 * for its password); a joined circle leaves the list when it reloads. The search box lists the
 * circles whose name holds the keyword.
 */
public class CirclesJoinFragment extends GroupListFragment {

    @Override
    public void initView(android.view.View view) {
        super.initView(view);
        addSearchBox(com.zaltator.medicalcloud.R.string.page_search_circle_hint);
    }

    @Override
    public EntityGrid<VGroupInfo> parseGrid(String str) {
        EntityGrid<VGroupInfo> grid = super.parseGrid(str);
        int dropped = 0;
        for (Iterator<VGroupInfo> it = grid.getRows().iterator(); it.hasNext(); ) {
            if (it.next().getForumGroup().isJoined()) {
                it.remove();
                dropped++;
            }
        }
        grid.setTotal(Math.max(0, grid.getTotal() - dropped));
        return grid;
    }
}
