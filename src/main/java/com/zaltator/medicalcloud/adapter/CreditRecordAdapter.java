/*
 * Shows a list of CreditOrder entries. Each row holds the order's description, its formatted
 * creation date and a signed credit amount. createItemView inflates the row, createViewHolder
 * binds its views, and bindItem fills them for the item at the position.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.CreditOrder;

import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.util.DateUtils;

public class CreditRecordAdapter extends BaseListAdapter<CreditOrder> {

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        return getInflater(parent.getContext()).inflate(R.layout.item_credit_record, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(int position, View view, ItemViewHolder itemViewHolder, Context context) {
        ViewHolder holder = (ViewHolder) itemViewHolder;
        CreditOrder order = items.get(position);
        holder.tvTitle.setText(order.getCreditDescription());
        holder.tvDate.setText(DateUtils.formatDate(order.getCreateTime()));
        // The amount text comes from formatCreditValue, so gains and losses are told apart by
        // their sign.
        holder.tvCreditValue.setText(formatCreditValue(order.getCreditValue()));
    }

    /**
     * Adds an explicit "+" only to positive values: 5 becomes "+5". Zero and negative values use
     * the plain int text, so 0 gives "0" and -3 gives "-3", with the minus coming from the number
     * itself.
     */
    private String formatCreditValue(int creditValue) {
        StringBuilder sb = new StringBuilder();
        if (creditValue > 0) {
            sb.append("+");
            sb.append(creditValue);
        } else {
            sb.append(creditValue);
            sb.append("");
        }

        return sb.toString();
    }

    public class ViewHolder extends ItemViewHolder {

        @Bind(R.id.title)
        public TextView tvTitle;

        @Bind(R.id.date)
        public TextView tvDate;

        @Bind(R.id.credit_value)
        public TextView tvCreditValue;

        @Bind(R.id.icon)
        public ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
