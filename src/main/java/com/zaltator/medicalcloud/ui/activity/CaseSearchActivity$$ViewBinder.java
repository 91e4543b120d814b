/*
 * Connects CaseSearchActivity's view fields and click handlers to its inflated layout. bind looks
 * up each required view by id in the source, casts it to the field's type and stores it on the
 * target. It then attaches click listeners that forward to the activity's search, showExactSearch,
 * confirmExactSearch and resetExactSearch methods, and unbind later drops the stored field
 * references.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class CaseSearchActivity$$ViewBinder<T extends CaseSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description, when an id is absent from the layout,
    // so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.select_customer_info, "field 'mTVSelectCustomerInfo'");
    target.mTVSelectCustomerInfo = finder.castView(view, R.id.select_customer_info, "field 'mTVSelectCustomerInfo'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'mETSearchContent'");
    target.mETSearchContent = finder.castView(view, R.id.search_content, "field 'mETSearchContent'");
    view = finder.findRequiredView(source, R.id.activity_case_search_activty, "field 'mDLRootView'");
    target.mDLRootView = finder.castView(view, R.id.activity_case_search_activty, "field 'mDLRootView'");
    view = finder.findRequiredView(source, R.id.right_menu, "field 'mRLRightMenu'");
    target.mRLRightMenu = finder.castView(view, R.id.right_menu, "field 'mRLRightMenu'");
    view = finder.findRequiredView(source, R.id.case_option_content, "field 'mLLCaseOptionContent'");
    target.mLLCaseOptionContent = finder.castView(view, R.id.case_option_content, "field 'mLLCaseOptionContent'");
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap produces one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // search receives the clicked view, and its id lets search tell a press of this button
        // apart from other callers.
        target.search(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exact_search, "method 'showExactSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showExactSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirmExactSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmExactSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "method 'resetExactSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetExactSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to their views.
    target.mTVSelectCustomerInfo = null;
    target.mETSearchContent = null;
    target.mDLRootView = null;
    target.mRLRightMenu = null;
    target.mLLCaseOptionContent = null;
  }
}
