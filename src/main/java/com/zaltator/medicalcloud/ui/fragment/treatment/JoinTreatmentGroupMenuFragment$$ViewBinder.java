/*
 * Connects the join menu's two buttons to the fragment's click methods through ButterKnife. For
 * each button, bind looks up the required view in the source and installs a debouncing listener
 * that forwards the click to the target. unbind has nothing to clear because no view is stored in
 * a field.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class JoinTreatmentGroupMenuFragment$$ViewBinder<T extends JoinTreatmentGroupMenuFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description string names the method, so if the layout lacks this id, ButterKnife's
        // error says which binding failed.
        view = (View) finder.findRequiredView(source, R.id.btn_scan_qrcode, "method 'btn_scan_qrcode'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view) {
                target.btn_scan_qrcode();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.treatment_join_precise_search_id, "method 'treatment_join_precise_search_id'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view) {
                target.treatment_join_precise_search_id();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
    }
}
