/*
 * Wraps a single LiveConfigBean, which extends AKeyForLive with a numeric LiveConfigID; the outer
 * object carries what AkeyForLiveMore provides plus this nested bean, which is null until set.
 */
package com.zaltator.medicalcloud.bean;

public class LiveConfig extends AkeyForLiveMore{
    public static class LiveConfigBean extends AKeyForLive{
        public int getLiveConfigID() {
            return LiveConfigID;
        }

        public void setLiveConfigID(int liveConfigID) {
            LiveConfigID = liveConfigID;
        }

        public int LiveConfigID;
    }
    public LiveConfigBean getLiveConfig() {
        return liveConfig;
    }

    public void setLiveConfig(LiveConfigBean liveConfig) {
        this.liveConfig = liveConfig;
    }

    public LiveConfigBean liveConfig;
}
