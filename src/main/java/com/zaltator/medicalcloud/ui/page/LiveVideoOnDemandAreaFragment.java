/*
 * Shows recorded lives grouped by category, as a grid in which title rows fill the whole width and
 * live rows share it. onDataLoaded flattens each server page of categories into title and item
 * rows before the base class sees them. The span lookup then reads each row's type to size it. A
 * tap on a row that carries a live hands that live to LiveListFragment.openLive.
 */
package com.zaltator.medicalcloud.ui.page;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.adapter.LiveVideoOnDemandAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoOnDemand;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoOnDemandGrid;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoOnDemandMultipleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播专区 (page LIVE_VIDEO_ON_DEMAND_AREA): the recorded lives by category, each category's
 * title over a two-column grid of its lives (LiveVideoOnDemandAdapter). A live opens its detail.
 */
public class LiveVideoOnDemandAreaFragment extends PageListFragmentN<LiveVideoOnDemandGrid> {

    @Override
    public Class<LiveVideoOnDemandGrid> getGridClass() {
        return LiveVideoOnDemandGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveVideoOnDemandAdapter(new ArrayList<LiveVideoOnDemandMultipleEntity>(), this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The grid's column count comes from the entity class, so it matches the span sizes used
        // below.
        GridLayoutManager layout = new GridLayoutManager(getContext(), LiveVideoOnDemandMultipleEntity.SPAN_COUNT);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any position that is not an ITEM row takes the title span. That includes a
                // position with no row, where BaseQuickAdapter.getItem gives null.
                Object item = adapter.getItem(position);
                return item instanceof LiveVideoOnDemandMultipleEntity
                        && ((LiveVideoOnDemandMultipleEntity) item).type == LiveVideoOnDemandMultipleEntity.ITEM
                        ? LiveVideoOnDemandMultipleEntity.SPANSIZE_ITEM : LiveVideoOnDemandMultipleEntity.SPANSIZE_TITLE;
            }
        });
        return layout;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // Takes no category or filter argument: every page asks for all categories.
        ApiClient.getLiveVideoOnDemand(pageIndex, pageSize, callback);
    }

    /** Each category becomes its title row followed by its lives. */
    @Override
    public void onDataLoaded(boolean refresh, List items, int total) {
        // The base receives these rows, not the server's items. total is passed on unchanged, so
        // it stays the server's figure rather than the row count.
        List<LiveVideoOnDemandMultipleEntity> rows = new ArrayList<>();
        if (items != null) {
            for (Object o : items) {
                // Each item is cast as a category. For example, categories with 3 and 0 lives
                // become 5 rows: title, three items, title.
                LiveVideoOnDemand tab = (LiveVideoOnDemand) o;
                rows.add(new LiveVideoOnDemandMultipleEntity(LiveVideoOnDemandMultipleEntity.TITLE, tab));
                // A category whose VideoList is null still gets its title row.
                if (tab.VideoList != null) {
                    for (LiveInfo live : tab.VideoList) {
                        rows.add(new LiveVideoOnDemandMultipleEntity(LiveVideoOnDemandMultipleEntity.ITEM, live));
                    }
                }
            }
        }
        super.onDataLoaded(refresh, rows, total);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveVideoOnDemandMultipleEntity row = (LiveVideoOnDemandMultipleEntity) adapter.getItem(position);
        // Only rows carrying a liveInfo open anything, and a null row is skipped.
        if (row != null && row.liveInfo != null) {
            // The two-argument openLive passes no list fragment. The detail therefore opens with
            // Pages.open rather than for a result, and reminder changes made there are not sent
            // back here.
            com.zaltator.medicalcloud.ui.page.LiveListFragment.openLive(getActivity(), row.liveInfo);
        }
    }
}
