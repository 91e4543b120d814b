/*
 * Specializes EntityGrid to BasicForumInfo items and adds no members of its own.
 */
package com.zaltator.medicalcloud.bean;

public class BasicForumInfoGrid extends EntityGrid<BasicForumInfo>{
}
