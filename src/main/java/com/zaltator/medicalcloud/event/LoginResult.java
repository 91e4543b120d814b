package com.zaltator.medicalcloud.event;

/**
 * Outcome of a login, posted on the EventBus by AuthHelper.autoLogin. AppStart also keeps one as
 * its own state: mode says which screen follows, finished says the result is in.
 */
public class LoginResult {

    public boolean success;
    public int code;
    public String message;
    public int mode;
    public boolean finished;

    public LoginResult() {
    }

    public LoginResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.finished = true;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
