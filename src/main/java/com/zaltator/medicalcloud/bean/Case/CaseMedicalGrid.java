/*
 * Declares a grid type for CaseMedical elements; it adds no members.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class CaseMedicalGrid extends EntityGrid<CaseMedical> {
}
