/*
 * Connects PassDialogForHotPrivateGroup to its layout: bind finds each view by resource id, stores
 * it in the dialog's public field of the same name and attaches the click handlers, and unbind
 * clears those fields. The dialog calls ButterKnife.bind from onCreateView and ButterKnife.unbind
 * from onDestroyView, so the fields are non-null only between those two calls.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class PassDialogForHotPrivateGroup$$ViewBinder<T extends PassDialogForHotPrivateGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the source, findRequiredView throws and names the field. If the
    // view is of another type, castView throws. So a layout change that drops or retypes a view
    // fails here, at bind time.
    target.error_layout = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'error_layout'"), R.id.error_layout, "field 'error_layout'");
    target.tweet_icon = finder.castView((View) finder.findRequiredView(source, R.id.tweet_icon, "field 'tweet_icon'"), R.id.tweet_icon, "field 'tweet_icon'");
    target.tweet_name = finder.castView((View) finder.findRequiredView(source, R.id.tweet_name, "field 'tweet_name'"), R.id.tweet_name, "field 'tweet_name'");
    target.groups_men_counts = finder.castView((View) finder.findRequiredView(source, R.id.groups_men_counts, "field 'groups_men_counts'"), R.id.groups_men_counts, "field 'groups_men_counts'");
    target.groups_dynamic_counts = finder.castView((View) finder.findRequiredView(source, R.id.groups_dynamic_counts, "field 'groups_dynamic_counts'"), R.id.groups_dynamic_counts, "field 'groups_dynamic_counts'");
    // The view goes into a local because it is both stored and given a listener. The debouncing
    // listener ignores further clicks until the main thread has handled the first, so a quick
    // double tap calls enterGroup once.
    view = finder.findRequiredView(source, R.id.enter_group, "field 'enter_group' and method 'enterGroup'");
    target.enter_group = finder.castView(view, R.id.enter_group, "field 'enter_group'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterGroup();
      }
    });
    target.group_pass = finder.castView((View) finder.findRequiredView(source, R.id.group_pass, "field 'group_pass'"), R.id.group_pass, "field 'group_pass'");
    // close_dialog only gets a click handler and is never stored, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.close_dialog, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  /**
   * Only the dialog's references are dropped; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.error_layout = null;
    target.tweet_icon = null;
    target.tweet_name = null;
    target.groups_men_counts = null;
    target.groups_dynamic_counts = null;
    target.enter_group = null;
    target.group_pass = null;
  }
}
