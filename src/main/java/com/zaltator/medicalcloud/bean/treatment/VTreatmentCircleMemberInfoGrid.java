/*
 * Binds the generic EntityGrid to VTreatmentCircleMemberInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean.treatment;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class VTreatmentCircleMemberInfoGrid extends EntityGrid<VTreatmentCircleMemberInfo> {
}
