package com.zaltator.medicalcloud.mvp.presenter;

/**
 * 加入社区的处理者，社区列表（JoinCircleListAdapter）的一个字段；列表只保存它，不调用它的方法。
 */
public abstract class JoinGroupHandler {
}
