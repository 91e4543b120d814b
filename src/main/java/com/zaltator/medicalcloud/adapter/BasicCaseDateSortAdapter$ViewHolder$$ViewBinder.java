/*
 * Wires the ten views of a date-grouped case row onto a BasicCaseDateSortAdapter.ViewHolder and
 * later drops them again. bind looks up each view by its resource ID in the source and casts it to
 * the field's type, and unbind sets every one of those fields back to null, so the two methods
 * must always cover the same set of fields.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class BasicCaseDateSortAdapter$ViewHolder$$ViewBinder<T extends BasicCaseDateSortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an ID is missing from the row
   * layout, and castView fails the same way when the view's class does not match. A layout change
   * that drops or retypes one of these views therefore breaks binding right away.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.caseCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.case_cover, "field 'caseCover'"), R.id.case_cover, "field 'caseCover'");
    target.top_grouping_date = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_grouping_date, "field 'top_grouping_date'"), R.id.top_grouping_date, "field 'top_grouping_date'");
    target.tv_top_date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_date, "field 'tv_top_date'"), R.id.tv_top_date, "field 'tv_top_date'");
    target.tv_top_case_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_case_size, "field 'tv_top_case_size'"), R.id.tv_top_case_size, "field 'tv_top_case_size'");
    target.caseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_name, "field 'caseName'"), R.id.case_name, "field 'caseName'");
    target.caseItemTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_item_top, "field 'caseItemTop'"), R.id.case_item_top, "field 'caseItemTop'");
    target.caseDepartment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_department, "field 'caseDepartment'"), R.id.case_department, "field 'caseDepartment'");
    target.caseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_time, "field 'caseTime'"), R.id.case_time, "field 'caseTime'");
    // The checkbox field isSelected is bound to the select_state ID, so the field name and the ID
    // differ here.
    target.isSelected = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_state, "field 'isSelected'"), R.id.select_state, "field 'isSelected'");
    target.btnDel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'"), R.id.btn_del, "field 'btnDel'");
  }

  /**
   * Clears the same ten fields that bind set, so the holder keeps no views from the row.
   */
  @Override public void unbind(T target) {
    target.caseCover = null;
    target.top_grouping_date = null;
    target.tv_top_date = null;
    target.tv_top_case_size = null;
    target.caseName = null;
    target.caseItemTop = null;
    target.caseDepartment = null;
    target.caseTime = null;
    target.isSelected = null;
    target.btnDel = null;
  }
}
