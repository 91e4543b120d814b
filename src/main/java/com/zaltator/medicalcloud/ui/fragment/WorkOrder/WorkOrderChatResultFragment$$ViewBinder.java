/*
 * Wires the chat fragment's views after the base list binder has bound its own. The comment input
 * bar becomes a field, and a tap on it opens the input dialog. The confirm button becomes the send
 * label field. The photo button gets only a click handler, which starts the photo flow. Each
 * lookup is required, so a layout lacking one of these ids fails during binding rather than later
 * in the fragment.
 */
package com.zaltator.medicalcloud.ui.fragment.WorkOrder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseListFragment$$ViewBinder;

public class WorkOrderChatResultFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.WorkOrder.WorkOrderChatResultFragment>
        extends BaseListFragment$$ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base fields are bound first, so the inherited list views are set before this subclass
        // adds its own.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.input_comment_bar, "field 'mRLInputBar' and method 'showInputDialog'");
        target.mRLInputBar = finder.castView(view, R.id.input_comment_bar, "field 'mRLInputBar'");
        // DebouncingOnClickListener drops taps that come too quickly after the first, so a double
        // tap calls showInputDialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.showInputDialog();
                                    }
                                });
        target.tvSend = finder.castView((View) finder.findRequiredView(source, R.id.confirm_btn, "field 'tvSend'"), R.id.confirm_btn, "field 'tvSend'");
        ((View) finder.findRequiredView(source, R.id.sendPhoto, "method 'popPhoto'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popPhoto();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The base fields are cleared first, then these two, so the fragment keeps no references
        // to its destroyed views.
        super.unbind(target);
        target.mRLInputBar = null;
        target.tvSend = null;
    }
}
