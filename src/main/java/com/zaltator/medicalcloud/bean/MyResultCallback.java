/*
 * Groups a resultData value of type T with an isError flag, errorMessage, errorType and an int
 * creditData. No method ties these together: isError stays false, resultData and errorMessage stay
 * null, and the ints stay 0 until a setter or a direct field write changes them.
 */
package com.zaltator.medicalcloud.bean;

public class MyResultCallback<T> {

	public boolean isError;
	public int creditData;

	public int getCreditData() {
		return creditData;
	}

	public void setCreditData(int creditData) {
		this.creditData = creditData;
	}

	public String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public T resultData;

	public T getResultData() {
		return resultData;
	}

	public void setResultData(T data) {
		resultData = data;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public int errorType;

}
