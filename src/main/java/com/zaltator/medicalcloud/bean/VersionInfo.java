/*
 * Describes one app version: a forced flag, name and code, update log, download URL, creation time
 * and a use type. Unlike its neighbours it extends nothing, and its fields are camel case.
 */
package com.zaltator.medicalcloud.bean;

public class VersionInfo {

    /**
     * The getter is isIsForced, so bean-style tools see the property as isForced rather than
     * forced.
     */
    public boolean isForced;
    public String versionName;
    /**
     * Only stored here; this class compares it with nothing.
     */
    public int versionCode;
    public String updateLog;
    public String downloadUrl;
    public String createTime;
    public int useType;

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public boolean isIsForced() {
        return isForced;
    }

    public void setIsForced(boolean isForced) {
        this.isForced = isForced;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
