/*
 * Connects a MissionItem's child views to its public fields and routes their clicks to its
 * methods. bind looks up each required view by id in source and casts it into the matching target
 * field. It also attaches click listeners, so the rule text, the more arrow and the
 * understand-rule view all call toggleRuleViewShow, and the go button calls go2MissionActivity.
 * unbind clears the seven fields again.
 */
package com.zaltator.medicalcloud.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class MissionItem$$ViewBinder<T extends MissionItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and the quoted description names the field
        // or method in that error, so a layout missing any of these ids breaks binding.
        view = finder.findRequiredView(source, R.id.mission_item_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.mission_item_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.mission_item_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.mission_item_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.mission_item_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.mission_item_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.mission_item_rule, "field 'tvRule' and method 'toggleRuleViewShow'");
        target.tvRule = finder.castView(view, R.id.mission_item_rule, "field 'tvRule'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap toggles the rule only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toggleRuleViewShow();
            }
        });
        view = finder.findRequiredView(source, R.id.mission_item_finish, "field 'ivFinish'");
        target.ivFinish = finder.castView(view, R.id.mission_item_finish, "field 'ivFinish'");
        view = finder.findRequiredView(source, R.id.mission_item_go, "field 'tvGO' and method 'go2MissionActivity'");
        target.tvGO = finder.castView(view, R.id.mission_item_go, "field 'tvGO'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.go2MissionActivity(p0);
            }
        });
        // The more arrow shares the toggle with the rule text and the understand-rule view, so
        // tapping any of the three flips the same state.
        view = finder.findRequiredView(source, R.id.mission_item_more, "field 'ivMore' and method 'toggleRuleViewShow'");
        target.ivMore = finder.castView(view, R.id.mission_item_more, "field 'ivMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toggleRuleViewShow();
            }
        });
        // This view has only a click handler and no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.mission_item_2_understand_rule, "method 'toggleRuleViewShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toggleRuleViewShow();
            }
        });
    }

    /**
     * Only the field references are nulled; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvRule = null;
        target.ivFinish = null;
        target.tvGO = null;
        target.ivMore = null;
    }
}
