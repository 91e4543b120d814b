// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), class SpeechError: an error of the
// speech service: its code and text.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The text, with the code after it when showCode is true. */
    public String getPlainDescription(boolean showCode) {
        return showCode ? mDescription + "(错误码:" + mErrorCode + ")" : mDescription;
    }
}
