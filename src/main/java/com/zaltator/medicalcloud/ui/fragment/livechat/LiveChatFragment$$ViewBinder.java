/*
 * Wires LiveChatFragment's extra views after the base list binder has run. The input trigger and
 * the custom-message button each get a field and a debounced tap handler, and the send label gets
 * a field. unbind clears the same three fields after the superclass clears its own.
 */
package com.zaltator.medicalcloud.ui.fragment.livechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseUpFetchListFragment$$ViewBinder;

public class LiveChatFragment$$ViewBinder<T extends LiveChatFragment> extends BaseUpFetchListFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binder runs first, so its fields are set before this class adds its own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this description when the id is missing from the layout. The
        // view is stored as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.show_input_dialog, "field 'show_input_dialog' and method 'showInputDialog'");
        target.show_input_dialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInputDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.add_custom_msg, "field 'addCustomMsg' and method 'addCustomMsg'");
        target.addCustomMsg = finder.castView(view, R.id.add_custom_msg, "field 'addCustomMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCustomMsg();
            }
        });
        target.tvSend =
                finder.castView(finder.findRequiredView(source, R.id.confirm_btn, "field 'tvSend'"), R.id.confirm_btn, "field 'tvSend'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.show_input_dialog = null;
        target.addCustomMsg = null;
        target.tvSend = null;

    }
}
