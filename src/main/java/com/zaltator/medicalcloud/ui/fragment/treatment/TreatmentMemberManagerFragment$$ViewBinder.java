/*
 * Binds the member management fragment's role row to its field and gives it a click handler. The
 * delete button gets a click handler only. unbind clears the one stored field.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class TreatmentMemberManagerFragment$$ViewBinder<T extends TreatmentMemberManagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The role row is found once and used both for the field cast and for the listener.
        view = finder.findRequiredView(source, R.id.treatment_member_role, "field 'treatment_member_role' and method 'treatment_member_role'");
        target.treatment_member_role = finder.castView(view, R.id.treatment_member_role, "field 'treatment_member_role'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view)
            {
                target.treatment_member_role();
            }
        });
        // btnDel is a click target only, so it has no field and unbind leaves it alone.
        view = finder.findRequiredView(source, R.id.btnDel, "method 'btnDel'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view)
            {
                target.btnDel();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.treatment_member_role = null;
    }
}
