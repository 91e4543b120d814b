/*
 * Carries one server reply: an error flag, message and type, an int creditData, and a
 * ResultDataBean holding a tip text and a URL. Plain fields and accessors only; nothing here links
 * isError to whether resultData is set.
 */
package com.zaltator.medicalcloud.bean;

public class ActivitysSquareInfo extends Entity {

    public String errorMessage;
    public int creditData;
    public boolean isError;
    public int errorType;
    public ResultDataBean resultData;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.errorMessage = ErrorMessage;
    }

    public int getCreditData() {
        return creditData;
    }

    public void setCreditData(int CreditData) {
        this.creditData = CreditData;
    }

    /**
     * Named isIsError because the field itself is called isError.
     */
    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean IsError) {
        this.isError = IsError;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int ErrorType) {
        this.errorType = ErrorType;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * A static nested payload, so it can be built without an outer instance. Both of its strings
     * may be null.
     */
    public static class ResultDataBean {

        public String Tip;
        public String URL;

        public String getTip() {
            return Tip;
        }

        public void setTip(String Tip) {
            this.Tip = Tip;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
