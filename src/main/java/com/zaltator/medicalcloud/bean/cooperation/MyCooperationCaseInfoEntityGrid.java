/*
 * Gives EntityGrid<MyCooperationCaseInfo> a concrete class name with no added members.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class MyCooperationCaseInfoEntityGrid extends EntityGrid<MyCooperationCaseInfo> {
}
