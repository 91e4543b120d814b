/*
 * Specializes the rows-plus-total grid to credit orders, adding nothing else.
 */
package com.zaltator.medicalcloud.bean;

public class CreditRecordGrid extends EntityGrid<CreditOrder> {

}
