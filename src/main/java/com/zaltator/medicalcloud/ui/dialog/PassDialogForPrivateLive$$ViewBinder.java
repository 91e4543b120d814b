/*
 * Connects PassDialogForPrivateLive to its layout: bind looks up the title, host, guest, count and
 * input views by id, stores each in the dialog's matching field and wires the enter and close
 * clicks, and unbind clears the fields. The dialog calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so the fields are non-null only in between. enterGroup
 * checks group_pass for null first, which covers a call that comes after unbind.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class PassDialogForPrivateLive$$ViewBinder<T extends PassDialogForPrivateLive> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is absent, findRequiredView throws and names the field. If the view has another
    // type, castView throws. So a layout change that removes or retypes one of these ten views
    // fails at bind time.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ciAvatar = finder.castView((View) finder.findRequiredView(source, R.id.ci_avatar, "field 'ciAvatar'"), R.id.ci_avatar, "field 'ciAvatar'");
    target.tvHostName = finder.castView((View) finder.findRequiredView(source, R.id.tv_host_name, "field 'tvHostName'"), R.id.tv_host_name, "field 'tvHostName'");
    target.tvGuestTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_guest_title, "field 'tvGuestTitle'"), R.id.tv_guest_title, "field 'tvGuestTitle'");
    target.tvGuestName = finder.castView((View) finder.findRequiredView(source, R.id.tv_guest_name, "field 'tvGuestName'"), R.id.tv_guest_name, "field 'tvGuestName'");
    target.ciGuestAvatar = finder.castView((View) finder.findRequiredView(source, R.id.ci_guest_avatar, "field 'ciGuestAvatar'"), R.id.ci_guest_avatar, "field 'ciGuestAvatar'");
    target.tvWatchCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_count, "field 'tvWatchCount'"), R.id.tv_watch_count, "field 'tvWatchCount'");
    target.error_layout = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'error_layout'"), R.id.error_layout, "field 'error_layout'");
    // Kept in a local because it is stored and also gets a listener. The debouncing listener
    // ignores clicks until the main thread has handled the first, so a rapid double tap submits
    // once.
    view = finder.findRequiredView(source, R.id.enter_group, "field 'enter_group' and method 'enterGroup'");
    target.enter_group = finder.castView(view, R.id.enter_group, "field 'enter_group'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterGroup();
      }
    });
    target.group_pass = finder.castView((View) finder.findRequiredView(source, R.id.group_pass, "field 'group_pass'"), R.id.group_pass, "field 'group_pass'");
    // close_dialog gets only a handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close_dialog, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  /**
   * Clears all ten fields but leaves the listeners on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ciAvatar = null;
    target.tvHostName = null;
    target.tvGuestTitle = null;
    target.tvGuestName = null;
    target.ciGuestAvatar = null;
    target.tvWatchCount = null;
    target.error_layout = null;
    target.enter_group = null;
    target.group_pass = null;
  }
}
