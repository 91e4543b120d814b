/*
 * Lists circle-join messages a page at a time and sends each tap to one of two places. onItemClick
 * turns the list position into a data index, then opens either the member manager for the
 * message's circle (under REQUEST_MANAGE) or the circle's detail page. onActivityResult reloads
 * the list when the manager page returns, so the rows are fetched again after the user has acted
 * there.
 */
package com.zaltator.medicalcloud.ui.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.adapter.MyForumGroupMessageAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VGroupMessage;
import com.zaltator.medicalcloud.bean.VGroupMessageGrid;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleDetailFragment;

/**
 * 圈子消息 (page FORUM_GROUP_MSG): applications to join circles (MyForumGroupMessageAdapter rows).
 * A waiting application sent to the user opens the circle's managing member list, where he lets
 * the applicant in; any other row opens the circle. The circle's name in a row opens it too.
 */
public class ForumGroupMessageFragment extends PageListFragment<VGroupMessage> {

    /**
     * Request code that tags the manager page opened from onItemClick, so onActivityResult can
     * tell that return apart from any other.
     */
    public static final int REQUEST_MANAGE = 0x0e3;

    @Override
    public ItemListAdapter<VGroupMessage> createAdapter() {
        return new MyForumGroupMessageAdapter(this, mListView);
    }

    @Override
    public Class<? extends EntityGrid<VGroupMessage>> getGridClass() {
        return VGroupMessageGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getForumGroupMessages(pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are counted in position, so they are subtracted; with one header, position 1
        // becomes data index 0.
        int index = position - mListView.getHeaderViewsCount();
        // Taps on a header (negative index) or on any row past the loaded data, such as a footer,
        // are ignored.
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        VGroupMessage message = mAdapter.getData().get(index);
        // Only audit status 0 combined with a sender other than the current user opens the
        // manager; the user's own application, or any non-zero status, opens the circle instead.
        if (message.getAuditStatus() == 0 && message.getSenderID() != AppContext.getInstance().getUserId()) {
            Pages.openForResult(this, SimpleBackPage.CIRCLE_MEMBER_MANAGER, Pages.args("circle_id", message.getForumGroupID()), REQUEST_MANAGE);
        } else {
            CircleDetailFragment.launchWithOptions(getActivity(), message.getForumGroupID(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whatever resultCode the manager
        // page returns.
        if (requestCode == REQUEST_MANAGE) {
            reload();
        }
    }
}
