/*
 * Switches between two tabs, each one filling a content container with a CooperationTabFragment of
 * one BaseCooperationFragment type. Each tab text view calls showTab. showTab records the chosen
 * type in the shared TabInfo, marks the matching text view selected and replaces the child
 * fragment. Children read the current tab through getTabInfo.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.ui.page.cooperation.CooperationTabFragment;

/**
 * The cooperation centre's two tabs (my consultations / the dispatch centre), each a
 * BaseCooperationFragment; the tabs ask it which one is showing (getTabInfo().getCurrentTab()).
 */
public class CooperationParentFragment extends BaseFragment2 {

    /** Which tab shows: BaseCooperationFragment.TYPE_MY_CASE or TYPE_TASK_MANAGER. */
    public static class TabInfo {
        /**
         * Only showTab sets it; it stays 0 until the first call.
         */
        public int currentTab;

        public int getCurrentTab() {
            return currentTab;
        }
    }

    /**
     * Final, so the object handed out by getTabInfo stays the same one while tabs change.
     */
    public final TabInfo tabInfo = new TabInfo();
    public TextView tabMy;
    public TextView tabTask;

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_cooperation_parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.page_cooperation_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void initView(View view) {
        tabMy = (TextView) view.findViewById(R.id.page_cooperation_tab_my);
        tabTask = (TextView) view.findViewById(R.id.page_cooperation_tab_task);
        tabMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(BaseCooperationFragment.TYPE_MY_CASE);
            }
        });
        tabTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(BaseCooperationFragment.TYPE_TASK_MANAGER);
            }
        });
        // If the child manager already holds a content fragment, for instance after recreation, it
        // is kept; otherwise the my-case tab is shown.
        if (getChildFragmentManager().findFragmentById(R.id.page_cooperation_content) == null) {
            showTab(BaseCooperationFragment.TYPE_MY_CASE);
        }
    }

    public void showTab(int tab) {
        // Recorded before the new child is created, so the child reads the tab it belongs to.
        tabInfo.currentTab = tab;
        tabMy.setSelected(tab == BaseCooperationFragment.TYPE_MY_CASE);
        tabTask.setSelected(tab == BaseCooperationFragment.TYPE_TASK_MANAGER);
        Fragment f = CooperationTabFragment.newInstance(tab);
        // replace keeps a single child in the container. commitAllowingStateLoss lets a switch go
        // through even after the state has been saved; such a switch is then not part of any
        // restored state.
        getChildFragmentManager().beginTransaction().replace(R.id.page_cooperation_content, f).commitAllowingStateLoss();
    }
}
