/*
 * Binds the group detail fragment's views to its public fields and attaches click handlers to the
 * member row, the business status row and the apply button. Each view is looked up as required, so
 * a layout missing any of these ids fails at bind time instead of leaving a null field. castView
 * checks each view against the type of its field. unbind nulls every field that bind set, so the
 * fragment holds no views after they are released.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class TreatmentGroupDetailFragment$$ViewBinder<T extends TreatmentGroupDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Both calls get the same description, so any error names the field that could not be
        // bound.
        target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.treatment_group_id = finder.castView(finder.findRequiredView(source, R.id.treatment_group_id, "field 'treatment_group_id'"), R.id.treatment_group_id, "field 'treatment_group_id'");
        target.treatment_group_name = finder.castView(finder.findRequiredView(source, R.id.treatment_group_name, "field 'treatment_group_name'"), R.id.treatment_group_name, "field 'treatment_group_name'");
        target.treatment_group_introduction = finder.castView(finder.findRequiredView(source, R.id.treatment_group_introduction, "field 'treatment_group_introduction'"), R.id.treatment_group_introduction, "field 'treatment_group_introduction'");
        target.treatment_group_diagnostic = finder.castView(finder.findRequiredView(source, R.id.treatment_group_diagnostic, "field 'treatment_group_diagnostic'"), R.id.treatment_group_diagnostic, "field 'treatment_group_diagnostic'");
        target.treatment_group_inspection = finder.castView(finder.findRequiredView(source, R.id.treatment_group_inspection, "field 'treatment_group_inspection'"), R.id.treatment_group_inspection, "field 'treatment_group_inspection'");
        // For a row that is both a field and a click target, the view is found once and reused for
        // the cast and for the listener.
        view = finder.findRequiredView(source, R.id.treatment_group_member, "field 'treatment_group_member' and method 'treatment_group_member'");
        target.treatment_group_member = finder.castView(view, R.id.treatment_group_member, "field 'treatment_group_member'");
        // The debouncing listener ignores repeated taps in quick succession, so a double tap does
        // not open two dialogs or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view)
            {
                target.treatment_group_member();
            }
        });
        view = finder.findRequiredView(source, R.id.treatment_group_business_status, "field 'treatment_group_business_status' and method 'treatment_group_business_status'");
        target.treatment_group_business_status = finder.castView(view, R.id.treatment_group_business_status, "field 'treatment_group_business_status'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view)
            {
                target.treatment_group_business_status();
            }
        });
        target.empty_layout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'"), R.id.empty_layout, "field 'empty_layout'");
        view = finder.findRequiredView(source, R.id.btn_apply_join, "field 'btn_apply_join' and method 'btn_apply_join'");
        // btn_apply_join is declared as a plain View, so it is assigned without castView.
        target.btn_apply_join = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view)
            {
                target.btn_apply_join();
            }
        });
        // btn_exit_group is bound as a field only, with no click handler attached.
        target.btn_exit_group = finder.findRequiredView(source, R.id.btn_exit_group, "field 'btn_exit_group'");
    }

    @Override
    public void unbind(T target)
    {
        // Clears exactly the set of fields that bind assigned, so no stale view is kept.
        target.avatar = null;
        target.treatment_group_id = null;
        target.treatment_group_name = null;
        target.treatment_group_introduction = null;
        target.treatment_group_diagnostic = null;
        target.treatment_group_inspection = null;
        target.treatment_group_member = null;
        target.treatment_group_business_status = null;
        target.empty_layout = null;
        target.btn_apply_join = null;
        target.btn_exit_group = null;
    }
}
