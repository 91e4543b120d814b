/*
 * Butter Knife view binder that connects the views of LiveHostStatementAddActivity2 to its fields.
 * bind looks up each view by resource id in source, casts it into the matching field, and gives
 * the import-case and add-photo views debouncing click listeners that forward to target.onClick.
 * unbind sets the same fields back to null so the activity stops holding those views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class LiveHostStatementAddActivity2$$ViewBinder<T extends LiveHostStatementAddActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for each lookup; findRequiredView fails with the quoted
    // field description when an id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'llBottomLayout'");
    target.llBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'llBottomLayout'");
    view = finder.findRequiredView(source, R.id.importCase, "field 'tvImportCase' and method 'onClick'");
    target.tvImportCase = finder.castView(view, R.id.importCase, "field 'tvImportCase'");
    // Both click listeners forward to the same target.onClick, which tells the views apart by
    // their id; the debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.addPhoto, "field 'tvAddPhoto' and method 'onClick'");
    target.tvAddPhoto = finder.castView(view, R.id.addPhoto, "field 'tvAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields assigned in bind, so any field added there must also be
    // nulled here.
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
