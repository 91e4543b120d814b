/*
 * Hands the coupon that was just used to subscribers, so they can refresh that coupon's remaining
 * use count.
 */
package com.zaltator.medicalcloud.event;

import com.zaltator.medicalcloud.bean.coupon.CardCoupon;

/**
 * EventBus 消息：用过的券，其有效次数要刷新。
 */
public class UpdateEffectiveTimesEvent {

    private final CardCoupon coupon;

    public UpdateEffectiveTimesEvent(CardCoupon coupon) {
        this.coupon = coupon;
    }

    public CardCoupon getCoupon() {
        return coupon;
    }
}
