/*
 * Binds EntityGrid to UltraWorkOrderChat as its element type, adding nothing.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class WorkOrderChatGrid extends EntityGrid<UltraWorkOrderChat> {
}
