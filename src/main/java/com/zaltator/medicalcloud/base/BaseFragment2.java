package com.zaltator.medicalcloud.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the pages that build their views themselves (they inflate and bind in their own
 * onCreateView and call initView / initData). It offers the list and loading switches those
 * pages override.
 */
public abstract class BaseFragment2 extends BaseFragment {

    /**
     * Loading state shared by the paged lists: 0 idle, 1 refreshing, 2 loading more.
     */
    public static int sLoadState = 0;

    public final String LOG_TAG = TAG;
    public final String logTag = TAG;
    public final String tagName = TAG;
    public final String tag = TAG;
    public LayoutInflater layoutInflater;
    public LayoutInflater mInflater;
    public Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.layoutInflater = inflater;
        this.mInflater = inflater;
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoadingDialog();
        super.onDestroy();
    }

    /** Whether the page receives EventBus events (it then has @Subscribe methods). */
    public boolean isRegisterEventBus() {
        return false;
    }

    /** Back was pressed: false lets the activity go back. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public Boolean isAutoLoad() {
        return true;
    }

    public Boolean isAutoRefresh() {
        return false;
    }

    public Boolean isPagingEnabled() {
        return true;
    }

    public Boolean isRefreshEnabled() {
        return true;
    }

    public boolean isFeatureEnabled() {
        return true;
    }

    /** Back to the first page of a paged list. */
    public void resetPaging() {
        sLoadState = 0;
    }

    /** Shows the list's empty view when the data changed to no rows. */
    public void updateEmptyState() {
        if (this instanceof BaseListFragment) {
            ((BaseListFragment<?>) this).checkEmptyState();
        }
    }

    /** A case detail page got its data. */
    public void onLoadDataSuccess(WholeCaseInfo data) {
    }

    public void showLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = com.zaltator.medicalcloud.util.DialogUtils.createProgressDialog(getContext(),
                    getString(com.zaltator.medicalcloud.R.string.base_list_loading), false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
