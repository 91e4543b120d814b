/*
 * Connects the fragment to its layout: for each of the two rows it finds the view in the source,
 * casts it to LineControllerViewMy into the public field of the same name and attaches a debounced
 * click listener that calls the fragment method of that name. bind must run before those fields
 * are used, and unbind clears them so the fragment holds no view references afterwards.
 */
package com.zaltator.medicalcloud.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

public class AuthenticationFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.my.AuthenticationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field and method if the layout lacks
        // this id, so the layout and these ids must stay in step.
        view = (View) finder.findRequiredView(source, R.id.type_of_certificate, "field 'type_of_certificate' and method 'type_of_certificate'");
        target.type_of_certificate =  (LineControllerViewMy) finder.castView(view, R.id.type_of_certificate, "field 'type_of_certificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.type_of_certificate();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.document_certification, "field 'document_certification' and method 'document_certification'");
        target.document_certification = (LineControllerViewMy) finder.castView(view, R.id.document_certification, "field 'document_certification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.document_certification();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.type_of_certificate = null;
        target.document_certification = null;
    }
}
