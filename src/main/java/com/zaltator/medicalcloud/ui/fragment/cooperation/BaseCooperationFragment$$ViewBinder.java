/*
 * Looks up the bottom tab bar and the screening container in the inflated view and stores them on
 * a BaseCooperationFragment, then nulls both on unbind. findRequiredView fails with the quoted
 * field description when either id is missing from the layout.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.BottomTabLayout;

public class BaseCooperationFragment$$ViewBinder<T extends BaseCooperationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_tab_layout, "field 'bottomTabLayout'");
    target.bottomTabLayout = finder.castView(view, R.id.bottom_tab_layout, "field 'bottomTabLayout'");
    view = finder.findRequiredView(source, R.id.screen_layout, "field 'fl'");
    target.fl = finder.castView(view, R.id.screen_layout, "field 'fl'");
  }

  @Override
  public void unbind(T target) {
    target.bottomTabLayout = null;
    target.fl = null;
  }
}
