/*
 * Binds the sort-navigation fragment's slide bar, letter popup and top container through
 * ButterKnife, on top of the list views its parent binder handles. bind looks each view up by id
 * as a required view and casts it to the field's type. unbind clears the same fields so the views
 * can be released.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.SlideBar;

public class BaseSortNavigationFragment$$ViewBinder<T extends BaseSortNavigationFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent views are bound first, so the list fields are in place before these three.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.slidebar, "field 'mSlideBar'");
    target.mSlideBar = finder.castView(view, R.id.slidebar, "field 'mSlideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mTextDialog'");
    target.mTextDialog = finder.castView(view, R.id.dialog, "field 'mTextDialog'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mSlideBar = null;
    target.mTextDialog = null;
    target.layout_top = null;
  }
}
