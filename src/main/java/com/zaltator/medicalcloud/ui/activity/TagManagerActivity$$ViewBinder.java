/*
 * Connects the tag manager screen's views to its fields. bind finds the tag list view and the tag
 * count view in the source by id and casts them into the target's fields. It also wires the
 * create-tag view to call toCreateTagActivity through a debouncing click listener. unbind clears
 * both fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class TagManagerActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.TagManagerActivity> implements ViewBinder<T> {
  @Override 
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taglist, "field 'lvCustomerTagListview'");
    target.lvCustomerTagListview = finder.castView(view, R.id.taglist, "field 'lvCustomerTagListview'");
    view = finder.findRequiredView(source, R.id.tagnum, "field 'tvTagnumTextView'");
    target.tvTagnumTextView = finder.castView(view, R.id.tagnum, "field 'tvTagnumTextView'");
    view = finder.findRequiredView(source, R.id.createtag, "method 'toCreateTagActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCreateTagActivity();
      }
    });
  }

  /**
   * Only the two view fields are reset here; the click listener set in bind is left on the view.
   */
  @Override public void unbind(T target) {
    target.lvCustomerTagListview = null;
    target.tvTagnumTextView = null;
  }
}
