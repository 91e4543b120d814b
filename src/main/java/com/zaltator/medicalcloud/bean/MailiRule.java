/*
 * Holds one credit rule as public fields paired with getters and setters, with no logic between
 * them. A value passed to a setter is read back unchanged by the matching getter, and the fields
 * can also be written directly. The boolean flags use the isIsX/setIsX accessor form, and the time
 * fields are kept as raw strings with no parsing.
 */
package com.zaltator.medicalcloud.bean;

public class MailiRule extends Entity {

	
	/**
	 * Two shared type codes, 1 and 0. Nothing in this class checks CreditRuleType against them, so
	 * that field accepts any int.
	 */
	public static int RULE_TYPE_NEW = 1;
	public static int RULE_TYPE_DAY = 0;

	public int CreditRuleID;
	public String CreditRuleName;
	public int CreditRuleType;
	public String CreditRuleContent;
	public int CreditValue;
	/**
	 * Each upper-limit flag pairs with the value field that follows it: IsSetCreditUpper with
	 * CreditUpperValue, and IsSetExperienceUpper with ExperienceUpperPoint. This class never reads
	 * a flag to decide whether its limit applies.
	 */
	public boolean IsSetCreditUpper;
	public int CreditUpperValue;
	public int ExperiencePoint;
	public boolean IsSetExperienceUpper;
	public int ExperienceUpperPoint;
	/**
	 * Start and end times are unparsed strings, so their format is whatever the source supplied,
	 * and nothing here keeps the start before the end.
	 */
	public String StartCreditTime;
	public String EndCreditTime;
	public int ExecuteCount;
	public boolean IsDeleted;
	public String DeleteTime;
	public int CreditRuleMapID;

	public String getCreditRuleContent() {
		return CreditRuleContent;
	}

	public int getCreditRuleID() {
		return CreditRuleID;
	}

	public int getCreditRuleMapID() {
		return CreditRuleMapID;
	}

	public String getCreditRuleName() {
		return CreditRuleName;
	}

	public int getCreditRuleType() {
		return CreditRuleType;
	}

	public int getCreditUpperValue() {
		return CreditUpperValue;
	}

	public int getCreditValue() {
		return CreditValue;
	}

	public String getDeleteTime() {
		return DeleteTime;
	}

	public String getEndCreditTime() {
		return EndCreditTime;
	}

	public int getExecuteCount() {
		return ExecuteCount;
	}

	public int getExperiencePoint() {
		return ExperiencePoint;
	}

	public int getExperienceUpperPoint() {
		return ExperienceUpperPoint;
	}

	public String getStartCreditTime() {
		return StartCreditTime;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public boolean isIsSetCreditUpper() {
		return IsSetCreditUpper;
	}

	public boolean isIsSetExperienceUpper() {
		return IsSetExperienceUpper;
	}

	public void setCreditRuleContent(String creditRuleContent) {
		CreditRuleContent = creditRuleContent;
	}

	public void setCreditRuleID(int creditRuleID) {
		CreditRuleID = creditRuleID;
	}

	public void setCreditRuleMapID(int creditRuleMapID) {
		CreditRuleMapID = creditRuleMapID;
	}

	public void setCreditRuleName(String creditRuleName) {
		CreditRuleName = creditRuleName;
	}

	public void setCreditRuleType(int creditRuleType) {
		CreditRuleType = creditRuleType;
	}

	public void setCreditUpperValue(int creditUpperValue) {
		CreditUpperValue = creditUpperValue;
	}

	public void setCreditValue(int creditValue) {
		CreditValue = creditValue;
	}

	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}

	public void setEndCreditTime(String endCreditTime) {
		EndCreditTime = endCreditTime;
	}

	public void setExecuteCount(int executeCount) {
		ExecuteCount = executeCount;
	}

	public void setExperiencePoint(int experiencePoint) {
		ExperiencePoint = experiencePoint;
	}

	public void setExperienceUpperPoint(int experienceUpperPoint) {
		ExperienceUpperPoint = experienceUpperPoint;
	}

	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}

	public void setIsSetCreditUpper(boolean isSetCreditUpper) {
		IsSetCreditUpper = isSetCreditUpper;
	}

	public void setIsSetExperienceUpper(boolean isSetExperienceUpper) {
		IsSetExperienceUpper = isSetExperienceUpper;
	}

	public void setStartCreditTime(String startCreditTime) {
		StartCreditTime = startCreditTime;
	}

}
