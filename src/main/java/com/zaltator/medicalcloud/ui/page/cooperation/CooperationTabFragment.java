package com.zaltator.medicalcloud.ui.page.cooperation;

import android.os.Bundle;
import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.PagedListFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.BaseCooperationFragment;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.widget.ScreeningLayout;

/**
 * One tab of the cooperation centre on the in-tree BaseCooperationFragment: TYPE_MY_CASE (the
 * cooperations the user asked for) or TYPE_TASK_MANAGER (those he was asked to take part in),
 * with the screening menu, the search and create icons and the multi-select bar.
 */
public class CooperationTabFragment extends BaseCooperationFragment {

    public static final String ARG_TAB_TYPE = "cooperation_tab_type";

    public static CooperationTabFragment newInstance(int tabType) {
        CooperationTabFragment f = new CooperationTabFragment();
        f.setArguments(Pages.args(ARG_TAB_TYPE, tabType));
        return f;
    }

    @Override
    public int getTabType() {
        return getArguments() != null ? getArguments().getInt(ARG_TAB_TYPE, TYPE_MY_CASE) : TYPE_MY_CASE;
    }

    @Override
    public PagedListFragment createListFragment() {
        if (listFragment == null) {
            listFragment = CooperationListFragment.newInstance(getTabType() == TYPE_MY_CASE ? 1 : 0);
        }
        return listFragment;
    }

    @Override
    public ScreeningLayout getScreeningLayout() {
        if (screeningLayout == null) {
            screeningLayout = new ScreeningLayout(getContext());
            screeningLayout.setId(R.id.tv_screening_condition);
            screeningLayout.setSelConditionText(R.string.item_all);
            screeningLayout.setOnClickListener(this);
        }
        return screeningLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fl.addView(getScreeningLayout());
        bottomTabLayout.setVisibility(View.GONE);
        titlebarLayout.getFirstIcon().setVisibility(View.VISIBLE);
        titlebarLayout.getFirstIcon().setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loads when shown and again on return (e.g. from the cooperation made with the "+" icon)
        if (autoRefresh) {
            listFragment.onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (listFragment != null) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }
}
