package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.adapter.ForumHotGroupInfoAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.GroupForumInfoGrid;
import com.zaltator.medicalcloud.bean.GroupHotForumInfoGrid;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.VGroupInfo;
import com.zaltator.medicalcloud.ui.page.PageListFragment;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of circles (ForumHotGroupInfoAdapter rows with their join button; a private circle asks
 * for its password) from ApiClient.getForumGroupList. The adapter calls refreshData() after a join.
 * A row opens the circle's home page.
 */
public class GroupListFragment extends PageListFragment<VGroupInfo> {

    /** Only the circles the user is in. */
    public boolean mine;

    @Override
    public ItemListAdapter<VGroupInfo> createAdapter() {
        return new ForumHotGroupInfoAdapter(0, new ClickSmallImage(this), this);
    }

    @Override
    public Class<? extends EntityGrid<VGroupInfo>> getGridClass() {
        return GroupHotForumInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getForumGroupList(mine, getKeyword(), pageIndex, pageSize, callback);
    }

    /** The server lists VForumGroup rows; the adapter shows them as VGroupInfo. */
    @Override
    public EntityGrid<VGroupInfo> parseGrid(String str) {
        GroupForumInfoGrid groups = JsonParser.fromJson(str, GroupForumInfoGrid.class);
        GroupHotForumInfoGrid grid = new GroupHotForumInfoGrid();
        List<VGroupInfo> rows = new ArrayList<>();
        if (groups != null && groups.getRows() != null) {
            for (VForumGroup group : groups.getRows()) {
                VGroupInfo info = new VGroupInfo();
                info.setForumGroup(group);
                info.setHadJoined(group.isJoined());
                rows.add(info);
            }
            grid.setTotal(groups.getTotal());
        }
        grid.setRows(rows);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mAdapter.getDataSize()) {
            PageNavigator.openGroupHomePage(getActivity(), mAdapter.getData().get(index).getForumGroup());
        }
    }

    /** After a join: the list again from page 1. */
    public void refreshData() {
        reload();
    }
}
