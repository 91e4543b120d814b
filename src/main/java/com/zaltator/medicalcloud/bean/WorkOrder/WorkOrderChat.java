/*
 * A chat message without its own id, creator or time, holding only the order id, content and
 * IsUser flag that UltraWorkOrderChat also has.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.bean.Entity;

public class WorkOrderChat extends Entity {
    public boolean IsUser;
    /**
     * Reads 0 when never set.
     */
    public int UltraWorkOrderID;
    public String ChatContent;

    public String getChatContent() {
        return ChatContent;
    }

    public int getUltraWorkOrderID() {
        return UltraWorkOrderID;
    }

    public boolean isIsUser() {
        return IsUser;
    }

    public void setChatContent(String chatContent) {
        ChatContent = chatContent;
    }

    public void setIsUser(boolean isUser) {
        IsUser = isUser;
    }

    /**
     * Stores any int, with no check that the order exists.
     */
    public void setUltraWorkOrderID(int ultraWorkOrderID) {
        UltraWorkOrderID = ultraWorkOrderID;
    }
}
