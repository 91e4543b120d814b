/*
 * Binds EntityGrid's type parameter to CouponRequestInfo and adds no members of its own.
 */
package com.zaltator.medicalcloud.bean.coupon;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class CouponRequestInfoGrid extends
        EntityGrid<CouponRequestInfo> {
}
