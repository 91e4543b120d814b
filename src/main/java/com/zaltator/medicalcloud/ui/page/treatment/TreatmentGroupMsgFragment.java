/*
 * Lists the graded-treatment group messages page by page through ApiClient.getCircleMessages, each
 * row naming the sender and the group, with its review state and time. A tap passes the whole
 * message to the join review page, started for a result, and any return from that page reloads the
 * list so answered requests change state.
 */
package com.zaltator.medicalcloud.ui.page.treatment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.treatment.VCircleMessageInfo;
import com.zaltator.medicalcloud.bean.treatment.VCircleMessageInfoGrid;
import com.zaltator.medicalcloud.ui.page.PageListFragment;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.ui.page.TwoLineAdapter;

/**
 * 消息中心 (page TREATMENT_GROUP_MSG): the graded-treatment group messages (join requests and
 * their answers). A row opens the request's review (TREATMENT_JOIN_REVIEW), where a manager lets
 * the user in or not.
 */
public class TreatmentGroupMsgFragment extends PageListFragment<VCircleMessageInfo> {

    /**
     * Request code for the join review page; onActivityResult matches it to reload.
     */
    public static final int REQUEST_REVIEW = 0x0e2;

    @Override
    public ItemListAdapter<VCircleMessageInfo> createAdapter() {
        return new TwoLineAdapter<VCircleMessageInfo>() {
            @Override
            public CharSequence titleOf(VCircleMessageInfo item) {
                return item.Nickname + " → " + item.CircleName;
            }

            @Override
            public CharSequence detailOf(VCircleMessageInfo item) {
                // AuditStatus 0 shows the pending text; every other value shows the answered text.
                String state = getString(item.AuditStatus == 0 ? R.string.page_treatment_msg_pending : R.string.page_treatment_msg_done);
                // A missing creation time leaves just the state followed by two spaces.
                return state + "  " + (item.CreateTime == null ? "" : item.CreateTime);
            }
        };
    }

    @Override
    public Class<? extends EntityGrid<VCircleMessageInfo>> getGridClass() {
        return VCircleMessageInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getCircleMessages(pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        Bundle args = new Bundle();
        // The review page receives the message itself, serialized under "treatment_message_info",
        // not just its id.
        args.putSerializable("treatment_message_info", mAdapter.getData().get(index));
        startActivityForResult(Pages.intent(getActivity(), SimpleBackPage.TREATMENT_JOIN_REVIEW, args), REQUEST_REVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of the result code, so the list also refreshes when the review is
        // left without an answer.
        if (requestCode == REQUEST_REVIEW) {
            reload();
        }
    }
}
