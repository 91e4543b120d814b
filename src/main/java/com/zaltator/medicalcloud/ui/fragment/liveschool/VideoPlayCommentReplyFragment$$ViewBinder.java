/*
 * Wires the close button of the reply layout to the fragment's btn_close_video_comment method
 * after the parent binder's bindings run. The click goes through a debouncing listener, so rapid
 * repeated taps trigger it only once. Unbinding is left entirely to the parent binder.
 */
package com.zaltator.medicalcloud.ui.fragment.liveschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseListFragmentN$$ViewBinder;

public class VideoPlayCommentReplyFragment$$ViewBinder<T extends VideoPlayCommentReplyFragment> extends BaseListFragmentN$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted description if the inflated layout lacks this id.
        view = (View) finder.findRequiredView(source, R.id.btn_close_video_comment, "method 'btn_close_video_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_close_video_comment();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
