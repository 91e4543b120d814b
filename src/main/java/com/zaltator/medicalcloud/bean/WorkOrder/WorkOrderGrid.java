/*
 * Binds EntityGrid to UltraWorkOrder as its element type, adding nothing.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class WorkOrderGrid extends EntityGrid<UltraWorkOrder> {
}
