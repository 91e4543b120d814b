/*
 * Loads a room's chat history page by page into a RecyclerView, newest page first, and prepends
 * older pages when the top is reached. loadPage drives the flow: it marks the adapter as fetching,
 * shows the loading state and requests currentPage. On success it inserts the rows at index 0 and
 * moves currentPage one page back. Up-fetch stays on while pages remain; at page 0 or on an empty
 * page, showNoData turns it off and adds a header. Errors show the error layout, and a tap retries
 * the same page.
 */
package com.zaltator.medicalcloud.ui.fragment.livechat;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.livechat.LiveChatAdapter;
import com.zaltator.medicalcloud.bean.ChatCurPageGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.ClickSmallImage;
import com.zaltator.medicalcloud.widget.ClickSmallImageForLiveChat;

import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.util.LogUtils2;

public class LiveChatFragmentOld
        extends BaseFragment3
{

    @Bind(R.id.rv)
    public RecyclerView mRecyclerView;

    public static final int PAGE_SIZE = 20;
    public int roomId;

    @Bind(R.id.empty_layout)
    public EmptyLayout emptyLayout;

    public int contentWidth;

    public LiveChatAdapter adapter;

    public int imageWidth;
    /**
     * -1 means no response has arrived yet, and it is sent as the page of the first request. After
     * a response it holds the next older page to fetch.
     */
    public int currentPage=-1;

    public EmptyLayout noDataView;
    public ClickSmallImage clickSmallImage = new ClickSmallImageForLiveChat(this);

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upfetch_recycleview;
    }

    @Override
    public void initView(View view) {
        // The room id is fixed here rather than read from the arguments.
        roomId = 5201;

        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.space_50);

        int allWidth = AppContext.screenWidthPx;

        // Same widths as LiveChatFragment: a 1080 px screen gives an image width of 324 px.
        imageWidth = (int) (allWidth * 3 / 5.0f / 2.0f);

        contentWidth = allWidth - leftRightMargin * 2;

        noDataView = new EmptyLayout(getContext(), 1);
        noDataView.setErrorType(EmptyLayout.TYPE_NO_MORE);

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries before the first response or while up-fetch
                // is still enabled.
                if (adapter.isUpFetchEnable() || currentPage == -1) {
                    loadPage();
                }
            }
        });

         adapter = new LiveChatAdapter(
                 this,
                R.layout.chatitem,
                null,
                imageWidth,
                contentWidth, clickSmallImage);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.setAdapter(adapter);

        // Position 0 makes the adapter call onUpFetch when the first row is reached, provided
        // up-fetch is enabled and no fetch is in progress.
        adapter.setStartUpFetchPosition(0);//设置预加载
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                LogUtils2.debug(TAG, "onUpFetch=");
                loadPage();
            }
        });
        LogUtils2.debug(TAG, "startUpFetch=");
        // The first page is requested as soon as the view is set up, with currentPage still -1.
        loadPage();
    }


    private void showNoData() {
        LogUtils2.debug(TAG, "setNoData=");
        if (adapter != null) {
            // Disabling up-fetch stops further page requests, and the header marks the start of
            // the history.
            adapter.setUpFetchEnable(false);
            adapter.setHeaderView(noDataView);
        }
    }

    private void loadPage(){
        // The fetching flag keeps the adapter from calling onUpFetch again until the response
        // clears it.
        if (adapter != null)
            adapter.setUpFetching(true);
        if (emptyLayout != null)
            emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        ApiClient.requestChatList(
                roomId,
                "CreateTime",
                "asc",// 时间正序
                currentPage,
                PAGE_SIZE,
                0,
                "",
                new ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String data) {
                        LogUtils2.debug("----StringHttpCallbackCoverError", "data=" + data);
                        if (emptyLayout != null)
                            emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
                        // The response may arrive after unbind has nulled the list view; in that
                        // case the response is ignored.
                        if (mRecyclerView != null && adapter != null) {
                            ChatCurPageGrid page = JsonParser.parse(data,ChatCurPageGrid.class);
                            if (CollectionUtils.isEmpty(page.getRows())) {
                                LogUtils2.debug("----StringHttpCallbackCoverError", "isEmpty=");
                                showNoData();
                            }else {
                                LogUtils2.debug("----StringHttpCallbackCoverError", "addData");
                                // Rows go to the top, ahead of the newer rows already shown,
                                // because pages are requested from newest to oldest while each
                                // page is in ascending time order.
                                adapter.addData(0,page.getRows());
                            }
                            // Example: a response with curPage 3 sets currentPage to 2, which the
                            // next up-fetch requests. curPage 1 gives 0 and ends paging.
                            currentPage = page.getCurPage() - 1;
                            LogUtils2.debug("----StringHttpCallbackCoverError", "mCurrentPage="+currentPage);
                            // At page 0 or below, no older page is left. Otherwise up-fetch is
                            // enabled only when this page had rows, since an empty page has
                            // already called showNoData.
                            if (currentPage <= 0) {
                                showNoData();
                            } else if (!CollectionUtils.isEmpty(page.getRows())) {
                                adapter.setUpFetchEnable(true);
                            }

                            adapter.setUpFetching(false);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        LogUtils2.debug("----StringHttpCallbackCoverError", "onError=");
                        // currentPage is left unchanged, so a retry by tapping the empty layout
                        // requests the same page again.
                        if (adapter != null)
                            adapter.setUpFetching(false);
                        if (emptyLayout != null)
                            emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
                    }

                });
    }
}
