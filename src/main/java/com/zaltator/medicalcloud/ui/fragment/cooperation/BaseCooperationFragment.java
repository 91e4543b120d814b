/*
 * Hosts a paged case list inside a cooperation screen and drives it from a shared title bar, a
 * bottom action bar and a filter popup. onCreateView binds the views, takes the title bar from the
 * hosting SimpleBackActivity and calls initView, which puts the subclass's list into the child
 * container and registers this fragment as the click listener. A filter menu choice stores a
 * static search option, turns it into a JSON condition and pushes it to the list, which is reset
 * to its first page and refreshed. List loading events show or hide the bottom bar. Subclasses
 * supply the list, the tab type and the screening layout.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.CaseSearchOption.CooperationOfReceiveState;
import com.zaltator.medicalcloud.bean.CaseSearchOption.CooperationState;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOption;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.BottomTabLayout;
import com.zaltator.medicalcloud.widget.ScreeningLayout;
import com.zaltator.medicalcloud.widget.TitlebarLayout;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.base.ListLoadingCallback;
import com.zaltator.medicalcloud.base.PagedListFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationParentFragment;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ToastUtils;

public abstract class BaseCooperationFragment extends BaseFragment2 {
    public static final String TAG = "BaseCooperationFragment";
    /**
     * Tab types compared with the parent's current tab in showFilterMenu to pick which menu to
     * inflate.
     */
    public static final int TYPE_MY_CASE = 0;
    public static final int TYPE_TASK_MANAGER = 1;
    @Bind(R.id.bottom_tab_layout)
    public BottomTabLayout bottomTabLayout;
    public PagedListFragment listFragment;
    public TitlebarLayout titlebarLayout;
    @Bind(R.id.screen_layout)
    public FrameLayout fl;
    public ScreeningLayout screeningLayout;
    public boolean autoRefresh = true;
    /**
     * The three %s slots are filled in order with field, value and op; e.g. field "state", value
     * "2" and op "eq" give [{"field":"state","value":"2","op":"eq"}].
     */
    public String conditionTemplate = "[{\"field\":\"%s\",\"value\":\"%s\",\"op\":\"%s\"}]";

    /**
     * Static entry used by the list's loading callback; it only forwards to the private setter.
     */
    public static void toggleBottomTab(BaseCooperationFragment fragment, boolean show) {
        fragment.setBottomTabVisible(show);
    }

    public static void dispatchScreening(BaseCooperationFragment fragment, SearchOption selectedOption) {
        fragment.onScreening(selectedOption);
    }

    private void onScreening(SearchOption option) {
        // Builds the JSON only for the log line; the same call is made again below for the list.
        LogBuilder.begin("-----------------onScreening:----------------")
                .append(buildFilterJson(option))
                .toString();
        // An option with an empty value produces an empty string, and that string is what the list
        // receives as its filter.
        listFragment.applyFilter(buildFilterJson(option));
        // Paging is reset before the refresh so filtered results start from the first page, not
        // from the page reached under the old filter.
        listFragment.resetPage();
        listFragment.onRefresh();
    }

    /**
     * Visibility changes only on a real transition; a bar that is INVISIBLE is left alone by both
     * branches.
     */
    private void setBottomTabVisible(boolean show) {
        if (show) {
            if (bottomTabLayout.getVisibility() == View.GONE) {
                bottomTabLayout.setVisibility(View.VISIBLE);
                // The select-all label is reinitialised each time the bar comes back from GONE,
                // but not when it is already showing.
                bottomTabLayout.initSelectTabText();
            }
        } else {
            if (bottomTabLayout.getVisibility() == View.VISIBLE) {
                bottomTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The parent fragment must be a CooperationParentFragment, or the cast throws
     * ClassCastException.
     */
    public int getParentTabType() {
        return ((CooperationParentFragment) getParentFragment()).getTabInfo().getCurrentTab();
    }

    /**
     * Uses titlebarLayout and bottomTabLayout, so it must run after onCreateView has bound the
     * views and fetched the title bar.
     */
    public void initView() {
        if (listFragment != createListFragment()) {
            listFragment = createListFragment();
            // commitAllowingStateLoss lets the replacement proceed even after the activity state
            // has been saved, at the cost of losing the transaction if that state is later
            // restored.
            getChildFragmentManager().beginTransaction().replace(R.id.base_cooperation_list, listFragment).commitAllowingStateLoss();
            listFragment.setAutoLoad(false);
        }
        titlebarLayout.getThirdIcon().setImageResource(R.mipmap.icon_plus);
        titlebarLayout.getThirdIcon().setVisibility(View.VISIBLE);
        // This fragment listens for clicks on the title bar's third icon and on all four
        // bottom-bar icons; onClick tells them apart by view id.
        titlebarLayout.getThirdIcon().setOnClickListener(this);
        bottomTabLayout.setIconUpOnclickListener(this);
        bottomTabLayout.setIconBackOnclickListener(this);
        bottomTabLayout.setIconDeleteOnclickListener(this);
        bottomTabLayout.setIconSelectedAllOnclickListener(this);
        // When loading starts, the bottom bar is shown through toggleBottomTab. Any other state
        // change hides it.
        listFragment.setRefreshStateListener(new ListLoadingCallback.OnLoadingStateChangedListener() {
            @Override
            public void onLoadingStateChanged(boolean start) {
                toggleBottomTab(BaseCooperationFragment.this, start);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here get only the base class's handling.
        switch (v.getId()) {
            case R.id.tv_screening_condition:
                //弹出筛选窗口（PopupMenu）
                showFilterMenu(v, ((CooperationParentFragment) getParentFragment()).getTabInfo().getCurrentTab());
                break;
            case R.id.icon_first:
                //跳转到搜索条件相关页面
                ToastUtils.show(getContext(), "you click icon search");
                Bundle bundle = new Bundle();
                //根据当前的tab指定搜索页面的数据类型
                if (((CooperationParentFragment) getParentFragment()).getTabInfo().getCurrentTab() == 0) {
                    // Tab 0 is the my-case tab; any other tab index selects the task-manager data
                    // tag.
                    bundle.putString("cooperation_data_tag", "cooperation_my_case_data_tag");
                } else {
                    bundle.putString("cooperation_data_tag", "cooperation_task_manger_data_tag");
                }

                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                // The page id and bundle are handed over with the two key names the launched
                // SimpleBackActivity reads them from.
                LogBuilder.putPageExtras(SimpleBackPage.COOPERATION_SEARCH, intent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", bundle);
                //启动协作中心——搜索页面
                startActivity(intent);
                break;
            case R.id.icon_third:
                PageNavigator.openCreatePage((Context) getActivity());
                break;
            case R.id.ll_back:
                //此处为选择协作和取消选择协作时的返回，中间列表的页面的处理情况
                listFragment.onToolbarAction(2);
                break;
            case R.id.ll_up:
                listFragment.onToolbarAction(1);
                break;
            case R.id.ll_delete:
                listFragment.onToolbarAction(3);
                break;
            case R.id.ll_select_all:
                // The select-all label is flipped before the list acts on code 4.
                bottomTabLayout.changeSelectTabText();
                listFragment.onToolbarAction(4);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_cooperation, container, false);
        ButterKnife.bind(this, v);
        // The hosting activity must be a SimpleBackActivity; the title bar belongs to it and is
        // not inflated here.
        titlebarLayout = ((SimpleBackActivity) getActivity()).getTitlebarLayout();
        // Runs only after the binding and the title bar lookup, because initView uses both.
        initView();
        return v;
    }

    public abstract PagedListFragment createListFragment();

    /**
     * Static, so one selection is shared by every instance of every subclass. stateFilter serves
     * tab type 0 and receiveStateFilter serves the other tab types.
     */
    public static SearchOption stateFilter;
    public static SearchOption receiveStateFilter;

    //当前的tab类型
    public abstract int getTabType();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying any one instance clears both shared filters, including for instances that are
        // still alive.
        stateFilter = null;
        receiveStateFilter = null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading is paused only when the fragment is hidden while resumed; becoming visible does
        // nothing here.
        if (!isVisibleToUser && isResumed()) {
            listFragment.pauseLoading();
        } else if (isVisibleToUser && isResumed()) {
        }
    }

    public abstract ScreeningLayout getScreeningLayout();


    /**
     * Returns an empty string when the option's value is empty. Otherwise it fills
     * conditionTemplate with field, value and op, inserted as they are with no escaping of quotes.
     */
    private String buildFilterJson(SearchOption option) {
        if ("".equals(option.getValue())) {
            return "";
        } else {
            return String.format(conditionTemplate, option.getField(), option.getValue(), option.getOp());
        }
    }

    public void showFilterMenu(View v, int tabType) {

        PopupMenu menu = new PopupMenu(getActivity(), v);

        // Any tabType other than the two constants inflates no menu, so the popup is shown empty.
        if (tabType == TYPE_MY_CASE) {

            menu.getMenuInflater().inflate(R.menu.menu_cooperation_detail_filter, menu.getMenu());
        } else if (tabType == TYPE_TASK_MANAGER) {

            menu.getMenuInflater().inflate(R.menu.menu_cooperation_task_manager_filter, menu.getMenu());

        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each item updates the screening label and one of the two static filters. An id
                // not listed changes neither, but the dispatch below still runs.
                switch (item.getItemId()) {
                    /*
                      我的协作
                     */
                    case R.id.all:
                        ToastUtils.show(getContext(), "全部");
                        screeningLayout.setSelConditionText(R.string.item_all);
                        stateFilter = CooperationState.ALL;
                        break;
                    case R.id.not_read:
                        ToastUtils.show(getContext(), "未读");
                        screeningLayout.setSelConditionText(R.string.item_has_not_read);
                        stateFilter = CooperationState.NOT_READ;
                        break;
                    case R.id.has_read:
                        ToastUtils.show(getContext(), "已读");
                        screeningLayout.setSelConditionText(R.string.item_has_read);
                        stateFilter = CooperationState.READ;
                        break;
                  /*
                    调度中心
                   */
                    case R.id.dealing:
                        ToastUtils.show(getContext(), "处理中");
                        screeningLayout.setSelConditionText(R.string.item_dealing);
                        receiveStateFilter = CooperationOfReceiveState.DEALING;
                        break;
                    case R.id.checking:
                        ToastUtils.show(getContext(), "咨询中");
                        screeningLayout.setSelConditionText(R.string.item_checking);
                        receiveStateFilter = CooperationOfReceiveState.CHECKING;
                        break;
                    case R.id.finished:
                        ToastUtils.show(getContext(), "已完成");
                        screeningLayout.setSelConditionText(R.string.item_finished);
                        receiveStateFilter = CooperationOfReceiveState.FINISHED;
                        break;
                    case R.id.unDeal:
                        ToastUtils.show(getContext(), "未处理");
                        screeningLayout.setSelConditionText(R.string.item_not_check);
                        receiveStateFilter = CooperationOfReceiveState.NOT_CHECK;
                        break;
                    case R.id.ended:
                        ToastUtils.show(getContext(), "已结束");
                        screeningLayout.setSelConditionText(R.string.item_ended);
                        receiveStateFilter = CooperationOfReceiveState.END;
                        break;
                    case R.id.cancel:
                        ToastUtils.show(getContext(), "已拒绝");
                        screeningLayout.setSelConditionText(R.string.item_cancel);
                        receiveStateFilter = CooperationOfReceiveState.CANCEL;
                        break;
                    case R.id.all_task:
                        ToastUtils.show(getContext(), "全部");
                        screeningLayout.setSelConditionText(R.string.item_all);
                        receiveStateFilter = CooperationOfReceiveState.ALL;
                        break;
                }
                // The filter sent is chosen by getTabType(), not by the tab that picked the menu,
                // so it is whatever option was last stored for this fragment's tab type.
                dispatchScreening(BaseCooperationFragment.this, getTabType() == 0 ? stateFilter : receiveStateFilter);
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        menu.show();


    }


}
