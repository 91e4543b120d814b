/*
 * Holds a Total count and a list of VForumGroup rows; Total is stored as given, not derived from
 * the size of Rows.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class VUserForumGroupTag extends Entity{

    public int Total;
    public List<VForumGroup> Rows;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<VForumGroup> getRows() {
        return Rows;
    }

    public void setRows(List<VForumGroup> Rows) {
        this.Rows = Rows;
    }

}
