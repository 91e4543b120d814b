/*
 * Looks up the three views LiveActivityNew needs by id in the given source and stores them in its
 * public fields; unbind clears those fields again.
 */
package com.lannerix.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.R;

public class LiveActivityNew$$ViewBinder<T extends LiveActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so the
        // layout must contain all three views; castView then converts to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.ly_bottom, "field 'ly_bottom'");
        target.ly_bottom = view;
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.ly_bottom = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
