/*
 * Binds the generic EntityGrid container to VForumGroup rows and adds nothing further.
 */
package com.zaltator.medicalcloud.bean;

public class GroupForumInfoGrid extends EntityGrid<VForumGroup> {

}
