/*
 * Holds one cooperation record together with a case list, a user list, a per-user case list, a
 * single user item and a count of finished cases. Every field is public and each accessor reads or
 * writes that same field directly, so both routes share one state. Nothing is copied, checked or
 * derived.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Entity;

import java.util.ArrayList;

public class WholeCooperation extends Entity {
	/**
	 * Starts at -1 rather than the int default 0, so a count that was never filled in can be told
	 * apart from a real count of zero. No setter exists, so only direct field writes change it.
	 */
	public int CaseDoneNum = -1;
	public ArrayList<BasicCaseInfo> basicCaseInfoList;
	public CooperationOfSend cooperation;
	public ArrayList<CooperationUser> cooperationUserList;
	public ArrayList<CooperationUsersCases> cooperationUsersCasesList;
	public CooperationUser vUserItem;
	
	public ArrayList<BasicCaseInfo> getBasicCaseInfoList() {
		return basicCaseInfoList;
	}
	public int getCaseDoneNum() {
		return CaseDoneNum;
	}
	public CooperationOfSend getCooperationOfSend() {
		return cooperation;
	}
	public ArrayList<CooperationUser> getCooperationUserList() {
		return cooperationUserList;
	}
	public ArrayList<CooperationUsersCases> getCooperationUsersCasesList() {
		return cooperationUsersCasesList;
	}
	public CooperationUser getvUserItem() {
		return vUserItem;
	}
	public void setBasicCaseInfoList(ArrayList<BasicCaseInfo> basicCaseInfoList) {
		this.basicCaseInfoList = basicCaseInfoList;
	}
	public void setCooperationOfSend(CooperationOfSend cooperation) {
		this.cooperation = cooperation;
	}
	public void setCooperationUserList(ArrayList<CooperationUser> cooperationUserList) {
		this.cooperationUserList = cooperationUserList;
	}
	public void setCooperationUsersCasesList(
			ArrayList<CooperationUsersCases> cooperationUsersCasesList) {
		this.cooperationUsersCasesList = cooperationUsersCasesList;
	}
	public void setvUserItem(CooperationUser vUserItem) {
		this.vUserItem = vUserItem;
	}
	
}
