/*
 * Binds the generic EntityGrid to VideoResourceInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class VideoResourceGrid extends EntityGrid<VideoResourceInfo> {
}
