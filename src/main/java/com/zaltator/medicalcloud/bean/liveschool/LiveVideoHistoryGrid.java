/*
 * EntityGrid specialised to LiveVideoHistoryInfo elements, with no members of its own.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class LiveVideoHistoryGrid extends EntityGrid<LiveVideoHistoryInfo> {


}
