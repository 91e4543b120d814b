/*
 * Fixes EntityGrid's element type to VUserFollower and adds no members.
 */
package com.zaltator.medicalcloud.bean;

public class VUserFollowerEntityGrid extends EntityGrid<VUserFollower> {
}
