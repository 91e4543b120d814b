/*
 * Extends EntityGrid for any Entity type with one extra public field, curPage, holding the current
 * page number.
 */
package com.zaltator.medicalcloud.bean.base;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;

/**
 * 当前页后台返回类
 */
public class BaseCurPageGrid<T extends Entity> extends EntityGrid<T>{

    public int curPage;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
