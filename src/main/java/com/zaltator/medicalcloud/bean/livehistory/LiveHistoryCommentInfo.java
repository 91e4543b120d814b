/*
 * A comment tied to a live entry, extending BaseCommentInfo with a comment id and a live id that
 * it reports through the base class overrides.
 */
package com.zaltator.medicalcloud.bean.livehistory;

import com.zaltator.medicalcloud.bean.BaseCommentInfo;

public class LiveHistoryCommentInfo extends BaseCommentInfo {

    public int LiveCommentID;
    public int LiveID;

    public int getLiveCommentID() {
        return LiveCommentID;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveCommentID(int liveCommentID) {
        LiveCommentID = liveCommentID;
    }

    public void setLiveID(int liveID) {
        LiveID = liveID;
    }

    /**
     * The resource a comment belongs to is reported as its LiveID.
     */
    @Override
    public int getResouceID() {
        return LiveID;
    }

    @Override
    public int getCommentID() {
        return LiveCommentID;
    }
}
