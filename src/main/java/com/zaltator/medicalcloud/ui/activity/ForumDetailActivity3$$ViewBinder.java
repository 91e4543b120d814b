/*
 * Connects the three views of the forum detail screen to their fields. bind looks up each one in
 * the source by id as a required view, casts it to the field's type and assigns it. The quoted
 * field name is used in lookup error messages. unbind sets the same three fields back to null.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class ForumDetailActivity3$$ViewBinder<T extends ForumDetailActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forum_comment, "field 'lyvideo_comment'");
    target.lyvideo_comment = finder.castView(view, R.id.forum_comment, "field 'lyvideo_comment'");
    view = finder.findRequiredView(source, R.id.forum_detail, "field 'forum_detail'");
    target.forum_detail = finder.castView(view, R.id.forum_detail, "field 'forum_detail'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override
  public void unbind(T target) {
    target.lyvideo_comment = null;
    target.forum_detail = null;
    target.mErrorLayout = null;
  }
}
