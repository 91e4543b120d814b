/*
 * Binds the views of a CooperationCaseDetailInfoFragment. bind looks up each view by resource id
 * in the source, casts it and stores it in the matching target field. The three tabs and the
 * avatar also get a debounced click listener that calls the target's handler. unbind clears the
 * same nine fields. bind has to run before any handler or bound field is used.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.CollapsibleTextView;

public class CooperationCaseDetailInfoFragment$$ViewBinder<T extends CooperationCaseDetailInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field and method if the layout has no
        // view with this id, so a layout change shows up at bind time rather than as a later null.
        view = (View) finder.findRequiredView(source, R.id.tv_case_detail, "field 'mTabCaseDetail' and method 'onClickCaseDetail'");
        target.mTabCaseDetail = (TextView) finder.castView(view, R.id.tv_case_detail, "field 'mTabCaseDetail'");
        // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it,
        // so a fast double tap calls onClickCaseDetail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCaseDetail();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_user_comment, "field 'mTabUserComment' and method 'onClickUserComment'");
        target.mTabUserComment = (TextView) finder.castView(view, R.id.tv_user_comment, "field 'mTabUserComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserComment();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_relative_experts, "field 'mTabRelativeExpert' and method 'onClickRelativeExperts'");
        target.mTabRelativeExpert = (TextView) finder.castView(view, R.id.tv_relative_experts, "field 'mTabRelativeExpert'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRelativeExperts();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.icon_avatar, "field 'mAvatar' and method 'onClickAvatar'");
        target.mAvatar = (AvatarView) finder.castView(view, R.id.icon_avatar, "field 'mAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAvatar();
            }
        });
        // The five views from here on only display data, so they get a field but no listener.
        view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.topic, "field 'mTvTopic'");
        target.mTvTopic = (TextView) finder.castView(view, R.id.topic, "field 'mTvTopic'");
        view = (View) finder.findRequiredView(source, R.id.tv_create_time, "field 'mtvCreateTime'");
        target.mtvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'mtvCreateTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_cooperation_process, "field 'mTvCooperationProcess'");
        target.mTvCooperationProcess = (TextView) finder.castView(view, R.id.tv_cooperation_process, "field 'mTvCooperationProcess'");
        view = (View) finder.findRequiredView(source, R.id.tv_cooperation_info_content, "field 'mTvCooperationContent'");
        // The cast to CollapsibleTextView must match the widget declared in the layout, or bind
        // throws here.
        target.mTvCooperationContent = (CollapsibleTextView) finder.castView(view, R.id.tv_cooperation_info_content, "field 'mTvCooperationContent'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls every field that bind set, so the fragment no longer holds the views after
        // its view is torn down.
        target.mTabCaseDetail = null;
        target.mTabUserComment = null;
        target.mTabRelativeExpert = null;
        target.mAvatar = null;
        target.mName = null;
        target.mTvTopic = null;
        target.mtvCreateTime = null;
        target.mTvCooperationProcess = null;
        target.mTvCooperationContent = null;
    }
}
