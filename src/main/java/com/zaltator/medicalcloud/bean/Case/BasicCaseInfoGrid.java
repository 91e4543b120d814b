/*
 * Declares a grid type for BasicCaseInfo elements; it adds no members.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class BasicCaseInfoGrid extends EntityGrid<BasicCaseInfo> {
}
