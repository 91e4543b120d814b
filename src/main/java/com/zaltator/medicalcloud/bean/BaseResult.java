/*
 * Carries a server reply with an error flag, message and type, an int creditData, and the payload
 * as a single string.
 */
package com.zaltator.medicalcloud.bean;

import android.text.TextUtils;

public class BaseResult extends Entity {

	public int creditData;
	public String errorMessage;
	public int errorType;
	public boolean isError;
	public String resultData;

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

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public boolean isIsError() {
		return isError;
	}

	public void setIsError(boolean isError) {
		this.isError = isError;
	}

	/**
	 * Turns null and "" into "", so callers of this getter never get null. Reading the public
	 * field directly can still give null.
	 */
	public String getResultData() {
		if (TextUtils.isEmpty(resultData)) {
			return "";
		}
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}
}
