/*
 * Binds the share screen's download-code image view by ID into the activity, and unbind clears it.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class ShareAPPActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.ShareAPPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_download_code, "field 'ivAppDownloadCode'");
    target.ivAppDownloadCode = finder.castView(view, R.id.iv_app_download_code, "field 'ivAppDownloadCode'");
  }

  @Override public void unbind(T target) {
    target.ivAppDownloadCode = null;
  }
}
