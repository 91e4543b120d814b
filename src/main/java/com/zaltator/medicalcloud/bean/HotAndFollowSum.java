/*
 * Holds two counts, FollowSum and HotSum, each an int starting at 0, with plain getters and
 * setters.
 */
package com.zaltator.medicalcloud.bean;

public class HotAndFollowSum extends Entity{

    public int FollowSum;

    public int HotSum;

    public int getFollowSum() {
        return FollowSum;
    }

    public void setFollowSum(int FollowSum) {
        this.FollowSum = FollowSum;
    }

    public int getHotSum() {
        return HotSum;
    }

    public void setHotSum(int HotSum) {
        this.HotSum = HotSum;
    }
}
