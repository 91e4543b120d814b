/*
 * Builds the live school home page from two parallel requests. initView sets up a grid
 * RecyclerView with the link bar as its header, and a span lookup that sets row widths. loadHome
 * sets pending to 2 and starts the live and video requests; each fills its own list. Each
 * request's onFinish calls sectionDone, which builds the titled sections only after both have
 * finished. Pull-to-refresh, a tap on the empty layout and a RESULT_OK from a live detail all run
 * loadHome again.
 */
package com.zaltator.medicalcloud.ui.page.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.liveschool.LiveSchoolFragmentAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveInfoGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;
import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageTitle;
import com.zaltator.medicalcloud.bean.liveschool.VideoInfoGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 (the live tab of MainActivity, page LIVE_SCHOOL_HOME_PAGE): the live school's home page on
 * LiveSchoolFragmentAdapter: lives now and to come (list rows), replays and course videos (two
 * columns), each under its title, which opens the whole list; a bar above leads to the other live
 * pages. A live opens its detail, a video plays (after paying, when it has a price).
 */
public class LiveSchoolHomePageFragment extends BaseFragment2 {

    /** Rows per section on the home page. */
    public static final int SECTION_SIZE = 6;
    /**
     * These section codes are stored in each title row's titleCode, and onRowClick reads them back
     * to pick the full list page.
     */
    public static final int SECTION_LIVES = 1;
    public static final int SECTION_REPLAYS = 2;
    public static final int SECTION_VIDEOS = 3;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EmptyLayout emptyLayout;
    public LiveSchoolFragmentAdapter adapter;
    /**
     * The three lists are filled by the request callbacks and read by sectionDone when it builds
     * the rows.
     */
    public final List<LiveInfo> lives = new ArrayList<>();
    public final List<LiveInfo> replays = new ArrayList<>();
    public final List<VideoInfo> videos = new ArrayList<>();
    /**
     * Counts the requests still running: loadHome sets it to 2, and each sectionDone call takes
     * one off.
     */
    public int pending;

