/*
 * Wires the seven views of a plain case row onto a BasicCaseInfoAdapter.ViewHolder by resource ID.
 * unbind clears them again and must null the same fields that bind set.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class BasicCaseInfoAdapter$ViewHolder$$ViewBinder<T extends BasicCaseInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Each lookup fails with the quoted field description if the row layout lacks the ID or the
    // view has another type, so list_cell_case_medical must keep all seven views.
    target.caseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_name, "field 'caseName'"), R.id.case_name, "field 'caseName'");
    target.caseItemTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_item_top, "field 'caseItemTop'"), R.id.case_item_top, "field 'caseItemTop'");
    target.caseConclusion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_conclusion, "field 'caseConclusion'"), R.id.case_conclusion, "field 'caseConclusion'");
    target.caseDepartment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_department, "field 'caseDepartment'"), R.id.case_department, "field 'caseDepartment'");
    target.caseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_time, "field 'caseTime'"), R.id.case_time, "field 'caseTime'");
    // isSelected is bound to the select_state ID.
    target.isSelected = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_state, "field 'isSelected'"), R.id.select_state, "field 'isSelected'");
    target.btnDel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'"), R.id.btn_del, "field 'btnDel'");
  }

  /**
   * Drops every view reference so the holder keeps none of the row's views.
   */
  @Override public void unbind(T target) {
    target.caseName = null;
    target.caseItemTop = null;
    target.caseConclusion = null;
    target.caseDepartment = null;
    target.caseTime = null;
    target.isSelected = null;
    target.btnDel = null;
  }
}
