/*
 * Binds the generic EntityGrid to VideoCommentInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class VideoCommentGrid extends EntityGrid<VideoCommentInfo> {
}