    @Override
    public int getLayoutId() {
        // This is the same layout that onCreateView inflates.
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The returned view is this fresh inflation of fragment_base_recyclerview.
        return inflater.inflate(R.layout.fragment_base_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData uses emptyLayout, which initView assigns.
        initView(view);
        initData();
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        adapter = new LiveSchoolFragmentAdapter(new ArrayList<LiveSchoolHomePageMultipleEntity>(), this,
                LiveSchoolHomePageMultipleEntity.SPAN_COUNT);
        // The link bar becomes the adapter's header, so layout positions are one header ahead of
        // data positions.
        adapter.setHeaderView(linkBar());
        GridLayoutManager layout = new GridLayoutManager(getContext(), LiveSchoolHomePageMultipleEntity.SPAN_COUNT);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header is subtracted to turn a layout position into a data index. For the
                // header itself the index is -1, which yields no entity, so it takes the title
                // span.
                Object item = adapter.getItem(position - adapter.getHeaderLayoutCount());
                if (item instanceof LiveSchoolHomePageMultipleEntity) {
                    int type = ((LiveSchoolHomePageMultipleEntity) item).type;
                    // Replay and course video rows take SPANSIZE_ITEM, which sets them side by
                    // side in the two columns the page describes.
                    if (type == LiveSchoolHomePageMultipleEntity.TYPE_LIVE_HISTORY
                            || type == LiveSchoolHomePageMultipleEntity.TYPE_VIDEO_RESOURCE) {
                        return LiveSchoolHomePageMultipleEntity.SPANSIZE_ITEM;
                    }
                }
                // Titles, live rows and anything that is not an entity take the title span.
                return LiveSchoolHomePageMultipleEntity.SPANSIZE_TITLE;
            }
        });
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The clicked row is cast and handed on; onRowClick ignores a null row.
                onRowClick((LiveSchoolHomePageMultipleEntity) a.getItem(position));
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both sections; sectionDone stops the spinner once both
                // requests finish.
                loadHome();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout retries the whole load.
                loadHome();
            }
        });
    }

    /** The other live pages, in a bar above the list. */
    private View linkBar() {
        // The links sit in a horizontal scroll view, so all six can be reached on a narrow screen.
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(bar);
        addLink(bar, R.string.live_preview, SimpleBackPage.LIVE_PREVIEW);
        addLink(bar, R.string.live_appointment, SimpleBackPage.LIVE_APPOINTMENT);
        addLink(bar, R.string.wonderful_live_broadcast, SimpleBackPage.LIVE_WUNDERFUL);
        addLink(bar, R.string.video_course, SimpleBackPage.VIDEO_COURSE);
        addLink(bar, R.string.live_video_on_demand_area, SimpleBackPage.LIVE_VIDEO_ON_DEMAND_AREA);
        addLink(bar, R.string.my_live, SimpleBackPage.MY_LIVE);
        return scroll;
    }

    private void addLink(LinearLayout bar, int title, final SimpleBackPage page) {
        TextView link = new TextView(getContext());
        // The same 12dp margin is used as padding on all four sides of each link.
        int pad = getResources().getDimensionPixelSize(R.dimen.page_margin_12dp);
        link.setPadding(pad, pad, pad, pad);
        link.setText(title);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(getActivity(), page, null);
            }
        });
        bar.addView(link);
    }

    /** A detail that changed a reminder answers RESULT_OK: the home page is loaded again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LiveListFragment.openLive is called with this fragment (see onRowClick), so the detail's
        // result comes back here under REQUEST_LIVE_DETAIL.
        if (requestCode == com.zaltator.medicalcloud.ui.page.LiveListFragment.REQUEST_LIVE_DETAIL && resultCode == android.app.Activity.RESULT_OK) {
            loadHome();
        }
    }

    @Override
    public void initData() {
        // The loading state is shown only on the first load; later reloads rely on the swipe
        // spinner.
        emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        loadHome();
    }

    /** Lives (the ended ones are the replays) and course videos, then the sections. */
    public void loadHome() {
        // pending is reset before either request starts, so sectionDone waits for both callbacks
        // of this round.
        pending = 2;
        // One request of up to 50 lives feeds both the lives and the replays sections; sectionDone
        // shows at most SECTION_SIZE of each.
        ApiClient.getLives(-1, false, 1, 50, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                LiveInfoGrid grid = JsonParser.fromJson(data, LiveInfoGrid.class);
                // The lists are cleared only on success, so a failed request leaves the previous
                // round's rows in place.
                lives.clear();
                replays.clear();
                if (grid != null && grid.getRows() != null) {
                    // Lives of type 0 that are not live now go to replays; every other live goes
                    // to lives. For example, type 0 and not living goes to replays, type 0 and
                    // living goes to lives, and type 1 goes to lives.
                    for (LiveInfo live : grid.getRows()) {
                        (live.getLiveType() == 0 && !live.isLiving() ? replays : lives).add(live);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // An error only shows a toast; the section count still goes down in onFinish.
                failed(message);
            }

            @Override
            public void onFinish() {
                // Counting down in onFinish, not in onSuccess, lets a request that failed release
                // the page as well.
                sectionDone();
            }
        });
        // Only SECTION_SIZE videos on page 1 are asked for, so the video section needs no cap
        // below.
        ApiClient.getVideoList(0, "", false, false, 0, 1, SECTION_SIZE, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                VideoInfoGrid grid = JsonParser.fromJson(data, VideoInfoGrid.class);
                videos.clear();
                if (grid != null && grid.getRows() != null) {
                    videos.addAll(grid.getRows());
                }
            }

            @Override
            public void onError(String code, String message) {
                failed(message);
            }

            @Override
            public void onFinish() {
                sectionDone();
            }
        });
    }

    private void failed(String message) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            BaseApplication.showToast(message);
        }
    }

    private void sectionDone() {
        // sectionDone returns while another request is still out. With pending at 2, the first
        // finish leaves 1 and returns, and the second reaches 0 and builds the rows. It also
        // returns before initView has assigned emptyLayout.
        if (--pending > 0 || emptyLayout == null) {
            return;
        }
        // The refresh spinner is stopped whether the round came from a swipe or not.
        swipeRefreshLayout.setRefreshing(false);
        List<LiveSchoolHomePageMultipleEntity> rows = new ArrayList<>();
        // An empty section gets neither a title nor rows.
        if (!lives.isEmpty()) {
            rows.add(title(R.string.page_live_now, SECTION_LIVES));
            // At most SECTION_SIZE live rows are shown. With 10 lives fetched, 6 rows follow the
            // title.
            for (int i = 0; i < lives.size() && i < SECTION_SIZE; i++) {
                rows.add(new LiveSchoolHomePageMultipleEntity(LiveSchoolHomePageMultipleEntity.TYPE_LIVE, lives.get(i)));
            }
        }
        if (!replays.isEmpty()) {
            rows.add(title(R.string.page_live_replays, SECTION_REPLAYS));
            for (int i = 0; i < replays.size() && i < SECTION_SIZE; i++) {
                rows.add(new LiveSchoolHomePageMultipleEntity(LiveSchoolHomePageMultipleEntity.TYPE_LIVE_HISTORY, replays.get(i)));
            }
        }
        if (!videos.isEmpty()) {
            rows.add(title(R.string.page_live_videos, SECTION_VIDEOS));
            // Every fetched video is added without a cap, since the request itself was limited to
            // SECTION_SIZE.
            for (VideoInfo video : videos) {
                rows.add(new LiveSchoolHomePageMultipleEntity(LiveSchoolHomePageMultipleEntity.TYPE_VIDEO_RESOURCE, video));
            }
        }
        // All rows are replaced at once; the header link bar stays.
        adapter.setNewData(rows);
        // The empty state shows only when all three sections are empty; otherwise the empty layout
        // is hidden.
        emptyLayout.setErrorType(rows.isEmpty() ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
    }

    private LiveSchoolHomePageMultipleEntity title(int text, int section) {
        LiveSchoolHomePageTitle title = new LiveSchoolHomePageTitle();
        title.title = getString(text);
        // titleCode carries the section code back to onRowClick.
        title.titleCode = section;
        return new LiveSchoolHomePageMultipleEntity(LiveSchoolHomePageMultipleEntity.TYPE_TITLE, title);
    }

    public void onRowClick(LiveSchoolHomePageMultipleEntity row) {
        if (row == null) {
            return;
        }
        // Rows are told apart by which field is set, checked in order: title, then live, then
        // video.
        if (row.liveSchoolHomePageTitle != null) {
            int section = row.liveSchoolHomePageTitle.titleCode;
            // The lives title opens LIVE_PREVIEW, the replays title opens LIVE_WUNDERFUL, and any
            // other title opens VIDEO_COURSE.
            Pages.open(getActivity(), section == SECTION_LIVES ? SimpleBackPage.LIVE_PREVIEW
                    : section == SECTION_REPLAYS ? SimpleBackPage.LIVE_WUNDERFUL : SimpleBackPage.VIDEO_COURSE, null);
        } else if (row.liveInfo != null) {
            // Passing this fragment sends the detail's result to onActivityResult above, which
            // reloads on RESULT_OK.
            com.zaltator.medicalcloud.ui.page.LiveListFragment.openLive(getActivity(), row.liveInfo, this);
        } else if (row.videoInfo != null) {
            // Playing the video, including paying for it when it has a price, is left to
            // VideoListFragment.openVideo.
            VideoListFragment.openVideo(this, row.videoInfo);
        }
    }
}
