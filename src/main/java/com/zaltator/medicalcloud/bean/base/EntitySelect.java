package com.zaltator.medicalcloud.bean.base;

import com.zaltator.medicalcloud.bean.Entity;

/**
 * A bean that a list can select (check boxes in the user and member lists).
 */
public abstract class EntitySelect extends Entity {

    public transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
