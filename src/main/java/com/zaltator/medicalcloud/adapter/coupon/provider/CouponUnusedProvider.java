package com.zaltator.medicalcloud.adapter.coupon.provider;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.coupon.CouponListFragmentAdapter;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * A coupon that can still be used: its icon, title and value, and until when it is valid.
 */
public class CouponUnusedProvider extends BaseItemProvider<CouponInfo, BaseViewHolder> {
    public final Fragment fragment;
    public final CouponListFragmentAdapter adapter;

    public CouponUnusedProvider(Fragment fragment, CouponListFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return CouponListFragmentAdapter.TYPE_COUPON_UNUSED;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_media;
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfo data, int position) {
        cover(helper, data.getCouponIcon());
        helper.setText(R.id.widgets_title, text(data.getCouponTitle()) + "  " + text(data.getCouponValue()));
        helper.setText(R.id.widgets_subtitle, mContext.getString(R.string.widget_coupon_valid_until, text(data.getExpirationTime())));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void cover(BaseViewHolder helper, String url) {
        ImageView cover = helper.getView(R.id.widgets_cover);
        ImageLoader.loadImage(mContext, url, cover, true);
    }
}
