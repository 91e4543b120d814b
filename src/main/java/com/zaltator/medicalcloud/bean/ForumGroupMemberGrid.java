/*
 * Binds the generic EntityGrid container to ForumGroupMemberInfo rows, adding no members of its
 * own.
 */
package com.zaltator.medicalcloud.bean;

public class ForumGroupMemberGrid extends EntityGrid<ForumGroupMemberInfo> {
}
