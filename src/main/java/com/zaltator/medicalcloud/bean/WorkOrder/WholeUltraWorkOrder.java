/*
 * Pairs one UltraWorkOrder with the list of its chat messages.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.bean.Entity;

import java.util.ArrayList;

public class WholeUltraWorkOrder extends Entity {
    public UltraWorkOrder ultraWorkOrder;
    /**
     * Nothing here checks that each chat's UltraWorkOrderID matches the order, and the list stays
     * null until set.
     */
    public ArrayList<UltraWorkOrderChat> chatList;

    public ArrayList<UltraWorkOrderChat> getChatList() {
        return chatList;
    }

    public UltraWorkOrder getUltraWorkOrder() {
        return ultraWorkOrder;
    }

    public void setChatList(ArrayList<UltraWorkOrderChat> chatList) {
        this.chatList = chatList;
    }

    public void setUltraWorkOrder(UltraWorkOrder ultraWorkOrder) {
        this.ultraWorkOrder = ultraWorkOrder;
    }
}
