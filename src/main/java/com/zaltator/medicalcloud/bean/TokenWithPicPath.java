/*
 * Pairs an AssumeRoleTokenBean with a picture save path string. Both are public fields that
 * extends Entity and can also be read and set through the accessors.
 */
package com.zaltator.medicalcloud.bean;

public class TokenWithPicPath extends Entity{

	public AssumeRoleTokenBean AssumeRoleToken;
	public String PicSavePath;
	public AssumeRoleTokenBean getAssumeRoleToken() {
		return AssumeRoleToken;
	}
	public String getPicSavePath() {
		return PicSavePath;
	}
	public void setAssumeRoleToken(AssumeRoleTokenBean assumeRoleToken) {
		AssumeRoleToken = assumeRoleToken;
	}
	public void setPicSavePath(String picSavePath) {
		PicSavePath = picSavePath;
	}



	
}
