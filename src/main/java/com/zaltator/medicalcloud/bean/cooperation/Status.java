/*
 * Pairs an ID with an integer status; the only constructor takes both, and the setters let either
 * change later.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class Status extends Entity {

    public int ID;
    public int status;

    public Status(int ID, int status) {
        this.ID = ID;
        this.status = status;
    }

    public int getID() {
        return ID;
    }

    public int getStatus() {
        return status;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
