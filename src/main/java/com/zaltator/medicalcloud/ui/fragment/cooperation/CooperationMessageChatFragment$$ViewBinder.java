/*
 * Extends the list binder for CooperationMessageChatFragment. bind calls super first so the list
 * views are bound, then binds the send button with a debounced click listener that calls
 * MessageSend, plus the message input. unbind also clears these two fields after the base fields.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseListFragment$$ViewBinder;

public class CooperationMessageChatFragment$$ViewBinder<T extends CooperationMessageChatFragment> extends BaseListFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Fails with an error naming tvSend and MessageSend if the layout lacks R.id.confirm_btn.
        view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'tvSend' and method 'MessageSend'");
        target.tvSend = (TextView) finder.castView(view, R.id.confirm_btn, "field 'tvSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.MessageSend();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_input_message, "field 'tvInputMessage'");
        target.tvInputMessage = (EditText) finder.castView(view, R.id.et_input_message, "field 'tvInputMessage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tvSend = null;
        target.tvInputMessage = null;
    }
}
