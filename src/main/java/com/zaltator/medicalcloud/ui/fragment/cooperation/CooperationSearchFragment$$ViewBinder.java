/*
 * Extends the base list binder. bind first lets the parent bind its own views, then binds the
 * search EditText and attaches click listeners that forward taps on the back icon and the search
 * icon to OnclickBack and OnCooperationSearch. unbind mirrors this by calling the parent and then
 * clearing the text field.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseListFragment$$ViewBinder;

public class CooperationSearchFragment$$ViewBinder<T extends CooperationSearchFragment> extends BaseListFragment$$ViewBinder<T> {
    public CooperationSearchFragment$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etContentInput'");
        target.etContentInput = finder.castView(view, R.id.et_search, "field 'etContentInput'");

        view = finder.findRequiredView(source, R.id.icon_back, "method 'OnclickBack'");
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnclickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search, "method 'OnCooperationSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnCooperationSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.etContentInput = null;
    }
}
