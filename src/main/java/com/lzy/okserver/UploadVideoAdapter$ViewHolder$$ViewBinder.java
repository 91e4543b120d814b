/*
 * Connects each row view of UploadVideoAdapter.ViewHolder to its fields and click handlers when
 * ButterKnife binds the holder. bind looks up each id in source through the Finder and casts the
 * view into the matching field. It attaches a debouncing click listener to upload, overflow_menu,
 * remove and restart, and each listener calls the holder method of the same name. unbind later
 * sets the view fields back to null.
 */
package com.lzy.okserver;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcamera.R;

public class UploadVideoAdapter$ViewHolder$$ViewBinder<T extends UploadVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. findRequiredView throws with the given description when an
    // id is missing from the inflated row, so every id bound here must exist in the
    // item_upload_manager layout.
    View view;
    // icon uses com.jcamera.R, as the @Bind on ViewHolder.icon does; the other ids come from
    // com.zaltator.medicalcloud.R.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.name, "field 'name'");
    target.name = finder.castView(view, com.zaltator.medicalcloud.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.priority, "field 'priority'");
    target.priority = finder.castView(view, com.zaltator.medicalcloud.R.id.priority, "field 'priority'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.downloadSize, "field 'downloadSize'");
    target.downloadSize = finder.castView(view, com.zaltator.medicalcloud.R.id.downloadSize, "field 'downloadSize'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, com.zaltator.medicalcloud.R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.netSpeed, "field 'netSpeed'");
    target.netSpeed = finder.castView(view, com.zaltator.medicalcloud.R.id.netSpeed, "field 'netSpeed'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.pbProgress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, com.zaltator.medicalcloud.R.id.pbProgress, "field 'pbProgress'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.upload, "field 'upload' and method 'upload'");
    target.upload = finder.castView(view, com.zaltator.medicalcloud.R.id.upload, "field 'upload'");
    // A DebouncingOnClickListener ignores a click that arrives before the previous click's
    // handling has been reset, so a quick double tap reaches upload() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.overflow_menu, "field 'overflow_menu' and method 'overflow_menu'");
    // overflow_menu is declared as a plain View, so it is stored without a castView call.
    target.overflow_menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.overflow_menu();
      }
    });
    // remove and restart have no field on the holder; they are looked up only to attach their
    // click handlers, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.remove, "method 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remove();
      }
    });
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.restart, "method 'restart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restart();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the click listeners set in bind stay attached to the views.
    target.icon = null;
    target.name = null;
    target.priority = null;
    target.downloadSize = null;
    target.tvProgress = null;
    target.netSpeed = null;
    target.pbProgress = null;
    target.upload = null;
    target.overflow_menu = null;
  }
}
