/*
 * Wires RegisterActivity's views to its fields and click handlers through ButterKnife's ViewBinder
 * contract. bind looks up each view by resource id in the source through the Finder and casts it
 * to the field's declared type. It assigns each view on the target, routes both commit buttons to
 * the target's onClick, and routes the account_type view to account_type(). unbind clears every
 * field that bind set, so the activity keeps no references to the old view tree; callers pair bind
 * with a later unbind.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;
import com.zaltator.medicalcloud.widget.RegisterEditText;
import com.zaltator.medicalcloud.widget.ValidPhoneView;

/**
 * The bound T extends RegisterActivity lets the binder assign the activity's public fields
 * directly, with no reflection.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Button button;
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field in that error. Plain View fields need no castView step.
        View view = (View) finder.findRequiredView(source, R.id.country_code_default, "field 'country_code_default'");
        target.country_code_default = view;
        view = (View) finder.findRequiredView(source, R.id.divide_country_code, "field 'divide_country_code'");
        target.divide_country_code = view;
        view = (View) finder.findRequiredView(source, R.id.ll_country_code, "field 'll_country_code'");
        target.ll_country_code = view;
        // castView checks the found view against the field's declared widget class, and reuses the
        // description in its error if the layout holds a different class at this id.
        RegisterEditText editText = (RegisterEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_country_code, "field 'countryCode'"), R.id.et_country_code, "field 'countryCode'");
        target.countryCode = editText;
        editText = (RegisterEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_nickname, "field 'metNickname'"), R.id.et_nickname, "field 'metNickname'");
        target.metNickname = editText;
        editText = (RegisterEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = editText;
        editText = (RegisterEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'"), R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = editText;
        editText = (RegisterEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_verificationCode, "field 'mEtVerificationCode'"), R.id.et_verificationCode, "field 'mEtVerificationCode'");
        target.mEtVerificationCode = editText;
        ValidPhoneView validPhoneView = (ValidPhoneView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sendCode, "field 'mTvSendCode'"), R.id.tv_sendCode, "field 'mTvSendCode'");
        target.mTvSendCode = validPhoneView;
        // The description names both the field and the method because this id also carries the
        // onClick binding.
        button = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_commit_register, "field 'btnCommitRegister' and method 'onClick'"), R.id.btn_commit_register, "field 'btnCommitRegister'");
        target.btnCommitRegister = button;
        // A final copy lets the anonymous listeners capture the target; all three listeners below
        // share it.
        final T t = target;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // pending, so a quick double tap triggers one commit.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        // This listener calls the same handler as the register button; onClick tells the two apart
        // by v.getId().
        button = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_commit_find_password, "field 'btnCommitFindPassword' and method 'onClick'"), R.id.btn_commit_find_password, "field 'btnCommitFindPassword'");
        target.btnCommitFindPassword = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        LinearLayout linearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.nickname_input, "field 'llNicknameInput'"), R.id.nickname_input, "field 'llNicknameInput'");
        target.llNicknameInput = linearLayout;
        view = (View) finder.findRequiredView(source, R.id.nickname_input_divide, "field 'vNicknameDivide'");
        target.vNicknameDivide = view;
        LineControllerViewMy lineControllerViewMy = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.lcv_account_type, "field 'lcv_account_type'"), R.id.lcv_account_type, "field 'lcv_account_type'");
        target.lcv_account_type = lineControllerViewMy;
        // account_type stays a plain View because the activity only changes its visibility and
        // listens for its clicks.
        view = (View) finder.findRequiredView(source, R.id.account_type, "field 'account_type' and method 'account_type'");
        target.account_type = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument handler, so the clicked view is not passed on.
                t.account_type();
            }
        });
    }

    /**
     * Nulls the same fifteen fields that bind assigned. The click listeners stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.country_code_default = null;
        target.divide_country_code = null;
        target.ll_country_code = null;
        target.countryCode = null;
        target.metNickname = null;
        target.mEtPhone = null;
        target.mEtPassword = null;
        target.mEtVerificationCode = null;
        target.mTvSendCode = null;
        target.btnCommitRegister = null;
        target.btnCommitFindPassword = null;
        target.llNicknameInput = null;
        target.vNicknameDivide = null;
        target.lcv_account_type = null;
        target.account_type = null;
    }
}
