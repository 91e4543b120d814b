package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.EntityGrid;

/**
 * 协作病例评论返回对象
 */
public class CooperationCaseCommentEntityGrid extends EntityGrid<CooperationCaseComment> {
}
