/*
 * Hooks the fragment's close button to its handler once the base list binder has bound its own
 * views. Bind finds the required view and gives it a debouncing click listener that calls
 * btn_close_video_comment on the target, and unbind only defers to the base.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class ForumCommentReplyFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.forum.ForumCommentReplyFragment> extends com.zaltator.medicalcloud.base.BaseListFragmentN$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_close_video_comment, "method 'btn_close_video_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.btn_close_video_comment();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
