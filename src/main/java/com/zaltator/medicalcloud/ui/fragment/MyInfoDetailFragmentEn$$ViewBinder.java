/*
 * Connects a MyInfoDetailFragmentEn's layout to its public row fields and routes a click on each
 * row to the matching click method, using ButterKnife's Finder. bind looks up each id in source,
 * stores the row view in the target field and attaches a click listener to it. unbind clears those
 * fields again. bind must run before the fragment touches any of these fields, and every id looked
 * up here must exist in the inflated layout.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class MyInfoDetailFragmentEn$$ViewBinder<T extends MyInfoDetailFragmentEn> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and castView fails when the
        // view is not an AvatarView; the quoted description names the field in either error.
        target.ivAvatar = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.user_avatar, "field 'ivAvatar'"), R.id.user_avatar, "field 'ivAvatar'");
        // One local view is reused for each row: it is looked up, stored in its field, and then
        // given its listener before the next lookup replaces it.
        View view = (View) finder.findRequiredView(source, R.id.user_account, "field 'tvAccount' and method 'clickUserAccount'");
        target.tvAccount = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap does not open two editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is captured by the listener, so the row keeps calling back into this
                // fragment for as long as the view has the listener.
                target.clickUserAccount();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_nickname, "field 'tvNickName' and method 'clickUserNickname'");
        target.tvNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserNickname();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_sex, "field 'tvSex' and method 'clickUserSex'");
        target.tvSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserSex();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_birth_date, "field 'tvBirthdate' and method 'clickUserBirthdate'");
        target.tvBirthdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserBirthdate();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_location, "field 'tvLocation' and method 'clickUserLocation'");
        target.tvLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserLocation();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_organization, "field 'tvOrganization' and method 'clickUserOrganization'");
        target.tvOrganization = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserOrganization();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_address, "field 'tvAddress' and method 'clickUserAddress'");
        target.tvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserAddress();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_phone, "field 'tvPhone' and method 'clickUserPhone'");
        target.tvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserPhone();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_first_name, "field 'tvUserFirstName' and method 'clickUserFirstName'");
        target.tvUserFirstName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserFirstName();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_last_name, "field 'tvUserLastName' and method 'clickUserLastName'");
        target.tvUserLastName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserLastName();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_avatar_clc, "method 'clickUserAvatarClc'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The avatar click area gets only a listener and no field, so unbind has nothing
                // to clear for it.
                target.clickUserAvatarClc();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are set back to null; the click listeners stay attached to the views and
        // still reference target.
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
    }
}
