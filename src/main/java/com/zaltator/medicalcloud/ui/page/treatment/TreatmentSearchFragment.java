package com.zaltator.medicalcloud.ui.page.treatment;

import android.os.Bundle;
import android.view.View;

import com.zaltator.medicalcloud.R;

/**
 * 搜索诊疗组 (page TREATMENT_SEARCH): graded-treatment groups by name; a row opens the group,
 * where the user can ask to join. Nothing is listed before the first search.
 */
public class TreatmentSearchFragment extends TreatmentGroupJoinedFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mine = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isNetworkRequired() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        addSearchBox(R.string.page_treatment_search_hint);
    }
}
