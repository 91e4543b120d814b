package com.zaltator.medicalcloud.view;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the login presenters report to: LoginActivity, and AuthHelper's auto login.
 */
public interface LoginView {

    Context getContext();

    /** The request starts. */
    void showProgress();

    /** The server accepted the login; the session is already stored. */
    void onLoginSuccess(JSONObject result, String message);

    /** The server refused the login. */
    void onFailure(int resultCode, JSONObject result, String message);

    /** The request failed (network, bad reply). */
    void onError(int resultCode, JSONObject result, String message);

    /** Any failure, after onFailure or onError. */
    void onLoginError();

    /** The request is over, whatever its outcome. */
    void onRequestFinished();
}
