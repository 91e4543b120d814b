/*
 * Paged list of cooperations for one tab of the cooperation centre. newInstance stores a status in
 * the arguments, onCreate reads it, and each page request sends it along with the index, size and
 * screening filter. idOf gives the base class each row's cooperation id. Delete sends the chosen
 * ids in one call, and onFinish then leaves select mode and reloads. A row starts the detail
 * activity for a result, and the list reloads when that activity returns.
 */
package com.zaltator.medicalcloud.ui.page.cooperation;

import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.CaseCooperationOfManagerAdapter;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.PagedListFragment;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.cooperation.Cooperation;
import com.zaltator.medicalcloud.bean.cooperation.CooperationEntityGrid;
import com.zaltator.medicalcloud.ui.activity.CooperationCaseDetailActivity;
import com.zaltator.medicalcloud.ui.page.Pages;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooperations of one tab of the cooperation centre (CaseCooperationOfManagerAdapter rows):
 * "status" 1 the ones the user sent, 0 the ones he received (as CooperationSearchFragment asks for
 * the dispatch centre); filtered by the centre's screening menu. A row opens the cooperation
 * (COOPERATION_TASK_MANAGER_INFO in CooperationCaseDetailActivity) and the list reloads when it
 * closes. The rows chosen in the select mode are deleted on the server, and the list reloads.
 */
public class CooperationListFragment extends PagedListFragment<Cooperation> {

    /**
     * CooperationTabFragment passes 1 for TYPE_MY_CASE and 0 for its other tab.
     */
    public static final String ARG_STATUS = "cooperation_status_type";
    /**
     * onActivityResult reloads only for this request code.
     */
    public static final int REQUEST_DETAIL = 1;

    public int status;

    public static CooperationListFragment newInstance(int status) {
        CooperationListFragment f = new CooperationListFragment();
        // Kept in the arguments so it survives when the system recreates the fragment.
        f.setArguments(Pages.args(ARG_STATUS, status));
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments or no key means status 0.
        status = getArguments() != null ? getArguments().getInt(ARG_STATUS, 0) : 0;
    }

    @Override
    public SimpleListAdapter<Cooperation> createAdapter() {
        return new CaseCooperationOfManagerAdapter();
    }

    @Override
    public Class<? extends EntityGrid<Cooperation>> getGridClass() {
        return CooperationEntityGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, String filter, ChatPageCallback callback) {
        // Status, page index, page size and the screening filter are forwarded exactly as given.
        ApiClient.getCooperationList("", status, pageIndex, pageSize, filter, callback);
    }

    @Override
    public void deleteItems(List<Cooperation> items) {
        // Ids are collected in the order of the chosen items and sent in one call.
        List<Integer> ids = new ArrayList<>();
        for (Cooperation item : items) {
            ids.add(item.getCooperationID());
        }
        ApiClient.deleteCooperations(ids, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                BaseApplication.showToast(R.string.delete_success);
            }

            @Override
            public void onError(String code, String message) {
                BaseApplication.showToast(message);
            }

            // Leaving select mode and refreshing here, rather than in onSuccess, also resets the
            // list after a failed delete.
            @Override
            public void onFinish() {
                setSelectMode(false);
                onRefresh();
            }
        });
    }

    @Override
    public int idOf(Cooperation item) {
        return item.getCooperationID();
    }

    @Override
    public void onRowClick(Cooperation item) {
        Bundle args = new Bundle();
        // The detail screen gets both the whole cooperation, which must be Serializable for this,
        // and its id.
        args.putSerializable("cooperation_data_tag", item);
        args.putInt("cooperationid_tag", item.getCooperationID());
        Intent intent = new Intent(getContext(), CooperationCaseDetailActivity.class);
        // The page value selects the task-manager info page inside CooperationCaseDetailActivity,
        // with args as its arguments.
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.COOPERATION_TASK_MANAGER_INFO.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        // Started from the fragment so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, so changes made on the detail screen show up even when
        // it is closed with back.
        if (requestCode == REQUEST_DETAIL) {
            onRefresh();
        }
    }
}
