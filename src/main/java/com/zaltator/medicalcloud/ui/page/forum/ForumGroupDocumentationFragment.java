/*
 * Lists the files of one circle, page by page. The circle ID comes from the arguments before the
 * base class's onCreate runs. requestPage pages through that circle's files, and a tap hands the
 * chosen file to DownLoadFileActivity.
 */
package com.zaltator.medicalcloud.ui.page.forum;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.ForumGroupDocumentationAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.forum.VForumGroupFileGrid;
import com.zaltator.medicalcloud.bean.forum.VForumGroupFileInfo;
import com.zaltator.medicalcloud.ui.activity.DownLoadFileActivity;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;

/**
 * 圈子文档 (page FORUM_GROUP_DOCUMENTATION): the files uploaded to the circle in "circle_id" /
 * "VForumGroup"; a tap downloads and opens one.
 */
public class ForumGroupDocumentationFragment extends PageListFragmentN<VForumGroupFileGrid> {

    public int circleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments become an empty Bundle, so the lookups below fall back to their
        // defaults.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        VForumGroup group = (VForumGroup) args.getSerializable("VForumGroup");
        // "circle_id" wins, then the group's ID, then 0. For example, no circle_id and a group
        // with ID 12 gives 12.
        circleId = args.getInt("circle_id", group != null ? group.getForumGroupID() : 0);
        // circleId is set before super.onCreate, so any override reached from the base class's
        // onCreate already has it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<VForumGroupFileGrid> getGridClass() {
        return VForumGroupFileGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts without data; the rows arrive through the paged requests.
        return new ForumGroupDocumentationAdapter(R.layout.item_forum_group_documentation, null);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // The base class supplies pageIndex and pageSize, and only circleId is fixed by this page.
        ApiClient.getForumGroupFiles(circleId, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's file info is cast and passed to the download activity.
        DownLoadFileActivity.launchForGroupFile(getActivity(), (VForumGroupFileInfo) adapter.getItem(position));
    }
}
