/*
 * Search screen over cooperation lists, built on the paged list base class. The mode string read
 * in onCreate selects the adapter, the search hint, the JSON grid type used for parsing, and
 * whether a search request is sent. Tapping the search icon resets paging, hides the keyboard and
 * calls onRefresh; onRefreshSkipped then reads the keyword and, in manager mode, requests a
 * filtered page. Tapping a row opens the detail activity, and the status it returns is written
 * back into that row's item.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.CaseCooperationOfManagerAdapter;
import com.zaltator.medicalcloud.adapter.CooperationCaseDynamicAdapter;
import com.zaltator.medicalcloud.base.BaseListFragment;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.cooperation.Cooperation;
import com.zaltator.medicalcloud.bean.cooperation.CooperationEntityGrid;
import com.zaltator.medicalcloud.bean.cooperation.MyCooperationCaseInfoEntityGrid;
import com.zaltator.medicalcloud.ui.activity.CooperationCaseDetailActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.base.ItemListAdapter;

import java.io.Serializable;
import java.util.List;

public class CooperationSearchFragment extends BaseListFragment<Cooperation> {
    public static final String TAG = "CooperationSearchFragme";
    public static final String LIST_NAME = "CooperationSearchList";
    /**
     * Set in onCreate from the cooperation_data_tag argument; every comparison with it calls
     * equals on it directly, so the argument must be present.
     */
    public String dataTag;
    /**
     * Index of the last tapped row, which onActivityResult uses to find the item to update; it
     * stays -1 until a row is tapped.
     */
    public int selectedPosition = -1;
    public String searchKeyword = "";
    @Bind(R.id.et_search)
    public EditText etContentInput;
    public final int defaultMode = 1;

    @Override
    public void onPageLoadFailed() {
        super.onPageLoadFailed();
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        }
        updateEmptyState();
    }

    @Override
    public ItemListAdapter<Cooperation> createAdapter() {
        // Manager mode uses the manager adapter; any other tag gets the dynamic adapter, which is
        // cast through the raw type to fit the Cooperation item type.
        if (dataTag.equals("cooperation_task_manger_data_tag")) {
            return new CaseCooperationOfManagerAdapter();
        }
        return (ItemListAdapter<Cooperation>) (ItemListAdapter) new CooperationCaseDynamicAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataTag = getArguments().getString("cooperation_data_tag");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((SimpleBackActivity) getActivity()).getTitlebarLayout().setVisibility(View.GONE);
        if (dataTag.equals("cooperation_task_manger_data_tag")) {
            etContentInput.setHint("请输入专家名称或咨询主题");
        } else {
            etContentInput.setHint("在档案动态中搜索");
        }
    }

    @OnClick({R.id.iv_search})
    public void OnCooperationSearch() {
        resetPaging();
        // getCurrentFocus is null when no view has focus, so the keyboard is hidden only when a
        // focused view can supply a window token.
        if (null != getActivity().getCurrentFocus()) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        onRefresh();
    }

    @OnClick({R.id.icon_back})
    public void OnclickBack() {
        getActivity().onBackPressed();
    }

    @Override
    public Boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onRefreshSkipped() {
        // The keyword is read from the text field again on every request, so each page request
        // uses whatever text the field holds at that moment.
        searchKeyword = LogBuilder.getText(etContentInput);
        if (dataTag.equals("cooperation_task_manger_data_tag")) {
            // single quotes are doubled so the keyword stays inside the SQL string literals
            String keyword = searchKeyword != null ? searchKeyword.replace("'", "''") : null;
            String where = "CustomTitle like '%" + keyword + "%' or Nickname like '%" + keyword + "%' or  " +
                    "RUserNickname like '%" + keyword + "%'";
            // Example: typing Li's gives the keyword Li''s and a clause matching rows whose
            // CustomTitle, Nickname or RUserNickname contains it; the request asks for page mPage
            // with 20 rows, and mCallback receives the response.
            ApiClient.getCooperationList("", 0, mPage, 20, where, mCallback);
        }
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public boolean isNetworkRequired() {
        return false;
    }

    @Override
    public boolean shouldLoadFromNetwork(boolean forceReload) {
        return false;
    }

    @Override
    public EntityGrid<Cooperation> parseGrid(String response) {
        if (dataTag.equals("cooperation_task_manger_data_tag")) {
            // Choosing the grid type with the same tag as the adapter keeps parsed items matched
            // to the adapter in use; the raw EntityGrid cast lets either grid type be returned as
            // EntityGrid<Cooperation>.
            return (EntityGrid) JsonParser.fromJson(response, CooperationEntityGrid.class);
        } else {
            return (EntityGrid) JsonParser.fromJson(response, MyCooperationCaseInfoEntityGrid.class);
        }
    }

    @Override
    public EntityGrid<Cooperation> parseCache(Serializable cacheData) {
        return (EntityGrid<Cooperation>) cacheData;
    }

    @Override
    public void showResult(List<Cooperation> result, int pageCount) {
        super.showResult(result, pageCount);
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        }
        updateEmptyState();
    }

    @Override
    public String getCacheKeyPrefix() {
        return LIST_NAME;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        Cooperation entity = mAdapter.getItem(position);
        Bundle intentBundle = new Bundle();
        intentBundle.putSerializable("cooperation_data_tag", entity);
        // The entity and its ID travel in a bundle that putPageExtras places under the page and
        // args keys; request code 1 is the one onActivityResult checks for.
        intentBundle.putInt("cooperationid_tag", entity.getCooperationID());
        Intent mIntent = new Intent(getContext(), CooperationCaseDetailActivity.class);
        LogBuilder.putPageExtras(SimpleBackPage.COOPERATION_TASK_MANAGER_INFO, mIntent, "BUNDLE_KEY_PAGE",
                "BUNDLE_KEY_ARGS", intentBundle);
        startActivityForResult(mIntent, 1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperation_search;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing cooperation_status extra reads as 0, which counts as no change and
                // leaves the list untouched.
                int result = data.getIntExtra("cooperation_status", 0);
                if (result != 0) {
                    // Creators get the returned value in status and other users in operateStatus;
                    // showPagedCache and notifyDataSetChanged then redraw the list with the
                    // updated item.
                    if (mAdapter.getItem(selectedPosition).isCooperationCreator()) {
                        mAdapter.getItem(selectedPosition).setStatus(result);
                    } else {
                        mAdapter.getItem(selectedPosition).setOperateStatus(result);
                    }
                    showPagedCache(selectedPosition, false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
