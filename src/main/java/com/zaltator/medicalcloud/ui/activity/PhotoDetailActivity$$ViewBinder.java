/*
 * Connects the activity's four annotated view fields to their layout views and sends clicks on the
 * save, delete and back icons to the activity's handler methods. bind must run after the layout is
 * inflated so each id resolves. unbind clears the same four fields so the activity stops holding
 * the views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and this description string
        // is used only in that error message.
        view = finder.findRequiredView(source, R.id.tv_page_text, "field 'tvPageText'");
        target.tvPageText = finder.castView(view, R.id.tv_page_text, "field 'tvPageText'");
        view = finder.findRequiredView(source, R.id.iv_save_photo, "field 'ivSavePhoto' and method 'clickSavePhoto'");
        target.ivSavePhoto = finder.castView(view, R.id.iv_save_photo, "field 'ivSavePhoto'");
        // A debouncing listener ignores a further click until the earlier one has been handled on
        // the main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSavePhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'IVDel'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.IVDel();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'IVBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.IVBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvPageText = null;
        target.ivSavePhoto = null;
        target.ivDel = null;
        target.ivBack = null;
    }
}
