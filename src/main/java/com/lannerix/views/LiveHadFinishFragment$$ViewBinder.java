/*
 * Binds LiveHadFinishFragment's views and click handlers from a source view. It looks up two
 * required views and stores them in the target's fields, then attaches debounced click listeners
 * so the back and share buttons call the target's bt_back and shareLive. unbind clears the two
 * stored fields.
 */
package com.lannerix.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class LiveHadFinishFragment$$ViewBinder<T extends LiveHadFinishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_live_title, "field 'show_live_title'");
    target.show_live_title = view;
    view = finder.findRequiredView(source, R.id.live_title, "field 'tvLiveTitle'");
    // castView turns the found view into the TextView field type, using the description string to
    // report a type mismatch.
    target.tvLiveTitle = finder.castView(view, R.id.live_title, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, R.id.bt_back, "method 'bt_back'");
    // The debouncing listener drops a click that follows another too quickly, so a rapid double
    // tap calls bt_back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_back();
      }
    });
    view = finder.findRequiredView(source, R.id.live_share, "method 'shareLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareLive();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.show_live_title = null;
    target.tvLiveTitle = null;
  }
}
