package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.EntityGrid;

/** 轮播图列表 **/

public class ForumGroupSliderImageGrid extends
		EntityGrid<ForumGroupSliderImage> {

}
