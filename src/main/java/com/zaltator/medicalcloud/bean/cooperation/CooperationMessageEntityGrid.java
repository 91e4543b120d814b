package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.EntityGrid;

/**
 * 协作消息返回对象
 */
public class CooperationMessageEntityGrid extends EntityGrid<CooperationMessage> {
}
