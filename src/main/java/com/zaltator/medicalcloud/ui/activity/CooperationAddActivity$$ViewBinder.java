/*
 * Connects the activity's layout to its fields and click handlers. bind looks up seven views by
 * resource ID and stores each one in the matching field of the target activity. Three of those
 * views also get click listeners that call methods on the target. unbind clears the same seven
 * fields. bind has to run before the activity reads any of these fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.ListViewInScrollview;

/**
 * The type parameter accepts the activity or any subclass, so one binder can fill in the fields
 * declared on the activity class.
 */
public class CooperationAddActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.CooperationAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_case, "field 'mIVAddCase' and method 'go2SelectCaseActivity'");
    target.mIVAddCase = finder.castView(view, R.id.add_case, "field 'mIVAddCase'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap starts only one selection screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2SelectCaseActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.case_list, "field 'mLVCaseList'");
    target.mLVCaseList = finder.castView(view, R.id.case_list, "field 'mLVCaseList'");
    view = finder.findRequiredView(source, R.id.case_topic, "field 'mETCaseTopic'");
    target.mETCaseTopic = finder.castView(view, R.id.case_topic, "field 'mETCaseTopic'");
    view = finder.findRequiredView(source, R.id.case_description, "field 'mETCaseDescription'");
    target.mETCaseDescription = finder.castView(view, R.id.case_description, "field 'mETCaseDescription'");
    view = finder.findRequiredView(source, R.id.case_limit_time, "field 'mTVCaseLimitTime' and method 'showDateSelector'");
    target.mTVCaseLimitTime = finder.castView(view, R.id.case_limit_time, "field 'mTVCaseLimitTime'");
    // Tapping the deadline text opens the date picker through the target's showDateSelector.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateSelector();
      }
    });
    // The whole assistor area is clickable, so a tap anywhere in the flow layout opens the
    // assistor chooser.
    view = finder.findRequiredView(source, R.id.select_assistor_content, "field 'mFLSelectAssistorContent' and method 'go2ChooseAssistorActivity'");
    target.mFLSelectAssistorContent = finder.castView(view, R.id.select_assistor_content, "field 'mFLSelectAssistorContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2ChooseAssistorActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.select_assistor_hint, "field 'mTVSelectAssistorHint'");
    target.mTVSelectAssistorHint = finder.castView(view, R.id.select_assistor_hint, "field 'mTVSelectAssistorHint'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null releases the activity's hold on its views. The listeners set in
    // bind are left on the views.
    target.mIVAddCase = null;
    target.mLVCaseList = null;
    target.mETCaseTopic = null;
    target.mETCaseDescription = null;
    target.mTVCaseLimitTime = null;
    target.mFLSelectAssistorContent = null;
    target.mTVSelectAssistorHint = null;
  }
}
