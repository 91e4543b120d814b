/*
 * Specializes EntityGrid to hold UltraExpert items and adds no members.
 */
package com.zaltator.medicalcloud.bean;

public class UltraExpertEntityGrid extends  EntityGrid<UltraExpert> {

}
