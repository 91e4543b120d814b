/*
 * Names the EntityGrid of MyMessage and adds no members of its own.
 */
package com.zaltator.medicalcloud.bean;

public class MyMessageGrid extends EntityGrid<MyMessage>{

}
