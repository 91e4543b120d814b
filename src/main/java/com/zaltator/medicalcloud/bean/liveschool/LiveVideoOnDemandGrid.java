/*
 * EntityGrid specialised to LiveVideoOnDemand elements, with no members of its own.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class LiveVideoOnDemandGrid extends EntityGrid<LiveVideoOnDemand> {
}
