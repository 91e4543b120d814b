/*
 * Records one view of an app module by a user as public fields with plain getters and setters.
 * ModelType and TerminalType are raw ints whose values are not interpreted here, and ViewTime
 * stays a string.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class UserModelView extends Entity {
	//主键ID
	public int UserModelViewID;
	//查看的用户ID
	public int UserID;
	//模块类型
	public int ModelType;
	//终端类型
	public int TerminalType;
	//查看时间
	public String ViewTime;
	
	public int getUserModelViewID() {
		return UserModelViewID;
	}
	public void setUserModelViewID(int userModelViewID) {
		UserModelViewID = userModelViewID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getModelType() {
		return ModelType;
	}
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	public int getTerminalType() {
		return TerminalType;
	}
	public void setTerminalType(int terminalType) {
		TerminalType = terminalType;
	}
	public String getViewTime() {
		return ViewTime;
	}
	public void setViewTime(String viewTime) {
		ViewTime = viewTime;
	}
	
}
