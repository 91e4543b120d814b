/*
 * Fixes the element type of EntityGrid to LiveInfo, adding no members.
 */
package com.zaltator.medicalcloud.bean;

public class LiveInfoGrid extends EntityGrid<LiveInfo> {
}
