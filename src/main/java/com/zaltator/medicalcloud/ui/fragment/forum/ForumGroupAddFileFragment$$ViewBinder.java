/*
 * Connects the fragment's views to its fields and its attach button to a click handler. For each
 * view, bind looks up the required view by id in the source, casts it to the field's type and
 * assigns it to the target. The attach button gets a debouncing listener that calls the target's
 * btn_forum_attachment. unbind clears the three view fields but leaves the button's listener in
 * place.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class ForumGroupAddFileFragment$$ViewBinder<T extends ForumGroupAddFileFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view0 = (View) finder.findRequiredView(source, R.id.rv_forum_attachment, "field 'rv_forum_attachment'");
        target.rv_forum_attachment = (RecyclerView) finder.castView(view0, R.id.rv_forum_attachment, "field 'rv_forum_attachment'");
        View view1 = (View) finder.findRequiredView(source, R.id.tv_attachment, "field 'tv_attachment'");
        target.tv_attachment = (TextView) finder.castView(view1, R.id.tv_attachment, "field 'tv_attachment'");
        View view2 = (View) finder.findRequiredView(source, R.id.input_file_name, "field 'input_file_name'");
        target.input_file_name = (EditText) finder.castView(view2, R.id.input_file_name, "field 'input_file_name'");
        // The button is not stored in a field; it is only looked up so that the click handler can
        // be attached.
        View view3 = (View) finder.findRequiredView(source, R.id.btn_forum_attachment, "method 'btn_forum_attachment'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_forum_attachment();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields that bind assigned are cleared here, so the fragment must not touch
        // these views after unbind.
        target.rv_forum_attachment = null;
        target.tv_attachment = null;
        target.input_file_name = null;
    }
}
