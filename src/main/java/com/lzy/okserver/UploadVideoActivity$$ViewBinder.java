/*
 * Binds the upload activity's views and click handlers. bind looks up each view by id in the given
 * source and assigns it to the matching public field on the target, then wires three clickable
 * views to target methods. unbind clears the same five fields that bind filled.
 */
package com.lzy.okserver;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jph.takephoto.R;

public class UploadVideoActivity$$ViewBinder<T extends UploadVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source, so the layout must contain
        // every id looked up here. castView then checks that the found view fits the field's type.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, com.zaltator.medicalcloud.R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.select, "field 'select'");
        target.select = (Button) finder.castView(view, com.zaltator.medicalcloud.R.id.select, "field 'select'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.upload, "field 'upload'");
        target.upload = (Button) finder.castView(view, com.zaltator.medicalcloud.R.id.upload, "field 'upload'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.deleteAll, "field 'deleteAll' and method 'deleteAll'");
        target.deleteAll = (Button) finder.castView(view, com.zaltator.medicalcloud.R.id.deleteAll, "field 'deleteAll'");
        // DebouncingOnClickListener drops taps that come too close after one another, so a fast
        // double tap on deleteAll runs deleteAll only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.deleteAll(clickedView);
            }
        });
        // upload_test and upload_test2 get a click handler only, with no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.upload_test, "method 'upload_test'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.upload_test();
            }
        });
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.upload_test2, "method 'upload_test2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.upload_test2();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled; the click listeners stay set on the views.
        target.toolbar = null;
        target.recyclerView = null;
        target.select = null;
        target.upload = null;
        target.deleteAll = null;
    }
}
