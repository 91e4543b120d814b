/*
 * Holds an operation's outcome: an error flag with message and type, a boolean result and an int
 * credit value.
 */
package com.zaltator.medicalcloud.bean;

public class DoGroupResult extends Entity {
    /**
     * Fields are lower-case, and the flag's getter is isIsError; nothing keeps errorMessage or
     * errorType in step with isError.
     */
    public boolean isError;
    public String errorMessage;
    public int errorType;
    public boolean resultData;
    /**
     * Stored as given, and zero when never set.
     */
    public int creditData;
    public boolean isIsError() {
        return isError;
    }
    public void setIsError(boolean isError) {
        this.isError = isError;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public int getErrorType() {
        return errorType;
    }
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
    public boolean isResultData() {
        return resultData;
    }
    public void setResultData(boolean resultData) {
        this.resultData = resultData;
    }
    public int getCreditData() {
        return creditData;
    }
    public void setCreditData(int creditData) {
        this.creditData = creditData;
    }
}
