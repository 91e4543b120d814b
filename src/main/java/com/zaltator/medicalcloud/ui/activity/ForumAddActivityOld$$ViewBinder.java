/*
 * Binds the layout's views to eight public fields of a ForumAddActivityOld and routes clicks on
 * the import-case and add-photo views to its onClick. bind looks up each view by id, casts it to
 * the field's type and assigns it. unbind nulls the same fields so the activity no longer holds
 * the views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class ForumAddActivityOld$$ViewBinder<T extends ForumAddActivityOld> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // inflated layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'llBottomLayout'");
    target.llBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'llBottomLayout'");
    view = finder.findRequiredView(source, R.id.importCase, "field 'tvImportCase' and method 'onClick'");
    target.tvImportCase = finder.castView(view, R.id.importCase, "field 'tvImportCase'");
    // Both clickable views share the target's single onClick, which tells them apart by view id.
    // The debouncing listener ignores a click that follows too closely on the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addPhoto, "field 'tvAddPhoto' and method 'onClick'");
    target.tvAddPhoto = finder.castView(view, R.id.addPhoto, "field 'tvAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iconForeOne, "field 'ivIconForeOne'");
    target.ivIconForeOne = finder.castView(view, R.id.iconForeOne, "field 'ivIconForeOne'");
    view = finder.findRequiredView(source, R.id.iconForeTow, "field 'ivIconForeTow'");
    target.ivIconForeTow = finder.castView(view, R.id.iconForeTow, "field 'ivIconForeTow'");
    view = finder.findRequiredView(source, R.id.case_info, "field 'tvCaseInfo'");
    target.tvCaseInfo = finder.castView(view, R.id.case_info, "field 'tvCaseInfo'");
    view = finder.findRequiredView(source, R.id.case_info_des, "field 'tvCaseInfo_des'");
    target.tvCaseInfo_des = finder.castView(view, R.id.case_info_des, "field 'tvCaseInfo_des'");
    view = finder.findRequiredView(source, R.id.case_info_con, "field 'tvCaseInfo_con'");
    target.tvCaseInfo_con = finder.castView(view, R.id.case_info_con, "field 'tvCaseInfo_con'");
  }

  /**
   * This must clear exactly the fields that bind assigns. A field added to bind but left out here
   * stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBottomLayout = null;
    target.tvImportCase = null;
    target.tvAddPhoto = null;
    target.ivIconForeOne = null;
    target.ivIconForeTow = null;
    target.tvCaseInfo = null;
    target.tvCaseInfo_des = null;
    target.tvCaseInfo_con = null;
  }
}
