/*
 * Fixes EntityGrid's element type to VRecommendUser, from the forum package, adding nothing.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.forum.VRecommendUser;

public class VRecommendUserGrid extends EntityGrid<VRecommendUser>{
}
