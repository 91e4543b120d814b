package com.zaltator.medicalcloud.mvp.presenter;

/**
 * 社区列表所在的页面，由列表（JoinCircleListAdapter）持有；列表只保存它，不调用它的方法。
 */
public abstract class PresenterCallback {
}
