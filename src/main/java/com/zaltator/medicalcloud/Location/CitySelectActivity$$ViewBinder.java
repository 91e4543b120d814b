/*
 * Wires CitySelectActivity's views for Butter Knife. bind finds each required view by id in the
 * source, casts it and assigns it to the matching public field of the target, so the inflated
 * layout must contain all four ids or binding fails. It also hooks the selected-area row's click
 * to onSelectedAreaClick. unbind sets the same four fields back to null, so they must not be used
 * after unbinding.
 */
package com.zaltator.medicalcloud.Location;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.region_content, "field 'lvRegionContent'");
    target.lvRegionContent = finder.castView(view, R.id.region_content, "field 'lvRegionContent'");
    view = finder.findRequiredView(source, R.id.select_location_area, "field 'rlSelectLocationArea' and method 'onSelectedAreaClick'");
    target.rlSelectLocationArea = finder.castView(view, R.id.select_location_area, "field 'rlSelectLocationArea'");
    // The debouncing listener drops a repeat click that lands right after the first one, so a fast
    // double tap calls onSelectedAreaClick once and starts the detail page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onSelectedAreaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.selected_location, "field 'tvSelectedLocation'");
    target.tvSelectedLocation = finder.castView(view, R.id.selected_location, "field 'tvSelectedLocation'");
    view = finder.findRequiredView(source, R.id.cur_location_area, "field 'rlLocationArea'");
    target.rlLocationArea = finder.castView(view, R.id.cur_location_area, "field 'rlLocationArea'");
  }

  @Override public void unbind(T target) {
    target.lvRegionContent = null;
    target.rlSelectLocationArea = null;
    target.tvSelectedLocation = null;
    target.rlLocationArea = null;
  }
}
