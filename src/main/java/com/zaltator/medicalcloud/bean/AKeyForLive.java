/*
 * Holds one live-stream setup record: who may join (guests, presenters, listeners), whether it is
 * private, the screen and push settings, the audio and camera states, and the title, cover, start
 * time and description shown for the stream. Every field is public, so callers can bypass the
 * accessors. The only logic is around the invitation code: getRealInvitationCode turns a null or
 * empty value into "", and getInvitationCode builds a lower-cased display label on top of it.
 */
package com.zaltator.medicalcloud.bean;

import android.text.TextUtils;

import java.util.Date;

/**
 * 一键直播设置
 */

/**
 * InvitationCode ||string|邀请码|
 * ScreenArea ||int|屏幕画面|
 * PushFlowContent ||int|推流内容|
 * ShareMode ||int|分享模式|
 * IsOnLooker ||boolean|是否允许旁听|
 * LiveGuestList ||string|直播嘉宾|
 * OnLookerList ||string|预约旁听ID列表|
 * PresenterList ||string|直播主持人|
 * IsPrivate ||boolean|是否是私密直播(true:私密,false:公开)|
 * CameraState ||boolean|摄像头状态|
 * MicroPhoneState ||boolean|麦克风状态|
 * MicroPhoneVolume ||int|麦克风音量|
 * LoudSpeakerState ||boolean|扬声器状态|
 * LoudSpeakerVolume ||int|扬声器音量|
 * NoiseReduseState ||boolean|噪音抑制状态|
 * EchoCancelState ||boolean|回音消除状态|
 * AutoGainState ||boolean|自动增益状态|
 *
 */
public class AKeyForLive extends Entity {
    /**
     * AKeyForLiveID identifies this settings record and LiveID identifies the live it configures.
     * They are separate ints and neither is checked here.
     */
    public int AKeyForLiveID;
    public int LiveID;
    /**
     * May be null; read it through getRealInvitationCode rather than the field, so that null comes
     * back as "".
     */
    public String InvitationCode;
    /**
     * ScreenArea, PushFlowContent and ShareMode are coded ints. No range or allowed set is
     * enforced in this class, so any int is stored as given.
     */
    public int ScreenArea;
    public int PushFlowContent;
    public int ShareMode;
    public boolean IsOnLooker;
    /**
     * These three lists are held as single strings rather than collections, and this class does
     * not split or parse them.
     */
    public String LiveGuestList;
    public String OnLookerList;
    public String PresenterList;
    /**
     * Read through isPrivate and written through setPrivate, unlike the other flags, whose
     * accessors keep the get/set prefix on the full field name.
     */
    public boolean IsPrivate;
    public boolean CameraState;
    public boolean MicroPhoneState;
    /**
     * Volumes are plain ints with no clamping here. The paired boolean state fields are
     * independent, so a volume can be non-zero while its state is false.
     */
    public int MicroPhoneVolume;
    public boolean LoudSpeakerState;
    public int LoudSpeakerVolume;
    public boolean NoiseReduseState;
    public boolean EchoCancelState;//回音消除状态
    public boolean AutoGainState;//自动增益状态

    public String LiveTitle;
    public String LiveCover;
    /**
     * Held as a Date object rather than a string, and null until set.
     */
    public Date LiveStartTime;
    public String LiveDescription;
    public int LiveQRCodeID;//直播二维码ID

    public int getAKeyForLiveID() {
        return AKeyForLiveID;
    }

    public void setAKeyForLiveID(int AKeyForLiveID) {
        this.AKeyForLiveID = AKeyForLiveID;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int liveID) {
        LiveID = liveID;
    }

    public String getInvitationCode() {
        // Display form only, e.g. "AB12" gives "(邀请码:ab12)"; no code gives "(邀请码:)".
        // Use getRealInvitationCode for the stored value.
        return "(邀请码:" + getRealInvitationCode().toLowerCase() + ")";
    }

