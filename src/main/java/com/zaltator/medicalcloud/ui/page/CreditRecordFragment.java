/*
 * Fills the base paged list with the user's credit records: createAdapter supplies the row
 * adapter, getGridClass names the grid type for this list's replies, and requestPage asks the
 * server for one page at a time.
 */
package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.adapter.CreditRecordAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.CreditOrder;
import com.zaltator.medicalcloud.bean.CreditRecordGrid;
import com.zaltator.medicalcloud.bean.EntityGrid;

/**
 * 记录 (page CREDIT_RECORD, from the missions page): how the user earned and spent his credits
 * (麦粒), newest first.
 */
public class CreditRecordFragment extends PageListFragment<CreditOrder> {

    @Override
    public ItemListAdapter<CreditOrder> createAdapter() {
        return new CreditRecordAdapter();
    }

    @Override
    public Class<? extends EntityGrid<CreditOrder>> getGridClass() {
        return CreditRecordGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // pageIndex and pageSize are passed through unchanged, and the server reply goes to the
        // callback supplied by the caller.
        ApiClient.getCreditRecords(pageIndex, pageSize, callback);
    }
}
