/*
 * Finds the description, appointment time and name views of a WorkOrderAdapter row and stores them
 * in its ViewHolder; unbind nulls the same three fields.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class WorkOrderAdapter$ViewHolder$$ViewBinder<T extends WorkOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.appointment_time, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = finder.castView(view, R.id.appointment_time, "field 'tvAppointmentTime'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
  }

  /**
   * Clears the three references set by bind.
   */
  @Override public void unbind(T target) {
    target.tvDescription = null;
    target.tvAppointmentTime = null;
    target.tvName = null;
  }
}
