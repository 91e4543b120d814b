/*
 * Holds the result of an image check call: an error flag with a type and message, a credit count
 * and an untyped result payload.
 */
package com.zaltator.medicalcloud.bean;

public class ImageCheckInfo extends Entity{


    /**
     * errorType : 0
     * isError : false
     * resultData : null
     * creditData : 0
     * errorMessage :
     */

    public int errorType;
    /**
     * isError, errorType and errorMessage are plain fields, and nothing in this class ties the
     * flag to the other two.
     */
    public boolean isError;
    /**
     * resultData is an Object, so whatever the response puts there, including null as in the
     * sample above, is kept unconverted.
     */
    public Object resultData;
    public int creditData;
    public String errorMessage;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    /**
     * The getter is named isIsError, with setIsError as its pair.
     */
    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }

    public int getCreditData() {
        return creditData;
    }

    public void setCreditData(int creditData) {
        this.creditData = creditData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
