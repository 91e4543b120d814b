/*
 * Holds one credit order as plain values: the user, order and rule IDs, point and credit amounts,
 * two status codes, a description and two timestamps. Each setter only assigns, so nothing checks
 * status values, sign or consistency between the amounts. CreditRecordGrid pages lists of it.
 */
package com.zaltator.medicalcloud.bean;

public class CreditOrder extends Entity {
	public int UserID;
	public int CreditOrderID;
	/**
	 * Rule ID and rule map ID are independent ints.
	 */
	public int CreditRuleID;
	public int CreditRuleMapID;
	public int ExperiencePoint;
	/**
	 * Two separate int status fields; no status values are defined in this class.
	 */
	public int CreditsStatus;
	public int OrderStatus;
	/**
	 * Kept as an int like the other IDs; it is not derived from CreditOrderID.
	 */
	public int DuibaOrderNum;
	public int CreditValue;
	/**
	 * No unit or scale is given for these ints; they are stored exactly as set.
	 */
	public int ActualPrice;
	public String CreditDescription;
	/**
	 * Timestamps stay as unparsed strings.
	 */
	public String CreateTime;
	public String ModifyTime;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getCreditOrderID() {
		return CreditOrderID;
	}

	public void setCreditOrderID(int creditOrderID) {
		CreditOrderID = creditOrderID;
	}

	public int getCreditRuleID() {
		return CreditRuleID;
	}

	public void setCreditRuleID(int creditRuleID) {
		CreditRuleID = creditRuleID;
	}

	public int getCreditRuleMapID() {
		return CreditRuleMapID;
	}

	public void setCreditRuleMapID(int creditRuleMapID) {
		CreditRuleMapID = creditRuleMapID;
	}

	public int getExperiencePoint() {
		return ExperiencePoint;
	}

	public void setExperiencePoint(int experiencePoint) {
		ExperiencePoint = experiencePoint;
	}

	public int getCreditsStatus() {
		return CreditsStatus;
	}

	public void setCreditsStatus(int creditsStatus) {
		CreditsStatus = creditsStatus;
	}

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public int getDuibaOrderNum() {
		return DuibaOrderNum;
	}

	public void setDuibaOrderNum(int duibaOrderNum) {
		DuibaOrderNum = duibaOrderNum;
	}

	public int getCreditValue() {
		return CreditValue;
	}

	public void setCreditValue(int creditValue) {
		CreditValue = creditValue;
	}

	public int getActualPrice() {
		return ActualPrice;
	}

	public void setActualPrice(int actualPrice) {
		ActualPrice = actualPrice;
	}

	public String getCreditDescription() {
		return CreditDescription;
	}

	public void setCreditDescription(String creditDescription) {
		CreditDescription = creditDescription;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}
}
