/*
 * Binds coupon request rows. Each CouponRequestInfo goes to CommentActionHelper.bind with a
 * half-size cover, a mode, the current user id, and parallel arrays of status names and colors.
 * All of these are resolved once in the constructor, from the fragment's resources and the
 * application's string array. The fragment must therefore be attached when the adapter is built,
 * since getResources needs a context.
 */
package com.zaltator.medicalcloud.adapter.coupon;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.coupon.CouponRequestInfo;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class CouponRequestAdapter extends BaseQuickAdapter<CouponRequestInfo, BaseViewHolder> {
    public final Fragment fragment;
    /**
     * Indexed in step with statusNames; the three slots hold hex color strings filled in the
     * constructor.
     */
    public String[] statusColors = new String[3];
    public int userId;
    public FragmentManager callback;
    public String text;
    public int mode;
    public int coverWidth;
    public int coverHeight;
    public final String[] statusNames;
    public final Context context;

    public CouponRequestAdapter(Fragment fragment, int layoutResId, @NonNull List<CouponRequestInfo> data, int mode) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.userId = AppContext.getInstance().getUserId();
        this.mode = mode;
        coverWidth = fragment.getResources().getDimensionPixelSize(R.dimen.live_school_item_live_cover_width_half);
        coverHeight = fragment.getResources().getDimensionPixelSize(R.dimen.live_school_item_live_cover_height_half);
        // These status labels are passed to the binder beside statusColors, entry by entry.
        statusNames = BaseApplication.getStringArray(R.array.request_status);
        // Stored once; convert passes this fragment context rather than the base adapter's
        // mContext.
        context = fragment.getContext();
        statusColors[0] = "#ffb700";
        statusColors[1] = "#3bbd79";
        statusColors[2] = "#fc420f";
    }

    @Override
    public void convert(BaseViewHolder helper, CouponRequestInfo item) {
        CommentActionHelper.bind(context, helper, item, userId, mode, coverWidth, coverHeight, statusNames, statusColors);
    }
}
