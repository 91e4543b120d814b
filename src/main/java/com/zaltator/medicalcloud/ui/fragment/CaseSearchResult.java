/*
 * List fragment showing case records that match a search condition. setSearchCondition stores the
 * condition. requestData then fetches the current page sorted by CaseMedicalID descending; with
 * the default "[]" it instead hides the root view and reports an empty load. parseList shows a
 * toast and hides the list when the server total is zero. A delete chosen from the menu marks the
 * fragment, so leaving it broadcasts a refresh action.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.EntityGrid;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.ui.list.BaseListFragment;
import com.zaltator.medicalcloud.log.Logger;

import java.util.List;

/**
 * 病历夹检索结果
 */
public class CaseSearchResult extends BaseListFragment {
    /**
     * Serialized condition; the literal "[]" means no condition and suppresses the request.
     */
    public String searchCondition = "[]";
    public String pageTag = "CaseSearchResult";
    public boolean needRefresh = false;

    @Override
    public String getPageTag() {
        return pageTag;
    }

    @Override
    public Boolean isSearchResult() {
        return true;
    }

    @Override
    public void requestData() {
        Logger.log("-test","searchresult where"+searchCondition);
        if (!"[]".equals(searchCondition)) {
            ApiClient.getCaseList("CaseMedicalID", "desc", currentPage,searchCondition, responseHandler);
        } else {
            this.mRootView.setVisibility(View.INVISIBLE);
            // Reports a null list with total 0 and then finishes loading, without any network
            // call.
            executeOnLoadDataSuccess((List<BasicCaseInfo>)null,0);
            executeOnLoadFinish();
        }
    }

    @Override
    public EntityGrid<BasicCaseInfo> parseList(String responseString) {
        EntityGrid<BasicCaseInfo> returnEntity = super.parseList(responseString);
        // A total of 0 makes the root view invisible until a later non-empty result shows it
        // again.
        if(returnEntity.getTotal() == 0) {
            BaseApplication.showToast(R.string.msg_has_empty_search_result_set);
            this.mRootView.setVisibility(View.INVISIBLE);
        } else {
            this.mRootView.setVisibility(View.VISIBLE);
        }
        return returnEntity;
    }

    /**
     * 设定检索条件
     *
     * @param condition 检索条件
     */
    public void setSearchCondition(String condition) {
        this.searchCondition = condition;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The delete menu is inflated only in multiple-select mode; in any other mode no item is
        // added.
        if (selectMode != modeNormal && selectMode == modeMultiple) {
            menuInflater.inflate(R.menu.menu_casefragmetn_multiple_delete, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            needRefresh = true; // 执行了Case的删除操作
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Once set, the flag stays true, so every pause after a delete sends the broadcast.
        if (needRefresh) {
            Intent intent = new Intent("com.zaltator.medicalcloud.action.CaseOnRefresh");
            getActivity().sendBroadcast(intent);
        }
    }
}
