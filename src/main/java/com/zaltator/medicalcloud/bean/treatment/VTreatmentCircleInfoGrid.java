/*
 * Binds the generic EntityGrid to VTreatmentCircleInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean.treatment;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class VTreatmentCircleInfoGrid extends EntityGrid<VTreatmentCircleInfo> {
}
