/*
 * Binds the tag-picker activity's views: bind looks up the all-tags area, the selected-tags area
 * and the tag input by ID and casts each into its target field, and unbind clears those fields
 * again.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class RelativeTagAndCase$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.RelativeTagAndCase> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing ID, and the quoted field name is the description passed
    // along for that failure.
    view = finder.findRequiredView(source, R.id.all_tag_area, "field 'flAllTagArea'");
    target.flAllTagArea = finder.castView(view, R.id.all_tag_area, "field 'flAllTagArea'");
    view = finder.findRequiredView(source, R.id.selected_tag_area, "field 'flSelectedTagArea'");
    target.flSelectedTagArea = finder.castView(view, R.id.selected_tag_area, "field 'flSelectedTagArea'");
    view = finder.findRequiredView(source, R.id.addtag, "field 'etAddTag'");
    target.etAddTag = finder.castView(view, R.id.addtag, "field 'etAddTag'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references once unbound.
    target.flAllTagArea = null;
    target.flSelectedTagArea = null;
    target.etAddTag = null;
  }
}
