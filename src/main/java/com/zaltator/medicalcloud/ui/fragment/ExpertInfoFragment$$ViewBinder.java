/*
 * Connects an ExpertInfoFragment to its inflated layout. bind looks up each required view by id
 * from the given source and stores it in the matching public field of the fragment. It also
 * attaches click listeners that call the fragment's edit, select and send methods. The fragment
 * must call bind after inflating its layout and before touching any of these fields, because its
 * own methods read them directly; unbind later sets every stored field back to null.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

/**
 * T is bounded by ExpertInfoFragment so bind and unbind can assign the fragment's public view
 * fields directly.
 */
public class ExpertInfoFragment$$ViewBinder<T extends ExpertInfoFragment> implements
    ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflation. The Finder resolves each id against source, which is the inflated
   * root view when the fragment binds itself. The quoted description passed to each lookup is used
   * in the exception thrown when the id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.expert_no, "field 'rlExpertNo'");
    // castView converts to the declared field type, so a layout element of an incompatible class
    // fails here at bind time rather than later inside the fragment.
    target.rlExpertNo = finder.castView(view, R.id.expert_no, "field 'rlExpertNo'");
    view = (View) finder.findRequiredView(source, R.id.apply_expert, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.apply_expert, "field 'btnApply'");
    view = (View) finder.findRequiredView(source, R.id.expert_exist, "field 'llExpert'");
    target.llExpert = finder.castView(view, R.id.expert_exist, "field 'llExpert'");
    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.user_avatar, "field 'ivAvatar'");
    view = (View) finder.findRequiredView(source, R.id.user_avatar_clc, "field 'rlAvatarClc'");
    target.rlAvatarClc = finder.castView(view, R.id.user_avatar_clc, "field 'rlAvatarClc'");
    view = (View) finder.findRequiredView(source, R.id.user_first_name, "field 'tvFirstName' and method 'editFirstName'");
    // Each info row is stored as a plain View without a cast because those fields are declared as
    // View; the fragment later finds the label and value TextViews inside it.
    target.tvFirstName = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one is
    // handled, so a double tap opens one editor, not two. In read-only mode the fragment later
    // disables these rows or replaces their listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editFirstName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_last_name, "field 'tvLastName' and method 'editLastName'");
    target.tvLastName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editLastName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_hospital, "field 'tvHospital' and method 'editHospitalInfo'");
    target.tvHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editHospitalInfo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_medical_lab, "field 'tvMedicalLab' and method 'selectMedicalLab'");
    target.tvMedicalLab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectMedicalLab();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_job_title, "field 'tvJobTitle' and method 'selectJobTitle'");
    target.tvJobTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectJobTitle();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_job, "field 'tvJob' and method 'editJob'");
    target.tvJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editJob();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_resume, "field 'tvResume' and method 'editResume'");
    target.tvResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editResume();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_good_at, "field 'tvGoodAt' and method 'editGoodAt'");
    target.tvGoodAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editGoodAt();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sendMessageLayout, "field 'rvSendMessage'");
    target.rvSendMessage = finder.castView(view, R.id.sendMessageLayout, "field 'rvSendMessage'");
    // The send-message button has no field; only its click handler is wired.
    view = (View) finder.findRequiredView(source, R.id.tv_send_message, "method 'sendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendMessage();
      }
    });
  }

  /**
   * Clears the fields only; listeners set in bind remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlExpertNo = null;
    target.btnApply = null;
    target.llExpert = null;
    target.ivAvatar = null;
    target.rlAvatarClc = null;
    target.tvFirstName = null;
    target.tvLastName = null;
    target.tvHospital = null;
    target.tvMedicalLab = null;
    target.tvJobTitle = null;
    target.tvJob = null;
    target.tvResume = null;
    target.tvGoodAt = null;
    target.rvSendMessage = null;
  }

}
