/*
 * Fixes the element type of EntityGrid to LiveMemberInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean;

public class LiveMemberInfoGrid extends EntityGrid<LiveMemberInfo> {
}
