/*
 * Looks up the eight views of an UltraExpertAdapter row by id and stores each in the matching
 * ViewHolder field, then clears them on unbind. The quoted strings only feed the failure message
 * naming the field whose view was missing or of the wrong type.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class UltraExpertAdapter$ViewHolder$$ViewBinder<T extends UltraExpertAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view and casts it to the field's type; the selection CheckBox
    // comes from R.id.select_state, and a view of another type there makes the cast fail.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_lv_item_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_lv_item_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.select_state, "field 'isSelected'");
    target.isSelected = finder.castView(view, R.id.select_state, "field 'isSelected'");
    view = finder.findRequiredView(source, R.id.professional, "field 'tvProfessional'");
    target.tvProfessional = finder.castView(view, R.id.professional, "field 'tvProfessional'");
    view = finder.findRequiredView(source, R.id.office, "field 'tvOffice'");
    target.tvOffice = finder.castView(view, R.id.office, "field 'tvOffice'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.hospital, "field 'tvHospital'");
  }

  /**
   * Sets all eight fields back to null, matching the eight assignments in bind.
   */
  @Override public void unbind(T target) {
    target.avatarView = null;
    target.tvName = null;
    target.tvGoodAt = null;
    target.tvTag = null;
    target.isSelected = null;
    target.tvProfessional = null;
    target.tvOffice = null;
    target.tvHospital = null;
  }
}
