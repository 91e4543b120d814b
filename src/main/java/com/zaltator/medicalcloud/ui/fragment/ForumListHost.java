package com.zaltator.medicalcloud.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.ForumInfoAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.BasicForumInfo;
import com.zaltator.medicalcloud.bean.BasicForumInfoGrid;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;
import com.zaltator.medicalcloud.ui.page.Pages;

/**
 * A list of forum posts (ForumInfoAdapter rows: like, comment, delete, the circle) loaded with
 * ApiClient.getForumList by circle, author, keyword or the user's favourites. ForumInfoAdapter
 * tells it when a post was deleted. A row opens the post.
 */
public abstract class ForumListHost extends PageListFragmentN<BasicForumInfoGrid> {

    /** 0: every circle. */
    public int forumGroupId;
    /** 0: every author. */
    public int userId;
    public boolean collected;

    @Override
    public Class<BasicForumInfoGrid> getGridClass() {
        return BasicForumInfoGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ForumInfoAdapter(R.layout.item_forum_info, null, itemWidth, itemWidth, clickSmallImage, this);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getForumList(forumGroupId, userId, keywords, collected, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof BasicForumInfo) {
            Pages.openForum(getActivity(), ((BasicForumInfo) item).getVForum().getForumID());
        }
    }

    /** ForumInfoAdapter removed a deleted post: reload when nothing is left. */
    public void onForumDeleted(boolean reload) {
        if (reload || isDataEmpty()) {
            reload();
        }
    }

    public Bundle argsOrEmpty() {
        return getArguments() != null ? getArguments() : new Bundle();
    }
}
