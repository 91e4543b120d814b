/*
 * Wraps a version check result: a HasNewVersion flag, the NewestVersionInfo object and an
 * IsCompate flag. The flags and the object are set separately, so NewestVersionInfo may be null
 * whatever HasNewVersion says.
 */
package com.zaltator.medicalcloud.bean;

public class VersionResponseInfo extends Entity {

    public boolean HasNewVersion;

    public VersionInfo NewestVersionInfo;
    public boolean IsCompate;

    public boolean isIsCompate() {
        return IsCompate;
    }

    public void setIsCompate(boolean isCompate) {
        IsCompate = isCompate;
    }

    public boolean isHasNewVersion() {
        return HasNewVersion;
    }

    public void setHasNewVersion(boolean HasNewVersion) {
        this.HasNewVersion = HasNewVersion;
    }

    public VersionInfo getNewestVersionInfo() {
        return NewestVersionInfo;
    }

    public void setNewestVersionInfo(VersionInfo NewestVersionInfo) {
        this.NewestVersionInfo = NewestVersionInfo;
    }

}
