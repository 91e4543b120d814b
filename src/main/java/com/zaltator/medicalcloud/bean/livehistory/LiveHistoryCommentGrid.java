/*
 * EntityGrid specialised to LiveHistoryCommentInfo elements; it declares no members of its own.
 */
package com.zaltator.medicalcloud.bean.livehistory;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class LiveHistoryCommentGrid extends EntityGrid<LiveHistoryCommentInfo> {



}