    /**
     * Normalizes the stored code: null and "" both give "", and any other value is returned
     * unchanged, e.g. "AB12" stays "AB12". getInvitationCode relies on this to call toLowerCase
     * without a null check.
     */
    public String getRealInvitationCode(){
        if (TextUtils.isEmpty(InvitationCode)){
            return "";
        }
        return InvitationCode;
    }
    /**
     * Stores the value as given, including null; the null case is only handled on read.
     */
    public void setInvitationCode(String invitationCode) {
        InvitationCode = invitationCode;
    }

    public int getScreenArea() {
        return ScreenArea;
    }

    public void setScreenArea(int screenArea) {
        ScreenArea = screenArea;
    }

    public int getPushFlowContent() {
        return PushFlowContent;
    }

    public void setPushFlowContent(int pushFlowContent) {
        PushFlowContent = pushFlowContent;
    }

    public int getShareMode() {
        return ShareMode;
    }

    public void setShareMode(int shareMode) {
        ShareMode = shareMode;
    }

    public boolean getIsOnLooker() {
        return IsOnLooker;
    }

    public void setIsOnLooker(boolean isOnLooker) {
        IsOnLooker = isOnLooker;
    }

    public String getLiveGuestList() {
        return LiveGuestList;
    }

    public void setLiveGuestList(String liveGuestList) {
        LiveGuestList = liveGuestList;
    }

    public String getOnLookerList() {
        return OnLookerList;
    }

    public void setOnLookerList(String onLookerList) {
        OnLookerList = onLookerList;
    }

    public String getPresenterList() {
        return PresenterList;
    }

    public void setPresenterList(String presenterList) {
        PresenterList = presenterList;
    }

    public boolean isPrivate() {
        return IsPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        IsPrivate = aPrivate;
    }

    public boolean getCameraState() {
        return CameraState;
    }

    public void setCameraState(boolean cameraState) {
        CameraState = cameraState;
    }

    public boolean getMicroPhoneState() {
        return MicroPhoneState;
    }

    public void setMicroPhoneState(boolean microPhoneState) {
        MicroPhoneState = microPhoneState;
    }

    public int getMicroPhoneVolume() {
        return MicroPhoneVolume;
    }

    public void setMicroPhoneVolume(int microPhoneVolume) {
        MicroPhoneVolume = microPhoneVolume;
    }

    public boolean getLoudSpeakerState() {
        return LoudSpeakerState;
    }

    public void setLoudSpeakerState(boolean loudSpeakerState) {
        LoudSpeakerState = loudSpeakerState;
    }

    public int getLoudSpeakerVolume() {
        return LoudSpeakerVolume;
    }

    public void setLoudSpeakerVolume(int loudSpeakerVolume) {
        LoudSpeakerVolume = loudSpeakerVolume;
    }

    public boolean getNoiseReduseState() {
        return NoiseReduseState;
    }

    public void setNoiseReduseState(boolean noiseReduseState) {
        NoiseReduseState = noiseReduseState;
    }

    public boolean getEchoCancelState() {
        return EchoCancelState;
    }

    public void setEchoCancelState(boolean echoCancelState) {
        EchoCancelState = echoCancelState;
    }

    public boolean getAutoGainState() {
        return AutoGainState;
    }

    public void setAutoGainState(boolean autoGainState) {
        AutoGainState = autoGainState;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        LiveTitle = liveTitle;
    }

    public String getLiveCover() {
        return LiveCover;
    }

    public void setLiveCover(String liveCover) {
        LiveCover = liveCover;
    }

    public Date getLiveStartTime() {
        return LiveStartTime;
    }

    public void setLiveStartTime(Date liveStartTime) {
        LiveStartTime = liveStartTime;
    }

    public String getLiveDescription() {
        return LiveDescription;
    }

    public void setLiveDescription(String liveDescription) {
        LiveDescription = liveDescription;
    }

    public int getLiveQRCodeID() {
        return LiveQRCodeID;
    }

    public void setLiveQRCodeID(int liveQRCodeID) {
        LiveQRCodeID = liveQRCodeID;
    }

}
