/*
 * Binds EntityGrid to VGroupInfo rows, whereas GroupForumInfoGrid uses VForumGroup.
 */
package com.zaltator.medicalcloud.bean;

public class GroupHotForumInfoGrid extends EntityGrid<VGroupInfo> {
}
