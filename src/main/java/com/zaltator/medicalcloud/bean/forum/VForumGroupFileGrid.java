/*
 * Grid holding VForumGroupFileInfo items; it adds no members to the generic grid.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class VForumGroupFileGrid extends EntityGrid<VForumGroupFileInfo> {

}
