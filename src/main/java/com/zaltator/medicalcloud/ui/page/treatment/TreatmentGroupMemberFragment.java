/*
 * Lists the members of one graded-treatment group, whose id comes from the fragment arguments, and
 * learns the current user's role from those same rows. Each time a page of results arrives the
 * loaded rows are scanned for the user, and that role decides what a tap does: managers go to a
 * member's settings page and others to the member's profile. Closing the settings page reloads the
 * list, so changed roles or removed members show at once.
 */
package com.zaltator.medicalcloud.ui.page.treatment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.treatment.VTreatmentCircleMemberInfo;
import com.zaltator.medicalcloud.bean.treatment.VTreatmentCircleMemberInfoGrid;
import com.zaltator.medicalcloud.ui.page.PageListFragment;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.ui.page.TwoLineAdapter;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 分级诊疗组成员 (page TREATMENT_GROUP_MEMBER): the members of the group in "treatment_group_id"
 * with their roles. A manager (role 3 creator or 4 manager) opens a member's settings
 * (TREATMENT_MEMBER_MANAGER: role, removal); others open the member's profile.
 */
public class TreatmentGroupMemberFragment extends PageListFragment<VTreatmentCircleMemberInfo> {

    /**
     * Request code for the member settings page; onActivityResult matches it to reload.
     */
    public static final int REQUEST_MANAGE = 0x0e1;
    public int groupId;
    /** The user's own role in the group, known once the members are listed. */
    public int myRole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "treatment_group_id" entry the id is 0, and that 0 is sent in
        // every member request.
        groupId = getArguments() != null ? getArguments().getInt("treatment_group_id", 0) : 0;
    }

    @Override
    public ItemListAdapter<VTreatmentCircleMemberInfo> createAdapter() {
        return new TwoLineAdapter<VTreatmentCircleMemberInfo>() {
            @Override
            public CharSequence titleOf(VTreatmentCircleMemberInfo item) {
                return item.Nickname;
            }

            @Override
            public CharSequence detailOf(VTreatmentCircleMemberInfo item) {
                // The organisation follows the role after two spaces only when it is non-null; an
                // empty string still adds the spaces.
                return item.getUserRoleStr() + (item.Organization == null ? "" : "  " + item.Organization);
            }
        };
    }

    @Override
    public Class<? extends EntityGrid<VTreatmentCircleMemberInfo>> getGridClass() {
        return VTreatmentCircleMemberInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getTreatmentCircleMembers(groupId, pageIndex, pageSize, callback);
    }

    @Override
    public void showResult(java.util.List<VTreatmentCircleMemberInfo> list, int total) {
        // The parent adds the page first, so the scan below covers every row loaded so far, not
        // just this page.
        super.showResult(list, total);
        int me = AppContext.getInstance().getUserId();
        for (VTreatmentCircleMemberInfo m : mAdapter.getData()) {
            // If the user is not among the loaded rows, myRole keeps its last value, 0 at first,
            // which is not a managing role.
            if (m.UserID == me) {
                myRole = m.UserRole;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        VTreatmentCircleMemberInfo member = mAdapter.getData().get(index);
        // Only roles 3 and 4 manage; a manager tapping their own row still gets their profile, not
        // the settings page.
        boolean manager = myRole == 3 || myRole == 4;
        if (manager && member.UserID != AppContext.getInstance().getUserId()) {
            Bundle args = new Bundle();
            args.putSerializable("treatment_member_info", member);
            startActivityForResult(Pages.intent(getActivity(), SimpleBackPage.TREATMENT_MEMBER_MANAGER, args), REQUEST_MANAGE);
        } else {
            PageNavigator.openUserDetail(getActivity(), member.UserID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, so even backing out of the settings page refreshes the
        // members.
        if (requestCode == REQUEST_MANAGE) {
            reload();
        }
    }
}
