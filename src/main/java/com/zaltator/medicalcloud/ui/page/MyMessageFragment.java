/*
 * Lists the user's messages from ApiClient.getMyMessages. A header of three links to other message
 * pages is added once above the list. Whenever the page resumes with rows already shown, page 1 is
 * fetched again. A tapped row is routed by its InfoType: liked, commented, replied and favourited
 * messages open their forum post; circle and cooperation messages open their pages; a live message
 * first fetches the live. Every other type opens the sender's profile.
 */
package com.zaltator.medicalcloud.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.MyMessageAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.MyMessage;
import com.zaltator.medicalcloud.bean.MyMessageGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 消息: the messages the server holds for the user (likes, comments, replies, favourites, circle,
 * follow, friend, cooperation and live notices), newest first. The messages tab of MainActivity
 * and the page MY_MESSAGE. A row opens its subject; the header leads to the circle messages, the
 * treatment group messages and the conversations.
 */
public class MyMessageFragment extends PageListFragment<MyMessage> {

    /**
     * InfoType values compared in onItemClick. TYPE_FOLLOWED and TYPE_FRIEND have no case of their
     * own and fall through to the default branch, which opens the sender.
     */
    public static final int TYPE_LIKED = 1;
    public static final int TYPE_COMMENTED = 2;
    public static final int TYPE_REPLIED = 3;
    public static final int TYPE_COLLECTED = 4;
    public static final int TYPE_CIRCLE = 5;
    public static final int TYPE_FOLLOWED = 6;
    public static final int TYPE_FRIEND = 7;
    public static final int TYPE_COOPERATION = 8;
    public static final int TYPE_LIVE = 9;

    @Override
    public ItemListAdapter<MyMessage> createAdapter() {
        return new MyMessageAdapter();
    }

    @Override
    public Class<? extends EntityGrid<MyMessage>> getGridClass() {
        return MyMessageGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getMyMessages(0, pageIndex, pageSize, callback);
    }

    /** Its header rows stay in sight: no empty state over them when no message is held. */
    @Override
    public boolean showErrorOnEmpty() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The header-count check keeps a second initView on the same ListView from adding the
        // header twice.
        if (mListView.getHeaderViewsCount() == 0) {
            LinearLayout header = new LinearLayout(getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.addView(headerRow(R.string.page_msg_circle, SimpleBackPage.FORUM_GROUP_MSG));
            header.addView(headerRow(R.string.page_msg_treatment, SimpleBackPage.TREATMENT_GROUP_MSG));
            header.addView(headerRow(R.string.page_msg_conversation, SimpleBackPage.MY_CONVERSATION));
            // The header is added as one non-selectable view, so its rows react only through their
            // own click listeners. It also shifts every message row down by one position.
            mListView.addHeaderView(header, null, false);
        }
    }

    private View headerRow(int title, final SimpleBackPage page) {
        // Each link is a platform simple_list_item_1 TextView, inflated with no parent.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
        row.setText(title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page is final so the click listener can use it. Each link opens its page with no
                // arguments.
                Pages.open(getActivity(), page, null);
            }
        });
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reloads when rows are already shown; while the list is empty, loading is left to
        // the base class. A return to the tab fetches page 1 afresh, showing messages that arrived
        // in the meantime.
        if (mAdapter != null && mAdapter.getDataSize() > 0) {
            reload();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the single header view, position 1 is the first message and position 0 is ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        MyMessage message = mAdapter.getData().get(index);
        switch (message.getInfoType()) {
            // These four types share one action: opening the forum post by getForumID.
            case TYPE_LIKED:
            case TYPE_COMMENTED:
            case TYPE_REPLIED:
            case TYPE_COLLECTED:
                Pages.openForum(getActivity(), message.getForumID());
                break;
            case TYPE_CIRCLE:
                Pages.open(getActivity(), SimpleBackPage.FORUM_GROUP_MSG, null);
                break;
            case TYPE_COOPERATION:
                Pages.open(getActivity(), SimpleBackPage.COOPERATION, null);
                break;
            case TYPE_LIVE: {
                final android.os.Bundle args = new android.os.Bundle();
                args.putString("liveinid", String.valueOf(message.getRelateID()));
                // Opened as the live lists open it (its room, its replay, or its detail with the
                // reminder); a live the server no longer gives goes to the detail, which says so.
                ApiClient.getLiveInfo(args.getString("liveinid"), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // An error reply or a failed parse leaves live null.
                        LiveInfo live = ResponseHelper.isError((String) result) ? null
                                : JsonParser.parseObject(ResponseHelper.getData((String) result), LiveInfo.class);
                        // A deleted live is treated like a missing one.
                        if (live != null && !live.isDeleted()) {
                            // If the fragment has been detached, getActivity gives null and
                            // openLive returns at once. The else branch makes its own null check
                            // before opening the detail.
                            LiveListFragment.openLive(getActivity(), live);
                        } else if (getActivity() != null) {
                            Pages.open(getActivity(), SimpleBackPage.LIVE_DETAIL, args);
                        }
                    }
                });
                break;
            }
            default:
                // Handles followed, friend and any InfoType not listed above.
                PageNavigator.openUserDetail(getActivity(), message.getSenderID());
                break;
        }
    }
}
