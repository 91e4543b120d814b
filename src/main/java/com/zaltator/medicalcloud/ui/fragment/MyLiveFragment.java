/*
 * Loads three lists of lives in parallel, then flattens them into one two-column grid of title
 * rows and cards. refreshData empties the sections, resets pending, bumps generation and sends
 * three requests. Each callback built by sectionCallback adds its rows to its own section. When
 * the last current request finishes, it calls showSections. showSections stamps every row with a
 * content type and its section index, which the span lookup and the click listener read back.
 * Answers from an earlier refresh are dropped because the generation they captured no longer
 * matches.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.MyLiveAdater;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveInfoGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.page.Pages;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播 (page MY_LIVE): three sections of MyLiveAdater cards, each under its title row: the
 * user's own lives, the lives he booked a reminder for, and replays. A section's "more" opens its
 * full list; a card opens the live. MyLiveAdater's delete callbacks call refreshData().
 */
public class MyLiveFragment extends BaseFragment2 {

    /** Cards shown per section before "more". */
    public static final int SECTION_SIZE = 4;
    /**
     * Section indexes are positions in sections. They are stored in each row's live date type and
     * mapped to a page by openSection.
     */
    public static final int SECTION_MINE = 0;
    public static final int SECTION_APPOINTED = 1;
    public static final int SECTION_HISTORY = 2;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EmptyLayout emptyLayout;
    public MyLiveAdater adapter;
    /**
     * Holds one list per section, indexed by SECTION_*. refreshData refills it and showSections
     * reads it.
     */
    public final List<List<LiveInfo>> sections = new ArrayList<>();
    /**
     * Counts the section requests of the current refresh that have not finished; showSections runs
     * when it reaches zero.
     */
    public int pending;
    /**
     * Goes up on each refresh. A callback compares it with the value it captured, so a late answer
     * from an older refresh neither adds rows nor counts pending down.
     */
    private int generation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_base_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        adapter = new MyLiveAdater(getFragmentManager(), this);
        // Content cards take one of the two spans and every other row type takes both, so section
        // titles run full width and cards sit in pairs.
        final GridLayoutManager layout = new GridLayoutManager(getContext(), 2);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == MyLiveAdater.TYPE_CONTENT ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MyLiveAdater.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MyLiveAdater.ClickType clickType, int i) {
                // i indexes the adapter's flat row list, so live may be a title row; either way
                // its live date type is the section index set by showSections.
                LiveInfo live = adapter.getData().get(i);
                // A PRACTISE click opens the full page of the row's section; any other click opens
                // that live.
                if (clickType == MyLiveAdater.ClickType.PRACTISE) {
                    openSection(live.getLiveDateType());
                } else {
                    com.zaltator.medicalcloud.ui.page.LiveListFragment.openLive(getActivity(), live, MyLiveFragment.this);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /** A detail that changed a reminder answers RESULT_OK: the sections are loaded again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == com.zaltator.medicalcloud.ui.page.LiveListFragment.REQUEST_LIVE_DETAIL && resultCode == android.app.Activity.RESULT_OK) {
            refreshData();
        }
    }

    @Override
    public void initData() {
        // The loading state stays until showSections replaces it with no-data or gone.
        emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        refreshData();
    }

    public void openSection(int section) {
        // Any value other than SECTION_MINE or SECTION_APPOINTED maps to the history page.
        SimpleBackPage page = section == SECTION_MINE ? SimpleBackPage.LIVE_MYLIVE
                : section == SECTION_APPOINTED ? SimpleBackPage.LIVE_APPOINTMENT : SimpleBackPage.LIVE_HISTORY;
        Pages.open(getActivity(), page, null);
    }

    /** Loads the three sections again. */
    public void refreshData() {
        // The three empty lists are recreated before any request is sent, so every callback's
        // sections.get(section) finds its list.
        sections.clear();
        for (int i = 0; i < 3; i++) {
            sections.add(new ArrayList<LiveInfo>());
        }
        // pending matches the three requests sent below. Bumping generation disowns callbacks
        // still out from a previous refresh. For example, if two refreshes come quickly, a gen-1
        // answer that arrives when generation is 2 is ignored and leaves pending at its new value
        // of 3.
        pending = 3;
        generation++;
        ApiClient.getLiveInfoList("", 1, sectionCallback(SECTION_MINE));
        // SECTION_SIZE + 1 (5) rows are asked for, so showSections can tell whether there are more
        // than four and a "more" is needed.
        ApiClient.getLives(-1, true, 1, SECTION_SIZE + 1, sectionCallback(SECTION_APPOINTED));
        ApiClient.getLives(2, false, 1, SECTION_SIZE + 1, sectionCallback(SECTION_HISTORY));
    }

    private ResponseCallback sectionCallback(final int section) {
        // Captured while refreshData runs, after the increment, so it equals the generation of the
        // refresh that built this callback.
        final int gen = generation;
        return new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                LiveInfoGrid grid = JsonParser.fromJson(data, LiveInfoGrid.class);
                // A null grid or null rows adds nothing, so the section stays empty and
                // showSections skips it.
                if (gen == generation && grid != null && grid.getRows() != null) {
                    sections.get(section).addAll(grid.getRows());
                }
            }

            @Override
            public void onFinish() {
                // Because of the && short-circuit, a stale callback never decrements pending; only
                // the finish that brings a current count to zero shows the sections.
                if (gen == generation && --pending == 0) {
                    showSections();
                }
            }
        };
    }

    public void showSections() {
        // emptyLayout is set in initView. Before that, there is no view to fill.
        if (emptyLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        List<LiveInfo> rows = adapter.getData();
        rows.clear();
        for (int s = 0; s < sections.size(); s++) {
            List<LiveInfo> lives = sections.get(s);
            // An empty section gets neither a title nor any cards.
            if (lives.isEmpty()) {
                continue;
            }
            LiveInfo title = new LiveInfo();
            title.setLiveContentType(0);
            title.setLiveDateType(s);
            // With five rows fetched, 5 > 4 turns on "more"; a section of exactly four rows shows
            // none.
            title.setShowMoreDate(lives.size() > SECTION_SIZE);
            rows.add(title);
            // Shows at most SECTION_SIZE cards. For example, five rows give a title plus four
            // cards.
            for (int i = 0; i < lives.size() && i < SECTION_SIZE; i++) {
                LiveInfo live = lives.get(i);
                // Content type 1 marks a card and 0 a title. These are set on the fetched LiveInfo
                // objects themselves.
                live.setLiveContentType(1);
                live.setLiveDateType(s);
                rows.add(live);
            }
        }
        adapter.notifyDataSetChanged();
        // No-data shows only when every section came back empty.
        emptyLayout.setErrorType(rows.isEmpty() ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
    }
}
