/*
 * Adapter for live session cards that hands each row's binding to
 * CommentActionHelper.bindLiveItem, passing the current user id and precomputed widths. Both
 * constructors capture these values once, so later changes to the user or screen width are not
 * seen until a new adapter is made.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.bean.LiveInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.List;

public class LiveShowAdapter extends BaseQuickAdapter<LiveInfo, BaseViewHolder> {
    public FragmentManager callback;
    public LiveInfo currentLive;
    public int userId;
    public int columnCount;
    public int appContentWidth;
    public int coverWidth;
    public static final int DEFAULT_VIEW_TYPE = 0;
    public String label;
    public int itemHeight;
    public Context context;

    public boolean compact;

    /**
     * Defaults to the compact layout; the other constructor takes it as a parameter.
     */
    public LiveShowAdapter(Context context, int layoutResId, @Nullable List<LiveInfo> data, FragmentManager callback, int columnCount) {
        super(layoutResId, data);
        this.callback = callback;
        userId = AppContext.getInstance().getUserId();
        this.columnCount = columnCount;
        // Screen width, and a 195 dp cover width converted to pixels and truncated to int, are
        // fixed at construction.
        this.appContentWidth = AppContext.screenWidthPx;
        this.coverWidth = (int) ScreenUtils2.dpToPx(195.0F);

        this.context = context;
        this.compact = true;
    }

    public LiveShowAdapter(Context context, int layoutResId, @Nullable List<LiveInfo> data, FragmentManager callback, int columnCount, boolean compact) {
        super(layoutResId, data);
        this.callback = callback;
        userId = AppContext.getInstance().getUserId();
        this.columnCount = columnCount;
        this.appContentWidth = AppContext.screenWidthPx;
        this.coverWidth = (int) ScreenUtils2.dpToPx(195.0F);

        this.context = context;
        this.compact = compact;
    }

    /**
     * All row work happens in CommentActionHelper; this adapter only supplies the stored context,
     * user id, widths and compact flag.
     */
    @Override
    public void convert(BaseViewHolder helper, LiveInfo item) {
        CommentActionHelper.bindLiveItem(context, helper, item, userId, appContentWidth, coverWidth, compact);

    }


}
