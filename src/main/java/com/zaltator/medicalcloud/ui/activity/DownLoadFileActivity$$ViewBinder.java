/*
 * Binds the file-download page's views to the activity's public fields by resource id, and clears
 * those fields again. bind looks up each required view in source through the finder and casts it
 * where the field has a widget type; unbind sets every field it bound back to null.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class DownLoadFileActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.DownLoadFileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field, which ButterKnife puts in its error
   * when the id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFileName = finder.castView((View) finder.findRequiredView(source, R.id.file_name, "field 'mFileName'"), R.id.file_name, "field 'mFileName'");
    target.mProcess = finder.castView((View) finder.findRequiredView(source, R.id.process_num, "field 'mProcess'"), R.id.process_num, "field 'mProcess'");
    target.mProcessBar = finder.castView((View) finder.findRequiredView(source, R.id.processbar, "field 'mProcessBar'"), R.id.processbar, "field 'mProcessBar'");
    target.mBtnDown = finder.castView((View) finder.findRequiredView(source, R.id.btn_down, "field 'mBtnDown'"), R.id.btn_down, "field 'mBtnDown'");
    target.btn_open_file = finder.castView((View) finder.findRequiredView(source, R.id.btn_open_file, "field 'btn_open_file'"), R.id.btn_open_file, "field 'btn_open_file'");
    // These fields are declared as plain View, so the found view is assigned without a castView
    // step.
    target.ly_downloading = finder.findRequiredView(source, R.id.ly_downloading, "field 'ly_downloading'");
    target.btn_cancel = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.click_to_preview_online = finder.findRequiredView(source, R.id.click_to_preview_online, "field 'click_to_preview_online'");
    target.btn_delete_file = finder.findRequiredView(source, R.id.btn_delete_file, "field 'btn_delete_file'");
    target.tv_preview_not_supported = finder.findRequiredView(source, R.id.tv_preview_not_supported, "field 'tv_preview_not_supported'");
    target.tv_file_size = finder.castView((View) finder.findRequiredView(source, R.id.tv_file_size, "field 'tv_file_size'"), R.id.tv_file_size, "field 'tv_file_size'");
  }

  /**
   * Once this runs, every bound field on the activity reads null, so later view access must first
   * be null-checked.
   */
  @Override public void unbind(T target) {
    target.mFileName = null;
    target.mProcess = null;
    target.mProcessBar = null;
    target.mBtnDown = null;
    target.btn_open_file = null;
    target.ly_downloading = null;
    target.btn_cancel = null;
    target.click_to_preview_online = null;
    target.btn_delete_file = null;
    target.tv_preview_not_supported = null;
    target.tv_file_size = null;
  }
}
