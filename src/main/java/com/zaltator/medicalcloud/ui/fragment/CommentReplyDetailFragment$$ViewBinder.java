/*
 * Binds the comment detail list: bind looks up recycler_view in the source and casts it into the
 * target's field, and unbind sets that field back to null.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class CommentReplyDetailFragment$$ViewBinder<T extends CommentReplyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override public void unbind(T target) {
    target.recycler_view = null;
  }
}
