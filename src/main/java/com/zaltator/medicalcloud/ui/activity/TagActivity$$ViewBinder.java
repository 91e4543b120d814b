/*
 * Binds TagActivity's three FlowLayout fields to their views by id and wires the manage-tag view
 * to toManagerTagActivity through a debounced click listener; unbind clears the fields again.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class TagActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.TagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind, citing the quoted field description, when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.showtag, "field 'llShowTag'");
    target.llShowTag = finder.castView(view, R.id.showtag, "field 'llShowTag'");
    view = finder.findRequiredView(source, R.id.customertagarea, "field 'flCustomerTagArea'");
    target.flCustomerTagArea = finder.castView(view, R.id.customertagarea, "field 'flCustomerTagArea'");
    view = finder.findRequiredView(source, R.id.systemdefaulttagarea, "field 'flSystemDefaultTagArea'");
    target.flSystemDefaultTagArea = finder.castView(view, R.id.systemdefaulttagarea, "field 'flSystemDefaultTagArea'");
    view = finder.findRequiredView(source, R.id.managertag, "method 'toManagerTagActivity'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open the tag manager twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toManagerTagActivity();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the manage-tag view.
   */
  @Override public void unbind(T target) {
    target.llShowTag = null;
    target.flCustomerTagArea = null;
    target.flSystemDefaultTagArea = null;
  }
}
