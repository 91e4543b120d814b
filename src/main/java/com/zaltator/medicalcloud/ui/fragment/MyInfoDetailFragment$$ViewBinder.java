/*
 * Binds the profile-detail fragment's rows to its fields and click handlers, and clears those
 * fields again on unbind. bind looks up each row by resource id through the finder, stores it on
 * the target and attaches a debouncing listener that forwards the click to the matching target
 * method. unbind nulls the same fields so the fragment stops holding views from a destroyed
 * layout. The description strings passed to findRequiredView name the field and method each id
 * serves, and the finder uses them when describing a required view it cannot find.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

/**
 * Typed on the fragment class so bind can write its public fields and call its public click
 * methods directly.
 */
public class MyInfoDetailFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.MyInfoDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the avatar is cast to its declared widget type; every other row is kept as a plain View
    // and read later through child ids.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.user_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.user_account, "field 'tvAccount' and method 'clickUserAccount'");
    target.tvAccount = view;
    // The ButterKnife debouncing listener ignores a further click that arrives before the first
    // one has been handled, so one tap cannot open the same editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'tvNickName' and method 'clickUserNickname'");
    target.tvNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.user_sex, "field 'tvSex' and method 'clickUserSex'");
    target.tvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserSex();
      }
    });
    view = finder.findRequiredView(source, R.id.user_birth_date, "field 'tvBirthdate' and method 'clickUserBirthdate'");
    target.tvBirthdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserBirthdate();
      }
    });
    view = finder.findRequiredView(source, R.id.user_location, "field 'tvLocation' and method 'clickUserLocation'");
    target.tvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.user_organization, "field 'tvOrganization' and method 'clickUserOrganization'");
    target.tvOrganization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserOrganization();
      }
    });
    view = finder.findRequiredView(source, R.id.user_address, "field 'tvAddress' and method 'clickUserAddress'");
    target.tvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'tvPhone' and method 'clickUserPhone'");
    target.tvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.user_first_name, "field 'tvUserFirstName' and method 'clickUserFirstName'");
    target.tvUserFirstName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserFirstName();
      }
    });
    view = finder.findRequiredView(source, R.id.user_last_name, "field 'tvUserLastName' and method 'clickUserLastName'");
    target.tvUserLastName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserLastName();
      }
    });
    view = finder.findRequiredView(source, R.id.user_department, "field 'user_department' and method 'clickUserDepartment'");
    target.user_department = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserDepartment();
      }
    });
    view = finder.findRequiredView(source, R.id.user_job_grade, "field 'user_job_grade' and method 'clickUserJobGrade'");
    target.user_job_grade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserJobGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.user_job, "field 'user_job' and method 'clickUserJob'");
    target.user_job = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserJob();
      }
    });
    // The certification row's handler is named differently from the other click methods, so its
    // description string names certification_status.
    view = finder.findRequiredView(source, R.id.user_certificate_status, "field 'user_certificate_status' and method 'certification_status'");
    target.user_certificate_status = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.certification_status();
      }
    });
    // This view gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_avatar_clc, "method 'clickUserAvatarClc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserAvatarClc();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvBirthdate = null;
    target.tvLocation = null;
    target.tvOrganization = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvUserFirstName = null;
    target.tvUserLastName = null;
    target.user_department = null;
    target.user_job_grade = null;
    target.user_job = null;
    target.user_certificate_status = null;
  }
}
