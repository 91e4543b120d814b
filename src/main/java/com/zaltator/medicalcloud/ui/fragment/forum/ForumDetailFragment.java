/*
 * Pages a post's comments into a BaseCommentFragmentAdapter under a single header view. A host may
 * hand over its own header and listener before the adapter is created. Otherwise createAdapter
 * builds a two-line header, and loadForum fills it with the post's title and text. Every loaded
 * page reports the total comment count to the listener, and the first page also calls
 * onForumLoaded. Adding or deleting a comment reloads the list and then forwards the event. In
 * preview mode no request is sent, and an empty page is shown.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseCommentFragmentAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;
import com.zaltator.medicalcloud.bean.WholeForumInfo;
import com.zaltator.medicalcloud.bean.forum.ForumCommentGrid;
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情 (page FORUM_DETAIL): the comments of one post (BaseCommentFragmentAdapter rows), under a
 * header. ForumDetailActivity2/3 embed it with their own post header (setHeaderView/attachHeader)
 * and hear about the comments through ForumDetailFragmentListener. As a page ("BUNDLE_FORUM_ID",
 * after a comment from a list) it shows the post's title and text itself.
 */
public class ForumDetailFragment extends PageListFragmentN<ForumCommentGrid> {

    public static final String ARG_FORUM_ID = "BUNDLE_FORUM_ID";

    /** What the post screen hears from the comment list. */
    public static abstract class ForumDetailFragmentListener {
        public void onHeaderReady() {
        }

        public void onForumLoaded() {
        }

        public void onCommentAdded() {
        }

        public void onCommentDeleted(ForumCommentInfo comment) {
        }

        public void onCommentCountLoaded(int count) {
        }

        public void onCommentCountChanged(int count) {
        }
    }

    public int forumId;
    public boolean isPreview;
    public ForumCommentInfo commentInfo;
    public View headerView;
    public ForumDetailFragmentListener listener;
    /**
     * Makes onForumLoaded fire once per fragment instance, on the first loaded page.
     */
    public boolean forumLoaded;

    public static ForumDetailFragment newInstance(int forumId, boolean fromList, boolean isPreview, ForumCommentInfo commentInfo) {
        ForumDetailFragment f = new ForumDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FORUM_ID, forumId);
        args.putBoolean("KEY_FROM_LIST", fromList);
        args.putBoolean("is_preview", isPreview);
        args.putSerializable("comment_info", commentInfo);
        f.setArguments(args);
        return f;
    }

    /**
     * Must be called before createAdapter runs. Otherwise the fragment builds its own header and
     * fetches the post itself.
     */
    public void setHeaderView(View header, ForumDetailFragmentListener listener) {
        this.headerView = header;
        this.listener = listener;
    }

    public void attachHeader(View header, ForumDetailFragmentListener listener) {
        setHeaderView(header, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments read as post 0, not a preview, and no comment.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        forumId = args.getInt(ARG_FORUM_ID, 0);
        isPreview = args.getBoolean("is_preview", false);
        commentInfo = (ForumCommentInfo) args.getSerializable("comment_info");
        // The fields are set before super.onCreate, so they are ready for anything the base class
        // does there.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<ForumCommentGrid> getGridClass() {
        return ForumCommentGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseCommentFragmentAdapter adapter = new BaseCommentFragmentAdapter(this, R.layout.item_comment, new ArrayList<BaseCommentInfo>());
        // With no header from a host, a platform two-line list item is inflated and the post is
        // fetched to fill it.
        if (headerView == null) {
            headerView = View.inflate(getContext(), android.R.layout.simple_list_item_2, null);
            loadForum();
        }
        // A view can have only one parent, and adding a view that still has one throws
        // IllegalStateException. So a header left in an earlier parent is detached first.
        if (headerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) headerView.getParent()).removeView(headerView);
        }
        adapter.setHeaderView(headerView);
        if (listener != null) {
            // Tells the host that its header now sits at the top of the list.
            listener.onHeaderReady();
        }
        return adapter;
    }

    /** Without the post screen's header: the post's title and text. */
    public void loadForum() {
        ApiClient.getForumDetail(forumId, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                WholeForumInfo info = JsonParser.fromJson(data, WholeForumInfo.class);
                // Nothing is shown if the parse fails, the post is missing or the header is gone.
                if (info == null || info.getForum() == null || headerView == null) {
                    return;
                }
                ((TextView) headerView.findViewById(android.R.id.text1)).setText(info.getForum().getCustomTitle());
                ((TextView) headerView.findViewById(android.R.id.text2)).setText(info.getForum().getCustomDescription());
            }
        });
    }

    @Override
    public boolean isItemClickEnabled() {
        // Item clicks are off here, and onItemClick below is empty as well.
        return false;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // A preview answers locally as a refresh with no rows and a total of 0, without a network
        // call.
        if (isPreview) {
            onDataLoaded(true, new ArrayList(), 0);
            return;
        }
        ApiClient.getForumComments(forumId, pageIndex, pageSize, callback);
    }

    @Override
    public void onDataLoaded(boolean refresh, List items, int total) {
        // The base class takes the rows first, and only then does the listener hear the counts.
        super.onDataLoaded(refresh, items, total);
        if (listener == null) {
            return;
        }
        if (!forumLoaded) {
            forumLoaded = true;
            listener.onForumLoaded();
        }
        // Both count callbacks receive the same server total on every page, not only on the first.
        listener.onCommentCountLoaded(total);
        listener.onCommentCountChanged(total);
    }

    /** A comment was added below the post: list the comments again. */
    public void onCommentAdded() {
        // The listener is told right after the reload starts, not after it has finished.
        reload();
        if (listener != null) {
            listener.onCommentAdded();
        }
    }

    public void onCommentDeleted(ForumCommentInfo comment) {
        reload();
        if (listener != null) {
            listener.onCommentDeleted(comment);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
