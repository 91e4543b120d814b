/*
 * Lists graded-treatment groups page by page through ApiClient.getTreatmentCircles, filtered by
 * the mine flag and the current keyword, as two-line rows of name and organisation or description.
 * The mine flag also decides whether the join menu exists, so it must be set before onCreate runs;
 * the search and related-unit subclasses clear it first. A tap turns the list position into a data
 * index and opens that group's detail, and coming back to the page reloads whenever rows are
 * already shown.
 */
package com.zaltator.medicalcloud.ui.page.treatment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.treatment.VTreatmentCircleInfo;
import com.zaltator.medicalcloud.bean.treatment.VTreatmentCircleInfoGrid;
import com.zaltator.medicalcloud.ui.fragment.treatment.TreatmentGroupDetailFragment;
import com.zaltator.medicalcloud.ui.page.PageListFragment;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.ui.page.TwoLineAdapter;

/**
 * 已加入的诊疗组 (page TREATMENT_GROUP_JOINED, from "my"): the graded-treatment groups the user is
 * in; a row opens the group (TREATMENT_GROUP_DETAIL), the menu joins another
 * (SEARCH_TREATMENT_GROUP: scan or search).
 */
public class TreatmentGroupJoinedFragment extends PageListFragment<VTreatmentCircleInfo> {

    /** Only the groups the user is in. */
    public boolean mine = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mine is read here once, so a subclass has to change it before calling super.onCreate, or
        // the join menu would still be requested.
        setHasOptionsMenu(mine);
    }

    @Override
    public ItemListAdapter<VTreatmentCircleInfo> createAdapter() {
        return new TwoLineAdapter<VTreatmentCircleInfo>() {
            @Override
            public CharSequence titleOf(VTreatmentCircleInfo item) {
                return item.CircleName;
            }

            @Override
            public CharSequence detailOf(VTreatmentCircleInfo item) {
                // Falls back to the description when the organisation is null or empty, so a row
                // always has some second line if either is set.
                return TextUtils.isEmpty(item.Organization) ? item.CircleDesc : item.Organization;
            }
        };
    }

    @Override
    public Class<? extends EntityGrid<VTreatmentCircleInfo>> getGridClass() {
        return VTreatmentCircleInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getTreatmentCircles(mine, getKeyword(), pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views take up list positions, so they are subtracted; with one header, position 3
        // is data row 2, and taps on headers or footers fall outside the bounds check and do
        // nothing.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mAdapter.getDataSize()) {
            TreatmentGroupDetailFragment.openDetail(getActivity(), mAdapter.getData().get(index).TreatmentCircleID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when rows are already listed, so the first resume after creation, with an
        // empty list, does not send a second request, while returning from a group detail
        // refreshes what is shown.
        if (mAdapter != null && mAdapter.getDataSize() > 0) {
            reload();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mine) {
            // R.id.confirm is reused as the join item's id; onOptionsItemSelected matches on it to
            // open the group search.
            menu.add(0, R.id.confirm, 0, R.string.page_treatment_join).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            Pages.open(getActivity(), SimpleBackPage.SEARCH_TREATMENT_GROUP, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
