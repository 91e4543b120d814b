/*
 * Connects LoginActivity's layout to its fields and click methods. It looks up required views,
 * casts three of them into login_tip, mEtUserName and mEtPassword, and attaches debounced
 * listeners. The login, register and forgot-password buttons call onClick, and the WeChat button
 * calls loginByWechat. unbind clears only the three fields; the listeners stay on their views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.LoginAutoCompleteEdit;
import com.zaltator.medicalcloud.widget.RegisterEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup carries a description of the field or method, which names the
        // binding in the error raised when the view is absent or has another type.
        view = (View) finder.findRequiredView(source, R.id.login_tip, "field 'login_tip'");
        target.login_tip = (TextView) finder.castView(view, R.id.login_tip, "field 'login_tip'");
        view = (View) finder.findRequiredView(source, R.id.et_username, "field 'mEtUserName'");
        target.mEtUserName = (LoginAutoCompleteEdit) finder.castView(view, R.id.et_username, "field 'mEtUserName'");
        view = (View) finder.findRequiredView(source, R.id.ret_login_password, "field 'mEtPassword'");
        target.mEtPassword = (RegisterEditText) finder.castView(view, R.id.ret_login_password, "field 'mEtPassword'");
        ((View) finder.findRequiredView(source, R.id.btn_login, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The three buttons share onClick, which tells them apart by view id.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_to_register, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_forget_password, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.wechat_login, "method 'loginByWechat'")).setOnClickListener(new DebouncingOnClickListener() {
            // The WeChat button calls loginByWechat directly, so that method keeps its own network
            // and install checks.
            @Override
            public void doClick(View v) {
                target.loginByWechat();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.login_tip = null;
        target.mEtUserName = null;
        target.mEtPassword = null;
    }
}
