/*
 * Names the EntityGrid of MicRequestUserInfo and adds no members of its own.
 */
package com.zaltator.medicalcloud.bean;

public class MicRequestUserGrid extends EntityGrid<MicRequestUserInfo> {

}
