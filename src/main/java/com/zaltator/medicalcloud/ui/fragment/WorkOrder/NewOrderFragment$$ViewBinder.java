/*
 * Wires the new work order screen to its layout. bind looks up each required child view by id
 * under the given source, casts it to the field's declared type and stores it on the target
 * fragment. For every view except the picture grid, it also installs a click listener that
 * forwards to the fragment's matching edit method. unbind clears the same eleven fields, so the
 * fragment must call bind before touching any of them and should not use them after unbind. The
 * description strings passed along name the field and method, so a missing view can be reported
 * clearly.
 */
package com.zaltator.medicalcloud.ui.fragment.WorkOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AutoHeightGridView;
import com.zaltator.medicalcloud.widget.ListViewItem;

public class NewOrderFragment$$ViewBinder<T extends NewOrderFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused for each lookup. Each block assigns the field before
     * attaching the listener, so the field is already set by the time any click can arrive. The
     * target is final because the anonymous listeners capture it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying this description when the id is absent
        // from the inflated layout, so adding or renaming an id in the layout needs a matching
        // change here.
        view = finder.findRequiredView(source, R.id.problem, "field 'mTVProblem' and method 'editProblem'");
        target.mTVProblem = finder.<TextView>castView(view, R.id.problem, "field 'mTVProblem'");
        // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap opens one
        // editor screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editProblem();
            }
        });
        view = finder.findRequiredView(source, R.id.ApparatusSN, "field 'mLVIApparatusSn' and method 'editApparatusSN'");
        target.mLVIApparatusSn = finder.<ListViewItem>castView(view, R.id.ApparatusSN, "field 'mLVIApparatusSn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editApparatusSN();
            }
        });
        view = finder.findRequiredView(source, R.id.ApparatusName, "field 'mLVIApparatusName' and method 'editApparatusName'");
        target.mLVIApparatusName = finder.<ListViewItem>castView(view, R.id.ApparatusName, "field 'mLVIApparatusName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editApparatusName();
            }
        });
        view = finder.findRequiredView(source, R.id.name, "field 'mLVIName' and method 'editName'");
        target.mLVIName = finder.<ListViewItem>castView(view, R.id.name, "field 'mLVIName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editName();
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'mLVIPhone' and method 'editPhone'");
        target.mLVIPhone = finder.<ListViewItem>castView(view, R.id.phone, "field 'mLVIPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editPhone();
            }
        });
        view = finder.findRequiredView(source, R.id.work_unit, "field 'mLVIWorkUnit' and method 'editWorkUnit'");
        target.mLVIWorkUnit = finder.<ListViewItem>castView(view, R.id.work_unit, "field 'mLVIWorkUnit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editWorkUnit();
            }
        });
        // This field name begins with a capital M and must match the fragment's field exactly.
        view = finder.findRequiredView(source, R.id.serve_way, "field 'MLVIServeWay' and method 'editServeWay'");
        target.MLVIServeWay = finder.<ListViewItem>castView(view, R.id.serve_way, "field 'MLVIServeWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editServeWay();
            }
        });
        view = finder.findRequiredView(source, R.id.serve_time, "field 'mLVIServeTime' and method 'editServeTime'");
        target.mLVIServeTime = finder.<ListViewItem>castView(view, R.id.serve_time, "field 'mLVIServeTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editServeTime();
            }
        });
        view = finder.findRequiredView(source, R.id.serve_address, "field 'mLVIServeAddress' and method 'editServeAddress'");
        target.mLVIServeAddress = finder.<ListViewItem>castView(view, R.id.serve_address, "field 'mLVIServeAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editServeAddress();
            }
        });
        // The picture grid is only stored; it gets no click listener here, so taps on the grid
        // itself call nothing in the fragment.
        target.mAGVPictureDisplay = finder.<AutoHeightGridView>castView(finder.<View>findRequiredView(source, R.id.picture_display, "field 'mAGVPictureDisplay'"), R.id.picture_display, "field 'mAGVPictureDisplay'");
        view = finder.findRequiredView(source, R.id.popPhoto, "field 'mIVPopPhoto' and method 'goToPhotoEdit'");
        target.mIVPopPhoto = finder.<ImageView>castView(view, R.id.popPhoto, "field 'mIVPopPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToPhotoEdit();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.mTVProblem = null;
        target.mLVIApparatusSn = null;
        target.mLVIApparatusName = null;
        target.mLVIName = null;
        target.mLVIPhone = null;
        target.mLVIWorkUnit = null;
        target.MLVIServeWay = null;
        target.mLVIServeTime = null;
        target.mLVIServeAddress = null;
        target.mAGVPictureDisplay = null;
        target.mIVPopPhoto = null;
    }
}
