/*
 * Extends the coupon data with display details for two users: the one whose ID is in BindUserID
 * and the one in OffeUserID, each with an avatar, names and a nickname, plus expert flags and a
 * list of videos. It is only public fields with pass-through getters and setters, so a field and
 * its accessors share one value. The video list is stored by reference: the setter keeps the
 * caller's list and the getter hands back that same list, so a change made through either is seen
 * by both.
 */
package com.zaltator.medicalcloud.bean.coupon;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.VideoInfo;

import java.util.List;

public class CouponInfo extends Entity {
	public String BindAvatar;
	public String BindFirstName;
	public String BindLastName;
	public String BindNickname;
	/**
	 * BindUserID and OffeUserID are ints that default to 0, so here a bean whose user ID was never
	 * set cannot be told apart from one set to 0.
	 */
	public int BindUserID;
	public String CouponDescription;
	public int CouponID;
	public String CouponIcon;
	/**
	 * CouponStatus, CouponType and UsingType are bare int codes, and this class attaches no
	 * meaning or range to them.
	 */
	public int CouponStatus;
	public String CouponTitle;
	public int CouponType;
	public String CouponValue;
	/**
	 * All time fields are strings kept exactly as set, with no parsing or ordering check.
	 */
	public String CreateTime;
	public String DeleteTime;
	public int EffectiveTimes;
	public String ExchangeCode;
	public String ExpirationTime;
	public boolean HasExchange;
	public boolean IsDeleted;
	/**
	 * IsUltraExpert has no name prefix, unlike OffeIsUltraExpert. Its accessors are isUltraExpert
	 * and setUltraExpert, which under the JavaBeans rule name the property ultraExpert, not
	 * isUltraExpert.
	 */
	public boolean IsUltraExpert;
	public String LinkUrl;
	public String OffeAvatar;
	public String OffeFirstName;
	public boolean OffeIsUltraExpert;
	public String OffeLastName;
	public String OffeNickname;
	public int OffeUserID;
	public String StartTime;
	public int UsingType;
	/**
	 * VideoList stays null until set, so readers must handle null as well as an empty list.
	 */
	public List<VideoInfo> VideoList;

	/* Getter methods */
	public String getBindAvatar() {
		return BindAvatar;
	}

	public String getBindFirstName() {
		return BindFirstName;
	}

	public String getBindLastName() {
		return BindLastName;
	}

	public String getBindNickname() {
		return BindNickname;
	}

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
	 * isHasExchange with setHasExchange, and isIsDeleted with setIsDeleted, each form one
	 * JavaBeans property: hasExchange and isDeleted.
	 */
	public boolean isHasExchange() {
		return HasExchange;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public boolean isUltraExpert() {
		return IsUltraExpert;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getOffeAvatar() {
		return OffeAvatar;
	}

	public String getOffeFirstName() {
		return OffeFirstName;
	}

	/**
	 * This name keeps the field's Is after the is prefix, so together with setOffeIsUltraExpert
	 * the property reads offeIsUltraExpert, unlike ultraExpert above.
	 */
	public boolean isOffeIsUltraExpert() {
		return OffeIsUltraExpert;
	}

	public String getOffeLastName() {
		return OffeLastName;
	}

	public String getOffeNickname() {
		return OffeNickname;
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

	public List<VideoInfo> getVideoList() {
		return VideoList;
	}

	/* Setter methods */
	public void setBindAvatar(String BindAvatar) {
		this.BindAvatar = BindAvatar;
	}

	public void setBindFirstName(String BindFirstName) {
		this.BindFirstName = BindFirstName;
	}

	public void setBindLastName(String BindLastName) {
		this.BindLastName = BindLastName;
	}

	public void setBindNickname(String BindNickname) {
		this.BindNickname = BindNickname;
	}

	public void setBindUserID(int BindUserID) {
		this.BindUserID = BindUserID;
	}

	public void setCouponDescription(String CouponDescription) {
		this.CouponDescription = CouponDescription;
	}

	public void setCouponID(int CouponID) {
		this.CouponID = CouponID;
	}

	public void setCouponIcon(String CouponIcon) {
		this.CouponIcon = CouponIcon;
	}

	public void setCouponStatus(int CouponStatus) {
		this.CouponStatus = CouponStatus;
	}

	public void setCouponTitle(String CouponTitle) {
		this.CouponTitle = CouponTitle;
	}

	public void setCouponType(int CouponType) {
		this.CouponType = CouponType;
	}

	public void setCouponValue(String CouponValue) {
		this.CouponValue = CouponValue;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public void setDeleteTime(String DeleteTime) {
		this.DeleteTime = DeleteTime;
	}

	public void setEffectiveTimes(int EffectiveTimes) {
		this.EffectiveTimes = EffectiveTimes;
	}

	public void setExchangeCode(String ExchangeCode) {
		this.ExchangeCode = ExchangeCode;
	}

	public void setExpirationTime(String ExpirationTime) {
		this.ExpirationTime = ExpirationTime;
	}



	public void setHasExchange(boolean HasExchange) {
		this.HasExchange = HasExchange;
	}

	public void setIsDeleted(boolean IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

	public void setUltraExpert(boolean IsUltraExpert) {
		this.IsUltraExpert = IsUltraExpert;
	}

	public void setLinkUrl(String LinkUrl) {
		this.LinkUrl = LinkUrl;
	}

	public void setOffeAvatar(String OffeAvatar) {
		this.OffeAvatar = OffeAvatar;
	}

	public void setOffeFirstName(String OffeFirstName) {
		this.OffeFirstName = OffeFirstName;
	}

	public void setOffeIsUltraExpert(boolean OffeIsUltraExpert) {
		this.OffeIsUltraExpert = OffeIsUltraExpert;
	}

	public void setOffeLastName(String OffeLastName) {
		this.OffeLastName = OffeLastName;
	}

	public void setOffeNickname(String OffeNickname) {
		this.OffeNickname = OffeNickname;
	}

	public void setOffeUserID(int OffeUserID) {
		this.OffeUserID = OffeUserID;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public void setUsingType(int UsingType) {
		this.UsingType = UsingType;
	}

	/**
	 * Stores the given list without copying it. Passing null returns the list to its unset state.
	 */
	public void setVideoList(List<VideoInfo> VideoList) {
		this.VideoList = VideoList;
	}
}
