/*
 * Fixes the rows-plus-total grid to chat groups without adding members.
 */
package com.zaltator.medicalcloud.bean;

public class EntityGridOfChatGroup extends EntityGrid<ChatGroup>
{

}
