/*
 * Holds a reply with an error flag, error type and message, an integer creditData and a resultData
 * object. Plain field holder with matching getters and setters.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class CooperationScoreResult extends Entity {
    public String errorMessage;
    public int errorType;
    public boolean isError;
    public int creditData;
    public ResultDataBean resultData;

    public int getCreditData() {
        return creditData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public boolean isIsError() {
        return isError;
    }

    public void setCreditData(int creditData) {
        this.creditData = creditData;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Declares no fields, so an instance carries no data beyond whether resultData is null.
     */
    public static class ResultDataBean {
    }
}
