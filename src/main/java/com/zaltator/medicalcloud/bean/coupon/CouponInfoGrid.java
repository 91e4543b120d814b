/*
 * Binds EntityGrid's type parameter to CouponInfo and adds no members of its own.
 */
package com.zaltator.medicalcloud.bean.coupon;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class CouponInfoGrid extends EntityGrid<CouponInfo> {
}
