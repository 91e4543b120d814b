/*
 * Binds the generic EntityGrid to VideoInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.VideoInfo;

public class VideoInfoGrid extends EntityGrid<VideoInfo> {
}
