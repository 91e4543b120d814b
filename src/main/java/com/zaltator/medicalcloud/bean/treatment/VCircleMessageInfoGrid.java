/*
 * Binds the generic EntityGrid to VCircleMessageInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean.treatment;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class VCircleMessageInfoGrid extends EntityGrid<VCircleMessageInfo> {
}
