/*
 * One live-video history entry: an int Type code together with a LiveInfo and a
 * LiveVideoHistoryTabInfo, both null until set.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.LiveInfo;

public class LiveVideoHistoryInfo extends Entity {

    public static int TYPE_VIDEO_SINGLE = 1;
    /**
     * With no initializer this static holds 0, the same value Type has on a new instance, and like
     * TYPE_VIDEO_SINGLE it is not final.
     */
    public static int TYPE_VIDEO_SERIES;

    public int Type;
    public LiveInfo VLive;
    public LiveVideoHistoryTabInfo VideoTab;

    /*====================================Get=======================================*/

    public int getType() {
        return Type;
    }

    public LiveInfo getVLive() {
        return VLive;
    }

    public LiveVideoHistoryTabInfo getVideoTab() {
        return VideoTab;
    }

    /*================================Set===========================================*/

    public void setType(int type) {
        Type = type;
    }

    public void setVLive(LiveInfo VLive) {
        this.VLive = VLive;
    }

    public void setVideoTab(LiveVideoHistoryTabInfo videoTab) {
        VideoTab = videoTab;
    }
}
