/*
 * Pages through one user's comments from ApiClient.getUserComments, shows them with
 * BaseCommentFragmentAdapter, and opens the post of a tapped comment. Paging, parsing into
 * ForumCommentGrid and list handling come from PageListFragmentN, which calls requestPage with
 * each page index and size.
 */
package com.zaltator.medicalcloud.ui.fragment.question;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseCommentFragmentAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;
import com.zaltator.medicalcloud.bean.forum.ForumCommentGrid;
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;
import com.zaltator.medicalcloud.ui.page.Pages;

import java.util.ArrayList;

/**
 * 问答, the third tab of a user's profile (UserDetailActivityNew): the comments and answers the
 * user in "USER_ID" wrote under posts, newest first; a tap opens the post.
 */
public class ExpertQueAndAnsListFragment extends PageListFragmentN<ForumCommentGrid> {

    public int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so userId is already set for anything the base class does
        // there. A missing argument gives 0.
        userId = getArguments() != null ? getArguments().getInt("USER_ID", 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<ForumCommentGrid> getGridClass() {
        return ForumCommentGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BaseCommentFragmentAdapter(this, R.layout.item_comment, new ArrayList<BaseCommentInfo>());
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getUserComments(userId, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Only ForumCommentInfo rows open a post. Any other item is ignored.
        if (item instanceof ForumCommentInfo) {
            Pages.openForum(getActivity(), ((ForumCommentInfo) item).getForumID());
        }
    }
}
