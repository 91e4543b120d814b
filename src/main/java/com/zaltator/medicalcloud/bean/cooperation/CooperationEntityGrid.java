package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.EntityGrid;

/**
 * 协作返回对象
 */
public class CooperationEntityGrid extends EntityGrid<Cooperation> {
}
