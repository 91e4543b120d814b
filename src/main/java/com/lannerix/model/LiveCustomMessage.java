/*
 * Pairs an action code with the LiveActionParam describing who performed it.
 */
package com.lannerix.model;

import com.zaltator.medicalcloud.bean.Entity;

public class LiveCustomMessage extends Entity {

    public int userAction;
    public LiveActionParam actionParam;

    public LiveActionParam getActionParam() {
        return actionParam;
    }

    public int getUserAction() {
        return userAction;
    }

    /**
     * Codes 1006 and 0 both count as chat; because 0 is also the int default, a message whose
     * userAction was never set is treated as chat.
     */
    public boolean isLiveChatAction() {
        return getUserAction() == 1006 || getUserAction() == 0;
    }

    public void setActionParam(LiveActionParam actionParam) {
        this.actionParam = actionParam;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }
}
