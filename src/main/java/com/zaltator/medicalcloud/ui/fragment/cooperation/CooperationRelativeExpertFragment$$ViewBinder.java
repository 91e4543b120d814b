/*
 * Binds the fragment's expert RecyclerView field to the view with id
 * cooperation_expert_recyclerView, and clears the field on unbind so the fragment keeps no
 * reference to a destroyed view.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class CooperationRelativeExpertFragment$$ViewBinder<T extends CooperationRelativeExpertFragment>
        implements ButterKnife.ViewBinder<T> {
    public CooperationRelativeExpertFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        // findRequiredView fails with the quoted field description if the inflated layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.cooperation_expert_recyclerView, "field 'mExpertRecyclerView'");
        target.mExpertRecyclerView = finder.castView(view, R.id.cooperation_expert_recyclerView, "field 'mExpertRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mExpertRecyclerView = null;
    }
}
