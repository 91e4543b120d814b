/*
 * Carries one coupon's data as plain fields with matching getters and setters and no logic between
 * them. Times are kept as strings, and status, type and usage values as bare ints, so any parsing
 * or meaning of codes happens in the code that reads the bean. Unset fields keep Java defaults: 0
 * for ints, false for booleans and null for strings.
 */
package com.zaltator.medicalcloud.bean.coupon;

import com.zaltator.medicalcloud.bean.Entity;

/**
 * 票券卡片实体类
 */
public class CardCoupon extends Entity {
	public int BindUserID;
	public String CouponDescription;
	public int CouponID;
	public String CouponIcon;
	public int CouponStatus;
	public String CouponTitle;
	public int CouponType;
	public String CouponValue;
	/**
	 * CreateTime, DeleteTime, ExpirationTime and StartTime are stored exactly as set. Nothing here
	 * checks their format or that the start comes before the expiration.
	 */
	public String CreateTime;
	public String DeleteTime;
	/**
	 * EffectiveTimes is a plain int with no bounds, and nothing here counts it down or stops it
	 * going negative.
	 */
	public int EffectiveTimes;
	public String ExchangeCode;
	public String ExpirationTime;
	/**
	 * HasExchange and IsDeleted default to false, so a bean never set reads as not exchanged and
	 * not deleted.
	 */
	public boolean HasExchange;
	public boolean IsDeleted;
	public String LinkUrl;
	public int OffeUserID;
	public String StartTime;
	public int UsingType;

	/* Getter methods */
	public int getBindUserID() {
		return BindUserID;
	}

	public String getCouponDescription() {
		return CouponDescription;
	}

	public int getCouponID() {
		return CouponID;
	}

	public String getCouponIcon() {
		return CouponIcon;
	}

	public int getCouponStatus() {
		return CouponStatus;
	}

	public String getCouponTitle() {
		return CouponTitle;
	}

	public int getCouponType() {
		return CouponType;
	}

	public String getCouponValue() {
		return CouponValue;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDeleteTime() {
		return DeleteTime;
	}

	public int getEffectiveTimes() {
		return EffectiveTimes;
	}

	public String getExchangeCode() {
		return ExchangeCode;
	}

	public String getExpirationTime() {
		return ExpirationTime;
	}

	/**
	 * Under the JavaBeans naming rule, this getter and setHasExchange form the property
	 * hasExchange, and isIsDeleted with setIsDeleted form isDeleted, so the doubled prefix keeps
	 * each pair matched.
	 */
	public boolean isHasExchange() {
		return HasExchange;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public int getOffeUserID() {
		return OffeUserID;
	}

	public String getStartTime() {
		return StartTime;
	}

	public int getUsingType() {
		return UsingType;
	}

	public void setBindUserID(int value) {
		this.BindUserID = value;
	}

	public void setCouponDescription(String value) {
		this.CouponDescription = value;
	}

	public void setCouponID(int value) {
		this.CouponID = value;
	}

	public void setCouponIcon(String value) {
		this.CouponIcon = value;
	}

	public void setCouponStatus(int value) {
		this.CouponStatus = value;
	}

	public void setCouponTitle(String value) {
		this.CouponTitle = value;
	}

	public void setCouponType(int value) {
		this.CouponType = value;
	}

	public void setCouponValue(String value) {
		this.CouponValue = value;
	}

	public void setCreateTime(String value) {
		this.CreateTime = value;
	}

	public void setDeleteTime(String value) {
		this.DeleteTime = value;
	}

	public void setEffectiveTimes(int value) {
		this.EffectiveTimes = value;
	}

	public void setExchangeCode(String value) {
		this.ExchangeCode = value;
	}

	public void setExpirationTime(String value) {
		this.ExpirationTime = value;
	}

	public void setHasExchange(boolean value) {
		this.HasExchange = value;
	}

	public void setIsDeleted(boolean value) {
		this.IsDeleted = value;
	}

	public void setLinkUrl(String value) {
		this.LinkUrl = value;
	}

	public void setOffeUserID(int value) {
		this.OffeUserID = value;
	}

	public void setStartTime(String value) {
		this.StartTime = value;
	}

	public void setUsingType(int value) {
		this.UsingType = value;
	}

}
