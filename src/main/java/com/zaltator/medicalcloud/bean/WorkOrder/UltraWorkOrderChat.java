/*
 * One message in a work order's conversation, linked to its order by UltraWorkOrderID and carrying
 * its own id, author id, time text and content; IsUser is a separate flag from CreateUserID.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.bean.Entity;

public class UltraWorkOrderChat extends Entity {
    /**
     * The ids are ints, so a chat whose ids were never set reads them as 0.
     */
    public int UltraWorkOrderChatID;
    public int UltraWorkOrderID;
    public int CreateUserID;
    public String CreateTime;
    public String ChatContent;
    public boolean IsUser;

    public String getChatContent() {
        return ChatContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public int getUltraWorkOrderChatID() {
        return UltraWorkOrderChatID;
    }

    public int getUltraWorkOrderID() {
        return UltraWorkOrderID;
    }

    /**
     * Returns the flag as stored; it is false when never set.
     */
    public boolean isIsUser() {
        return IsUser;
    }

    public void setChatContent(String chatContent) {
        ChatContent = chatContent;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setIsUser(boolean isUser) {
        IsUser = isUser;
    }

    public void setUltraWorkOrderChatID(int ultraWorkOrderChatID) {
        UltraWorkOrderChatID = ultraWorkOrderChatID;
    }

    public void setUltraWorkOrderID(int ultraWorkOrderID) {
        UltraWorkOrderID = ultraWorkOrderID;
    }
}
