/*
 * Binds the review fragment's views from an inflated layout into its public fields, wires its two
 * action buttons, and clears those fields on unbind. bind must run before the fragment touches any
 * field. Every view is required, so a missing id makes the lookup fail rather than leave the field
 * null.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

public class TreatmentUserJoinReviewFragment$$ViewBinder<T extends TreatmentUserJoinReviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up a view by id in source and casts it to the field's type. The
   * quoted description only names the field in the error reported when the view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = (AvatarView) finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = (View) finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = (LineControllerViewMy) finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
    view = (View) finder.findRequiredView(source, R.id.user_sex, "field 'user_sex'");
    target.user_sex = (LineControllerViewMy) finder.castView(view, R.id.user_sex, "field 'user_sex'");
    view = (View) finder.findRequiredView(source, R.id.user_first_name, "field 'user_first_name'");
    target.user_first_name = (LineControllerViewMy) finder.castView(view, R.id.user_first_name, "field 'user_first_name'");
    view = (View) finder.findRequiredView(source, R.id.user_last_name, "field 'user_last_name'");
    target.user_last_name = (LineControllerViewMy) finder.castView(view, R.id.user_last_name, "field 'user_last_name'");
    view = (View) finder.findRequiredView(source, R.id.user_organization, "field 'user_organization'");
    target.user_organization = (LineControllerViewMy) finder.castView(view, R.id.user_organization, "field 'user_organization'");
    view = (View) finder.findRequiredView(source, R.id.user_department, "field 'user_department'");
    target.user_department = (LineControllerViewMy) finder.castView(view, R.id.user_department, "field 'user_department'");
    view = (View) finder.findRequiredView(source, R.id.user_job_grade, "field 'user_job_grade'");
    target.user_job_grade = (LineControllerViewMy) finder.castView(view, R.id.user_job_grade, "field 'user_job_grade'");
    view = (View) finder.findRequiredView(source, R.id.user_job, "field 'user_job'");
    target.user_job = (LineControllerViewMy) finder.castView(view, R.id.user_job, "field 'user_job'");
    view = (View) finder.findRequiredView(source, R.id.user_mobile_phone, "field 'user_mobile_phone'");
    target.user_mobile_phone = (LineControllerViewMy) finder.castView(view, R.id.user_mobile_phone, "field 'user_mobile_phone'");
    view = (View) finder.findRequiredView(source, R.id.user_authentication, "field 'user_authentication'");
    target.user_authentication = (LineControllerViewMy) finder.castView(view, R.id.user_authentication, "field 'user_authentication'");
    // The two buttons are stored without a cast because their fields are typed as plain View. The
    // description names both the field and the click method bound to the same id.
    view = (View) finder.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'btn_refuse'");
    target.btn_refuse = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a task posted to the main thread re-enables them. This keeps near-simultaneous taps on
    // refuse and agree from both firing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_refuse();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'btn_agree'");
    target.btn_agree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_agree();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_processed, "field 'tv_processed'");
    target.tv_processed = (TextView) finder.castView(view, R.id.tv_processed, "field 'tv_processed'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views once its layout is gone. The
   * click listeners stay attached to the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.user_avatar = null;
    target.user_nickname = null;
    target.user_sex = null;
    target.user_first_name = null;
    target.user_last_name = null;
    target.user_organization = null;
    target.user_department = null;
    target.user_job_grade = null;
    target.user_job = null;
    target.user_mobile_phone = null;
    target.user_authentication = null;
    target.btn_refuse = null;
    target.btn_agree = null;
    target.tv_processed = null;
  }
}
