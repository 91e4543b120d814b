/*
 * Connects an UploadVideoAdapter3.ViewHolder to its row layout. bind looks up each required child
 * view in the source and casts it into the matching holder field. It also attaches debounced click
 * listeners that forward the upload, remove and restart buttons to the holder methods of the same
 * names. unbind then clears the eight view fields. The three click listeners stay on their views,
 * and the remove and restart views are never stored in fields.
 */
package com.lzy.okserver;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcamera.R;

public class UploadVideoAdapter3$ViewHolder$$ViewBinder<T extends UploadVideoAdapter3.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local reference is reused for every lookup, so each listener below attaches to the
        // view found just before it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.name, "field 'name'");
        target.name = finder.castView(view, com.zaltator.medicalcloud.R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.priority, "field 'priority'");
        target.priority = finder.castView(view, com.zaltator.medicalcloud.R.id.priority, "field 'priority'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.downloadSize, "field 'downloadSize'");
        target.downloadSize = finder.castView(view, com.zaltator.medicalcloud.R.id.downloadSize, "field 'downloadSize'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.tvProgress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, com.zaltator.medicalcloud.R.id.tvProgress, "field 'tvProgress'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.netSpeed, "field 'netSpeed'");
        target.netSpeed = finder.castView(view, com.zaltator.medicalcloud.R.id.netSpeed, "field 'netSpeed'");
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.pbProgress, "field 'pbProgress'");
        target.pbProgress = finder.castView(view, com.zaltator.medicalcloud.R.id.pbProgress, "field 'pbProgress'");
        // The upload view is both a field and a click target, so its lookup message names both,
        // and the same view gets the listener that follows.
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.upload, "field 'upload' and method 'upload'");
        target.upload = finder.castView(view, com.zaltator.medicalcloud.R.id.upload, "field 'upload'");
        // DebouncingOnClickListener filters rapid repeated taps before doClick runs, so a quick
        // double tap does not call upload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload();
            }
        });
        // remove and restart are only click targets with no holder field, so they are looked up
        // but never cast or stored, and unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.remove, "method 'remove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.remove();
            }
        });
        view = (View) finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.restart, "method 'restart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restart();
            }
        });
    }

    /**
     * Nulling the fields drops the holder's references to the row views, but the listeners set in
     * bind remain attached.
     */
    @Override
    public void unbind(T target) {
        target.icon = null;
        target.name = null;
        target.priority = null;
        target.downloadSize = null;
        target.tvProgress = null;
        target.netSpeed = null;
        target.pbProgress = null;
        target.upload = null;
    }
}
