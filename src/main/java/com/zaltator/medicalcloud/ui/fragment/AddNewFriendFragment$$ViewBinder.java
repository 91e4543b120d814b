/*
 * Wires the clicks of the add-friend screen. bind looks up the search bar, the add-from-contact
 * view and the add-from-nearby view in the given source. It gives each one a
 * DebouncingOnClickListener that calls the matching navigation method on the target fragment.
 * findRequiredView throws when a view is missing from the layout.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class AddNewFriendFragment$$ViewBinder<T extends AddNewFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each listener captures target, not the view.
    View view;
    view = finder.findRequiredView(source, R.id.search_bar, "method 'go2SearchUsersActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2SearchUsersActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.add_from_contact, "method 'go2AddFriendFromContactActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2AddFriendFromContactActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.add_from_near_by, "method 'go2AddFriendFromNearByActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2AddFriendFromNearByActivity();
      }
    });
  }

  /**
   * bind assigned no fields of the target, so there is nothing to release.
   */
  @Override public void unbind(T target) {
  }
}
