package com.zaltator.medicalcloud.api.presenter;

import com.zaltator.medicalcloud.view.LoginView;

/**
 * The presenter of the login by name and password (ApiClient.requestLogin): the same handling of
 * the session reply as {@link LoginPresenter}.
 */
public class RegisterPresenter extends LoginPresenter {

    public RegisterPresenter(LoginView view) {
        super(view);
    }
}
