/*
 * Search screen that shows a radio bar of options above a child list fragment. onCreateView binds
 * the views and then calls initView, which fills the bar from getSearchOptions, places the
 * fragment from createListFragment into the result container and listens for selections. Each
 * selection notifies the optional listener, turns the option into a filter string, resets the
 * list's paging and refreshes it. Visibility changes are passed on to the child's options menu and
 * its hide hook.
 */
package com.zaltator.medicalcloud.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.CaseSearchOption.CooperationState;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOption;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOptionItem;
import com.zaltator.medicalcloud.widget.FLRadioView;

import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.fragment.FilterListFragment;

public abstract class BaseSearchListFragment extends BaseFragment2 {
    /**
     * One-element JSON filter array with field, value and op slots: field state, value 1 and op eq
     * give [{"field":"state","value":"1","op":"eq"}].
     */
    public String filterFormat = "[{\"field\":\"%s\",\"value\":\"%s\",\"op\":\"%s\"}]";

    @Bind(R.id.status_bar)
    public FLRadioView mFRStatusBar;

    public OnOptionSelectedListener optionListener;
    public FilterListFragment listFragment;

    public static OnOptionSelectedListener getOptionListener(BaseSearchListFragment baseSearchListFragment) {
        return baseSearchListFragment.optionListener;
    }

    /**
     * Needs mFRStatusBar bound, so it runs from onCreateView after ButterKnife.bind.
     */
    public void initView() {
        mFRStatusBar.setSelectOptionDataSource(getSearchOptions());
        listFragment = createListFragment();

        // commitAllowingStateLoss lets the child be placed even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.result_fragment, listFragment).commitAllowingStateLoss();
        listFragment.setBottomMenuVisible(false);
        // Preselects the ordinal of the first CooperationState constant, which is 0.
        mFRStatusBar.setDefaultCaseOptionSelectIndex(CooperationState.values()[0].ordinal());
        mFRStatusBar.setOnItemSelectListener(new FLRadioView.OnItemSelectListener() {
            @Override
            public void onItemSelected(SearchOption option) {
                if (optionListener != null) {
                    optionListener.onOptionSelected(option);
                }
                listFragment.setFilter(BaseSearchListFragment.buildFilter(BaseSearchListFragment.this, option));
                listFragment.resetPage();
                listFragment.onRefresh();
            }
        });
    }

    public abstract FilterListFragment createListFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_search_list_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mFRStatusBar once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        /*判断fragment对用户是否可见*/
        if (!isVisibleToUser && isResumed()) {//若离开可见的候
            listFragment.onHide();
            listFragment.setHasOptionsMenu(false);
        } else if (isVisibleToUser && isResumed()) {//变为可见时候
            listFragment.setHasOptionsMenu(true);
        }

    }

    public abstract SearchOptionItem getSearchOptions();

    /**
     * Static bridge to the private formatOption.
     */
    public static String buildFilter(BaseSearchListFragment baseSearchListFragment, SearchOption option) {
        return baseSearchListFragment.formatOption(option);
    }

    public void setOptionListener(OnOptionSelectedListener optionListener) {
        this.optionListener = optionListener;
    }


    /**
     * An empty option value yields an empty string; any other value fills filterFormat with the
     * option's field, value and op.
     */
    private String formatOption(SearchOption option) {
        if ("".equals(option.getValue()))
            return "";
        return String.format(filterFormat, option.getField(), option.getValue(), option.getOp());
    }


    public interface OnOptionSelectedListener {
        void onOptionSelected(SearchOption option);
    }
}
