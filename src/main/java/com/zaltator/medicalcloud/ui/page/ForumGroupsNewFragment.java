/*
 * Builds the forum tab on top of the post feed from ForumListHost. createAdapter takes the base
 * adapter and adds a header with five navigation buttons and a horizontal strip of the circles the
 * user has joined. joinedAdapter and joinedTitle are assigned while the header is built, and
 * loadJoinedCircles fills them. refreshData calls loadJoinedCircles after every refresh of the
 * feed, so the strip is requested again together with the posts.
 */
package com.zaltator.medicalcloud.ui.page;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.CircleAlreadyJoinedHorizontalAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.bean.GroupForumInfoGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.activity.ForumAddActivity;
import com.zaltator.medicalcloud.ui.fragment.ForumListHost;
import com.zaltator.medicalcloud.util.PageNavigator;

import java.util.ArrayList;

/**
 * 超人圈: the forum/circles tab of MainActivity (page FORUM_GROUPS_NEW). A header with the ways
 * into the circles (discover, mine, search, hot posts, publish) and the circles the user joined, above the
 * feed of posts from every circle.
 */
public class ForumGroupsNewFragment extends ForumListHost {

    /**
     * Adapter of the joined-circles strip; it stays null until createAdapter has run, which
     * loadJoinedCircles checks before using it.
     */
    public CircleAlreadyJoinedHorizontalAdapter joinedAdapter;
    /**
     * Title above the strip, hidden whenever the last reply held no joined circles.
     */
    public View joinedTitle;

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter forumAdapter = super.createAdapter();
        // Inflated with no parent because the feed adapter's header slot hosts it.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.page_forum_tab_header, null);
        header.findViewById(R.id.page_forum_discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(getActivity(), SimpleBackPage.CIRCLES_JOIN, null);
            }
        });
        header.findViewById(R.id.page_forum_my_circles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(getActivity(), SimpleBackPage.MY_CIRCLES, null);
            }
        });
        header.findViewById(R.id.page_forum_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(getActivity(), SimpleBackPage.FORUM_SEARCH, null);
            }
        });
        header.findViewById(R.id.page_forum_hot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(getActivity(), SimpleBackPage.FORUM_HOT_LIST, null);
            }
        });
        header.findViewById(R.id.page_forum_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing opens an activity of its own rather than a SimpleBack page like the
                // other four buttons.
                startActivity(new Intent(getActivity(), ForumAddActivity.class));
            }
        });
        joinedTitle = header.findViewById(R.id.page_forum_joined_title);
        RecyclerView joined = (RecyclerView) header.findViewById(R.id.page_forum_joined);
        // Horizontal and not reversed, so the joined circles scroll sideways in the order the
        // reply lists them.
        joined.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        joinedAdapter = new CircleAlreadyJoinedHorizontalAdapter(this, R.layout.item_circle_already_joined,
                new ArrayList<VForumGroup>());
        joinedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to VForumGroup, the element type of the list the adapter was
                // created with.
                PageNavigator.openGroupHomePage(getActivity(), (VForumGroup) adapter.getItem(position));
            }
        });
        joined.setAdapter(joinedAdapter);
        // The header is attached to the feed adapter itself, so it scrolls away together with the
        // posts.
        forumAdapter.setHeaderView(header);
        return forumAdapter;
    }

    @Override
    public void refreshData(boolean refresh) {
        super.refreshData(refresh);
        // Runs after the base refresh on every call, whether refresh is true or false.
        loadJoinedCircles();
    }

    /** The circles the user is in, for the header. */
    public void loadJoinedCircles() {
        // One call fills the whole strip; unlike the feed it is not paged further, so this single
        // reply is all the strip shows.
        ApiClient.getForumGroupList(true, "", 1, 50, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                GroupForumInfoGrid grid = JsonParser.fromJson(data, GroupForumInfoGrid.class);
                // A reply that arrives before createAdapter, or one the parser cannot turn into a
                // grid, leaves the strip as it was; joinedTitle is set in the same createAdapter
                // run, so checking joinedAdapter covers it too.
                if (joinedAdapter == null || grid == null) {
                    return;
                }
                joinedAdapter.setNewData(grid.getRows());
                // Null or empty rows hide the title, while a reply with, for example, three rows
                // shows it.
                joinedTitle.setVisibility(grid.getRows() == null || grid.getRows().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}
