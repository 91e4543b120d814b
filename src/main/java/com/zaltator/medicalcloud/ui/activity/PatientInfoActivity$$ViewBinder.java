/*
 * Binds and releases the list view of PatientInfoActivity for ButterKnife. bind looks up the
 * required view with id listView, casts it to ListView and stores it on the target; unbind clears
 * that field again.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class PatientInfoActivity$$ViewBinder<T extends PatientInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
