/*
 * Shows a user's cards and coupons in a list: the base list adapter inflates a row, creates a
 * ViewHolder whose fields ButterKnife fills, and calls bindView for each position. bindView writes
 * title, icon, description and validity dates, highlights the number of remaining uses with a
 * colored, enlarged span, and shows a used or expired label according to the coupon status.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;

public class MyCardCouponListAdapter extends BaseListAdapter<CouponInfo> {

    /**
     * Both values are stored in fields inherited from the base adapter; this class itself does not
     * read them.
     */
    public MyCardCouponListAdapter(int listType, ClickSmallImage clickListener) {
        this.listType = listType;
        this.clickListener = clickListener;
    }

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = getInflater(parent.getContext());
        // A new row is inflated on each call with no parent, so the root's layout parameters from
        // XML are not applied.
        convertView = inflater.inflate(R.layout.list_item_live_card_coupon, null);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public ItemViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @SuppressLint("InflateParams")
    @Override
    public void bindView(final int position, final View convertView, final ItemViewHolder holder, Context context) {
        ViewHolder vh = (ViewHolder) holder;
        // items is the base adapter's list; a null entry skips all binding, so the row keeps
        // whatever it showed before.
        final CouponInfo info = items.get(position);
        if (info != null) {
            vh.name.setText(info.getCouponTitle() );
            ImageLoader.loadImage(context, info.getCouponIcon(),
                    vh.iv_avatar, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 100, 100);
            // A count of zero or below hides the line entirely.
            if (info.getEffectiveTimes() > 0){
                // 生效次数
                String effectiveNumTem = "" ; // 生效的次数，只能是数字，否则可能截不了次数
                // The count is turned into text so the same string can be searched for inside the
                // formatted sentence.
                effectiveNumTem = effectiveNumTem + info.getEffectiveTimes() ;

                String strEffectivePrepare = BaseApplication.string(R.string.coupon_effective_times);
                String strEffectiveTimes = String.format(strEffectivePrepare, effectiveNumTem);
                SpannableString effective = new SpannableString(strEffectiveTimes);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.actionbar_colorPrimary));
                RelativeSizeSpan effectiveNumFontLay = new RelativeSizeSpan(1.3f);

                // 把生效次数截取 ( 优先把生效的次数先找出来，再截 )
                int effectiveTimesColorStat = strEffectiveTimes.indexOf(effectiveNumTem) ;
                // The span range is where the count text first appears; for a count of 12 found at
                // index 4, start is 4 and the exclusive end is 6.
                int effectiveTimesColorEnd = effectiveTimesColorStat + effectiveNumTem.length() ; // 生效次数截止
                effective.setSpan(colorSpan,effectiveTimesColorStat,effectiveTimesColorEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置生效次数颜色

                // The same range is found again for the size span, so both spans cover exactly the
                // digits of the count.
                int i = strEffectiveTimes.indexOf(effectiveNumTem) ;
                int i1 = strEffectiveTimes.indexOf(effectiveNumTem) ;
                effective.setSpan(effectiveNumFontLay ,i,effectiveNumTem.length() + i1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置生效次数大小
                vh.effectiveTimes.setVisibility(View.VISIBLE);
                vh.effectiveTimes.setText(effective);
            }else {
                // Hiding explicitly matters because rows are recycled and may still show a
                // previous coupon's count.
                vh.effectiveTimes.setVisibility(View.GONE);
            }
            vh.tvDescription.setText(info.getCouponDescription());
            // The validity period is the label followed by the formatted start and expiration
            // times joined by a dash.
            vh.tvEffectiveDate.setText(context.getString(R.string.effective_dat)+
                    DateUtils.formatDate(info.getStartTime())+" - "+DateUtils.formatDate(info.getExpirationTime()));
            switch (info.getCouponStatus()){
                // Status 1 has no break and falls through to status 2, so both hide the label.
                case 1:
                    //未启用 ;
                case 2:
                    //启用中;
                    vh.ivCouponExpired.setVisibility(View.GONE);
                    break ;
                case 3:
                    //已使用;
                    vh.ivCouponExpired.setVisibility(View.VISIBLE);
                    vh.ivCouponExpired.setText(R.string.coupon_used);
                    break ;
                case 4:
                    //过期;
                    vh.ivCouponExpired.setVisibility(View.VISIBLE);
                    vh.ivCouponExpired.setText(R.string.coupon_expired);
                    break ;

                // Unknown status values also hide the label, so a recycled row never keeps an old
                // used or expired mark.
                default:
                    vh.ivCouponExpired.setVisibility(View.GONE);
                    break ;

            }
        }
    }

    /**
     * Reports false to the base adapter for its empty-view option.
     */
    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    /**
     * Holds the row's views; the constructor binds them through the generated ViewBinder, so the
     * ids here must match that binder.
     */
    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.effectiveTimes)
        public TextView effectiveTimes;
        @Bind(R.id.iv_avatar)
        public ImageView iv_avatar;
        @Bind(R.id.name)
        public TextView name;
        @Bind(R.id.tv_effective_date)
        public TextView tvEffectiveDate;
        @Bind(R.id.description)
        public TextView tvDescription;
        @Bind(R.id.iv_coupon_expired)
        public TextView ivCouponExpired;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
