/*
 * Binds the three view fields of the forum detail activity. bind looks up each required view by
 * resource id through the finder, casts it to the field's type and assigns it. The text passed
 * with each lookup names the field for ButterKnife's error message when a view is missing or has
 * the wrong type.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class ForumDetailActivity2$$ViewBinder<T extends ForumDetailActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.forum_comment, "field 'lyvideo_comment'");
        target.lyvideo_comment = (FrameLayout) finder.castView(view, R.id.forum_comment, "field 'lyvideo_comment'");
        view = finder.findRequiredView(source, R.id.forum_detail, "field 'forum_detail'");
        target.forum_detail = (FrameLayout) finder.castView(view, R.id.forum_detail, "field 'forum_detail'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same three fields so the activity keeps no view references once unbound.
        target.lyvideo_comment = null;
        target.forum_detail = null;
        target.mErrorLayout = null;
    }
}
