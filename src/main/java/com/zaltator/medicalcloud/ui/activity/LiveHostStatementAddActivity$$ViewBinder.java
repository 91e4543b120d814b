/*
 * Butter Knife binder for LiveHostStatementAddActivity that looks up eight views by id, casts them
 * and stores them in the activity's fields. It also wires btn_addPhoto to the activity's onClick,
 * and unbind clears the same eight fields. findRequiredView expects every id to be present in the
 * inflated layout, and the quoted field or method name is what its error report uses. The
 * activity's contentInput and gridView are not set here; the activity looks those up itself.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class LiveHostStatementAddActivity$$ViewBinder<T extends LiveHostStatementAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each binding is a lookup by id followed by a checked cast to the field's declared type,
        // so a layout whose view has a different class fails right here instead of at first use.
        target.llBottomLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'llBottomLayout'"), R.id.bottom_layout, "field 'llBottomLayout'");
        target.tvImportCase = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.importCase, "field 'tvImportCase'"), R.id.importCase, "field 'tvImportCase'");
        target.tvAddPhoto = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addPhoto, "field 'tvAddPhoto'"), R.id.addPhoto, "field 'tvAddPhoto'");
        target.ivIconForeOne = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iconForeOne, "field 'ivIconForeOne'"), R.id.iconForeOne, "field 'ivIconForeOne'");
        target.ivIconForeTow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iconForeTow, "field 'ivIconForeTow'"), R.id.iconForeTow, "field 'ivIconForeTow'");
        target.tvCaseInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_info, "field 'tvCaseInfo'"), R.id.case_info, "field 'tvCaseInfo'");
        target.tvCaseInfo_des = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_info_des, "field 'tvCaseInfo_des'"), R.id.case_info_des, "field 'tvCaseInfo_des'");
        target.tvCaseInfo_con = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.case_info_con, "field 'tvCaseInfo_con'"), R.id.case_info_con, "field 'tvCaseInfo_con'");
        ((View) finder.findRequiredView(source, R.id.btn_addPhoto, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // DebouncingOnClickListener drops a tap that follows another too quickly, so a
                // double tap on the add-photo button opens the permission check and picker once.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.llBottomLayout = null;
        target.tvImportCase = null;
        target.tvAddPhoto = null;
        target.ivIconForeOne = null;
        target.ivIconForeTow = null;
        target.tvCaseInfo = null;
        target.tvCaseInfo_des = null;
        target.tvCaseInfo_con = null;
    }
}
