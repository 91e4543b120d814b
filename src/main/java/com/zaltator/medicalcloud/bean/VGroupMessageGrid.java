/*
 * Fixes EntityGrid's element type to VGroupMessage and adds no members.
 */
package com.zaltator.medicalcloud.bean;

public class VGroupMessageGrid extends EntityGrid<VGroupMessage> {
}
