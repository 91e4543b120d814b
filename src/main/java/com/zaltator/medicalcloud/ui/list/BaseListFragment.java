package com.zaltator.medicalcloud.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.BasicCaseInfoAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfoGrid;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.fragment.CaseAddFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of cases (BasicCaseInfo) in a ListView with pull-to-refresh, the base of the case
 * search result. The page asks for page {@link #currentPage} in {@link #requestData()}, handing
 * {@link #responseHandler} to the ApiClient call; the reply goes through {@link #parseList(String)}
 * to {@link #executeOnLoadDataSuccess(List, int)} and {@link #executeOnLoadFinish()}.
 * A tap opens the case; a long tap starts the multiple-select mode ({@link #selectMode} =
 * {@link #modeMultiple}), in which the options menu's delete item deletes the chosen cases.
 */
public abstract class BaseListFragment extends Fragment {

    public final int modeNormal = 0;
    public final int modeMultiple = 1;
    public int selectMode = modeNormal;

    public int currentPage = 1;
    public int total;
    public boolean loading;
    /** A refresh asked for while a page was on its way; it starts when that page has come. */
    public boolean refreshPending;
    public final List<BasicCaseInfo> cases = new ArrayList<>();

    public View mRootView;
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EmptyLayout emptyLayout;
    public BasicCaseInfoAdapter adapter = new BasicCaseInfoAdapter();

    /** Answers of the page requests (a "data" reply: the bare page). */
    public ResponseCallback responseHandler = new ResponseCallback() {
        @Override
        public void onSuccess(String data) {
            EntityGrid<BasicCaseInfo> grid = parseList(data);
            executeOnLoadDataSuccess(grid == null ? null : grid.getRows(), grid == null ? 0 : grid.getTotal());
        }

        @Override
        public void onFailure(int code, String message) {
            executeOnLoadDataError(message);
        }

        @Override
        public void onError(String message) {
            executeOnLoadDataError(message);
        }

        @Override
        public void onFinish() {
            executeOnLoadFinish();
        }
    };

    /** Asks for page {@link #currentPage}, answering into {@link #responseHandler}. */
    public abstract void requestData();

    /** Name of the page in the statistics. */
    public String getPageTag() {
        return getClass().getSimpleName();
    }

    /** A search result shows no "no data" layout for an empty answer (the page tells it itself). */
    public Boolean isSearchResult() {
        return false;
    }

    public int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onCaseClick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                setSelectMode(selectMode == modeMultiple ? modeNormal : modeMultiple);
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int count) {
                if (count > 0 && first + visible >= count && !loading && cases.size() < total) {
                    loadPage();
                }
            }
        });
        emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageTag());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageTag());
    }

    // ---------------------------------------------------------------- loading

    /** Loads the first page again (after the page on its way, if one is). */
    public void onRefresh() {
        if (loading) {
            refreshPending = true;
            return;
        }
        currentPage = 1;
        if (emptyLayout != null && cases.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        }
        loadPage();
    }

    private void loadPage() {
        loading = true;
        requestData();
    }

    /** The page in a reply. */
    public EntityGrid<BasicCaseInfo> parseList(String data) {
        EntityGrid<BasicCaseInfo> grid = JsonParser.fromJson(data, BasicCaseInfoGrid.class);
        return grid != null ? grid : new BasicCaseInfoGrid();
    }

    /** Page {@link #currentPage} came with these rows of total. */
    public void executeOnLoadDataSuccess(List<BasicCaseInfo> rows, int total) {
        if (currentPage == 1) {
            cases.clear();
        }
        if (rows != null) {
            cases.addAll(rows);
        }
        this.total = total;
        if (rows != null && !rows.isEmpty()) {
            currentPage++;
        }
        adapter.setData(cases);
        adapter.notifyDataSetChanged();
        if (emptyLayout != null) {
            boolean showEmpty = cases.isEmpty() && !isSearchResult();
            emptyLayout.setErrorType(showEmpty ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
        }
    }

    public void executeOnLoadDataError(String message) {
        if (emptyLayout != null && cases.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
        }
        if (!TextUtils.isEmpty(message)) {
            BaseApplication.showToast(message);
        }
    }

    /** A request ended (answered or not). */
    public void executeOnLoadFinish() {
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
            return;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // ---------------------------------------------------------------- taps and the select mode

    public void onCaseClick(int position) {
        if (position < 0 || position >= cases.size()) {
            return;
        }
        BasicCaseInfo info = adapter.getItem(position);
        if (selectMode == modeMultiple) {
            int id = info.getCaseMedical().getCaseMedicalID();
            adapter.setSelected(id, adapter.getSelectedItem(id) == null ? info : null);
            adapter.notifyDataSetChanged();
        } else {
            openCase(info);
        }
    }

    /** Opens the case page with this case. */
    public void openCase(BasicCaseInfo info) {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_CASE_ID", info.getCaseMedical().getCaseMedicalID());
        args.putSerializable("BUNDLE_BASICCASEINFO", info);
        args.putBoolean(CaseAddFragment.BUNDLE_CASE_EDITABLE, true);
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.NEW_CASE.getValue());
        intent.putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        startActivity(intent);
    }

    /** Switches between the normal and the multiple-select mode (which has the delete item). */
    public void setSelectMode(int mode) {
        selectMode = mode;
        adapter.selected.clear();
        adapter.setSelectMode(mode == modeMultiple);
        adapter.notifyDataSetChanged();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete && selectMode == modeMultiple) {
            deleteSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the chosen cases one by one, then leaves the select mode and loads the first page
     * again, since the deletions shift the server's pages.
     */
    public void deleteSelected() {
        final List<BasicCaseInfo> chosen = new ArrayList<>();
        for (int i = 0; i < adapter.selected.size(); i++) {
            chosen.add(adapter.selected.valueAt(i));
        }
        if (chosen.isEmpty()) {
            BaseApplication.showToast(R.string.base_case_select_none);
            return;
        }
        final int[] answered = {0};
        final int[] deleted = {0};
        for (final BasicCaseInfo info : chosen) {
            ApiClient.deleteCase(info.getCaseMedical().getCaseMedicalID(), new ResponseCallback() {
                @Override
                public void onSuccess(String reply) {
                    if (ResponseHelper.isError(reply)) {
                        BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                    } else {
                        cases.remove(info);
                        total--;
                        deleted[0]++;
                    }
                }

                @Override
                public void onFinish() {
                    answered[0]++;
                    if (answered[0] == chosen.size()) {
                        if (deleted[0] > 0) {
                            BaseApplication.showToast(getString(R.string.base_case_deleted, deleted[0]));
                        }
                        setSelectMode(modeNormal);
                        executeOnLoadDataSuccess(new ArrayList<BasicCaseInfo>(), total);
                        onRefresh();
                    }
                }
            });
        }
    }
}
