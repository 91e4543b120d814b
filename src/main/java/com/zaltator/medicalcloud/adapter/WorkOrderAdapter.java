/*
 * Shows UltraWorkOrder entries as rows of customer name, problem description and formatted
 * appointment time. createItemView inflates my_order_item, createViewHolder binds its three views
 * through the holder's constructor, and bindItem copies the fields of the order at the given
 * position in data.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.WorkOrder.UltraWorkOrder;

import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.util.DateUtils;

public class WorkOrderAdapter extends SimpleListAdapter<UltraWorkOrder> {
    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        return getInflater(parent.getContext()).inflate(R.layout.my_order_item, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(int position, View view, ItemViewHolder holder, Context cxt) {
        ViewHolder h = (ViewHolder) holder;
        // Reads by position with no bounds check, so position must lie within data.
        UltraWorkOrder workOrder = data.get(position);
        // 客户姓名
        h.tvName.setText(workOrder.getUserName());
        // 问题描述
        h.tvDescription.setText(workOrder.getProblem());
        // 预约时间
        h.tvAppointmentTime.setText(DateUtils.formatTime(workOrder.getServeTime()));
    }

    public class ViewHolder extends ItemViewHolder {
        @Bind(R.id.description)
        public TextView tvDescription;
        @Bind(R.id.appointment_time)
        public TextView tvAppointmentTime;
        @Bind(R.id.name)
        public TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
