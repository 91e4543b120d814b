/*
 * Wires the reply panel's close button to the fragment's close handler after the base list binder
 * has bound its own views. Unbinding only defers to the base binder, since no fields are set here.
 */
package com.zaltator.medicalcloud.ui.fragment.livehistory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseListFragmentN$$ViewBinder;

public class LiveHistoryCommentReplyFragment$$ViewBinder<T extends LiveHistoryCommentReplyFragment> extends BaseListFragmentN$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.btn_close_video_comment, "method 'btn_close_video_comment'");
        // ButterKnife's debouncing listener ignores clicks that follow too closely on an earlier
        // one, so a double tap posts the close event once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_close_video_comment();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
