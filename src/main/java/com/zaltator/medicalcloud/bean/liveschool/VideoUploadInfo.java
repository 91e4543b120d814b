/*
 * Gathers the details of one video upload on top of VideoUploadSet. Name, description, face URL,
 * URL, size and category are strings. Pay status, price, share mode and forum group are ints.
 * There is also a hide-on-main flag, two time lengths and two UploadFileInfo records. Each getter
 * and setter reads or writes one field with no check.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.lzy.okserver.bean.VideoUploadSet;

public class VideoUploadInfo extends VideoUploadSet {

    public String VideoFaceUrl;

    public String VideoName;

    /**
     * Kept as a String, separate from the long lengths in fileInfo and fileCompressorInfo; nothing
     * here converts between them.
     */
    public String VideoSize;

    public String VideoUrl;

    public String VideoDesc;

    /**
     * A single String, not a list; this class sets no format for the IDs it holds.
     */
    public String VideoTabIDs;

    /**
     * PayStatus and Price are raw ints; this class defines no range, unit or constants for them.
     */
    public int PayStatus;

    public int Price;

    public boolean IsHideOnMain;

    public int ForumGroupID;

    public int ShareMode;

    /**
     * VideoTimeLength and TryTimeLength are ints while UploadFileInfo keeps durations as long, so
     * copying one across needs a narrowing cast that wraps above 2147483647.
     */
    public int VideoTimeLength;

    public int TryTimeLength;


    /**
     * Both start null, so getFileInfo and getFileCompressorInfo return null until their setters
     * run.
     */
    public UploadFileInfo fileInfo;
    public UploadFileInfo fileCompressorInfo;

    public String VideoCategory;

    public String getVideoCategory() {
        return VideoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        VideoCategory = videoCategory;
    }

    /**
     * The accessors for IsHideOnMain drop its Is prefix; setHideOnMain is the matching setter.
     */
    public boolean isHideOnMain() {
        return IsHideOnMain;
    }

    public int getForumGroupID() {
        return ForumGroupID;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public int getPrice() {
        return Price;
    }

    public int getShareMode() {
        return ShareMode;
    }

    public int getTryTimeLength() {
        return TryTimeLength;
    }

    public UploadFileInfo getFileCompressorInfo() {
        return fileCompressorInfo;
    }

    public UploadFileInfo getFileInfo() {
        return fileInfo;
    }


    public String getVideoDesc() {
        return VideoDesc;
    }


    public String getVideoFaceUrl() {
        return VideoFaceUrl;
    }

    public String getVideoName() {
        return VideoName;
    }

    public String getVideoSize() {
        return VideoSize;
    }

    public String getVideoTabIDs() {
        return VideoTabIDs;
    }

    public int getVideoTimeLength() {
        return VideoTimeLength;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setFileCompressorInfo(UploadFileInfo fileCompressorInfo) {
        this.fileCompressorInfo = fileCompressorInfo;
    }

    public void setFileInfo(UploadFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setForumGroupID(int forumGroupID) {
        ForumGroupID = forumGroupID;
    }

    public void setHideOnMain(boolean hideOnMain) {
        IsHideOnMain = hideOnMain;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public void setShareMode(int shareMode) {
        ShareMode = shareMode;
    }


    public void setTryTimeLength(int tryTimeLength) {
        TryTimeLength = tryTimeLength;
    }

    public void setVideoDesc(String videoDesc) {
        VideoDesc = videoDesc;
    }


    public void setVideoFaceUrl(String videoFaceUrl) {
        VideoFaceUrl = videoFaceUrl;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public void setVideoSize(String videoSize) {
        VideoSize = videoSize;
    }

    public void setVideoTabIDs(String videoTabIDs) {
        VideoTabIDs = videoTabIDs;
    }

    public void setVideoTimeLength(int videoTimeLength) {
        VideoTimeLength = videoTimeLength;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }


}
