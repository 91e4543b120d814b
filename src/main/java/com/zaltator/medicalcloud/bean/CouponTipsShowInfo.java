/*
 * Holds one long day value, set at construction or through setShowDate and read back by
 * getLastShowDay.
 */
package com.zaltator.medicalcloud.bean;

public class CouponTipsShowInfo extends Entity{

    public CouponTipsShowInfo(long showCouponTipsDay){
        lastShowCouponTipsDay = showCouponTipsDay;
    }

   public long lastShowCouponTipsDay;

    public long getLastShowDay() {
        return lastShowCouponTipsDay;
    }

    public void setShowDate(int date) {
        this.lastShowCouponTipsDay = date;
    }
}
