/*
 * Holds a set of temporary access credentials for a user: key id, key secret, security token,
 * expiration text and a role string, all defaulting to "". isEfficacious reports whether the three
 * credential strings are all present.
 */
package com.zaltator.medicalcloud.bean;

import android.text.TextUtils;

public class AssumeRoleTokenBean extends Entity {

    public String AccessKeyId = "";
    public String AccessKeySecret = "";
    public String SecurityToken = "";
    public String Expiration = "";
    public int UserID;
    public String RoleArn = "";

    //是否有效
    public boolean isEfficacious() {
        return !TextUtils.isEmpty(AccessKeyId) && !TextUtils.isEmpty(AccessKeySecret) && !TextUtils.isEmpty(SecurityToken);
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getRoleArn() {
        return RoleArn;
    }

    public void setRoleArn(String RoleArn) {
        this.RoleArn = RoleArn;
    }
}
