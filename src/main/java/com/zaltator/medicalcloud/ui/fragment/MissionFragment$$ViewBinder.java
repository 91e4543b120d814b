/*
 * Connects MissionFragment's view fields to views found in the given source by resource id, and
 * releases them again. bind looks up each required view, casts it to the field's type and stores
 * it on the target. The record view also gets a click listener that calls go2CreditRecordFragment.
 * unbind nulls the same six fields so the fragment stops holding its views.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.CountView;

public class MissionFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.MissionFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field, and ButterKnife puts it in the exception it
        // throws when the view is missing or has the wrong type.
        target.CVBalance = (CountView) finder.castView((View) finder.findRequiredView(source, R.id.balance, "field 'CVBalance'"), R.id.balance, "field 'CVBalance'");
        target.LLDayMissionArea = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.day_mission_area, "field 'LLDayMissionArea'"), R.id.day_mission_area, "field 'LLDayMissionArea'");
        target.LLNewMissionArea = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.new_mission_area, "field 'LLNewMissionArea'"), R.id.new_mission_area, "field 'LLNewMissionArea'");
        target.tvRecharge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recharge, "field 'tvRecharge'"), R.id.recharge, "field 'tvRecharge'");
        // The record view is fetched once into a local so that both the field and the click
        // listener use that same instance.
        View view;
        view = (View) finder.findRequiredView(source, R.id.record, "field 'tvRecord' and method 'go2CreditRecordFragment'");
        target.tvRecord = (TextView) finder.castView(view, R.id.record, "field 'tvRecord'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap starts a single
        // record screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.go2CreditRecordFragment();
            }
        });
        target.tvShop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop, "field 'tvShop'"), R.id.shop, "field 'tvShop'");
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; unbind sets no listener to null.
        target.CVBalance = null;
        target.LLDayMissionArea = null;
        target.LLNewMissionArea = null;
        target.tvRecharge = null;
        target.tvRecord = null;
        target.tvShop = null;
    }
}
