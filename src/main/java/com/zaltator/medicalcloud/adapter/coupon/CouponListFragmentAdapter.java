/*
 * Sends each CouponInfo in a multi-type coupon list to one of two item providers, chosen by its
 * coupon type. The constructor stores the fragment and list type before calling finishInitialize.
 * That order matters because the providers registered during that call are built with the fragment
 * and with this adapter.
 */
package com.zaltator.medicalcloud.adapter.coupon;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;

import com.zaltator.medicalcloud.adapter.coupon.provider.CouponUnusedProvider;
import com.zaltator.medicalcloud.adapter.coupon.provider.CouponUsedProvider;

import java.util.List;

public class CouponListFragmentAdapter extends MultipleItemRvAdapter<CouponInfo, BaseViewHolder> {
    public Fragment fragment;
    public int listType;
    public static  final int TYPE_COUPON_UNUSED=301;
    public static  final int TYPE_COUPON_USED=302;


    public CouponListFragmentAdapter(@NonNull List<CouponInfo> data, Fragment fragment, int listType) {
        super(data);
        this.fragment = fragment;
        this.listType = listType;

        // Creates the provider delegate and calls registerItemProvider, so it must come after the
        // fields are set and before the adapter is used.
        finishInitialize();

    }

    @Override
    public int getViewType(CouponInfo couponInfo) {
        // Type 0 maps to unused (301) and type 1 to used (302); any other value, such as 2, falls
        // back to unused.
        if (couponInfo.getCouponType() == 0) {
            return TYPE_COUPON_UNUSED;
        }        else if (couponInfo.getCouponType() == 1) {
            return TYPE_COUPON_USED;
        }
        return TYPE_COUPON_UNUSED;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CouponUnusedProvider(fragment, CouponListFragmentAdapter.this));
        mProviderDelegate.registerProvider(new CouponUsedProvider(fragment, CouponListFragmentAdapter.this));
    }
}
