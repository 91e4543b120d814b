/*
 * Binds the six views of a WorkOrderChatAdapter row, the user label, time, content, the two
 * timeline line views and the avatar, to the ViewHolder's fields, and nulls them on unbind. Each
 * lookup is required, so the row layout must hold all six ids.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class WorkOrderChatAdapter$ViewHolder$$ViewBinder<T extends WorkOrderChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_order_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.work_order_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.work_order_chat_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.work_order_chat_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.work_order_chat_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.work_order_chat_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.above_line, "field 'tvAboveLine'");
    target.tvAboveLine = finder.castView(view, R.id.above_line, "field 'tvAboveLine'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'tvBottomLine'");
    target.tvBottomLine = finder.castView(view, R.id.bottom_line, "field 'tvBottomLine'");
    // The view at R.id.icon is cast to the AvatarView field type; a different view class there
    // makes castView fail.
    view = finder.findRequiredView(source, R.id.icon, "field 'avIcon'");
    target.avIcon = finder.castView(view, R.id.icon, "field 'avIcon'");
  }

  /**
   * Same six fields as bind, cleared in the same order.
   */
  @Override public void unbind(T target) {
    target.tvUser = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvAboveLine = null;
    target.tvBottomLine = null;
    target.avIcon = null;
  }
}
