/*
 * Drives the live school home page list, where each entity's numeric type picks one of five
 * registered item providers that build and bind the row. Types 1 to 5 pass through as view types,
 * and anything else becomes 0.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;

import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveSchoolDividerProvider;
import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveSchoolGridProvider;
import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveSchoolListProvider;
import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveSchoolTitleProvider;
import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveSchoolVideoProvider;

import java.util.List;

public class LiveSchoolFragmentAdapter extends MultipleItemRvAdapter<LiveSchoolHomePageMultipleEntity, BaseViewHolder> {
    public Fragment fragment;
    public int spanCount;

    /**
     * finishInitialize runs registerItemProvider, which reads fragment and spanCount, so both must
     * be assigned before it.
     */
    public LiveSchoolFragmentAdapter(@Nullable List<LiveSchoolHomePageMultipleEntity> data, Fragment fragment, int spanCount) {
        super(data);
        this.fragment = fragment;
        this.spanCount = spanCount;
        finishInitialize();
    }


    /**
     * Maps types 1 to 5 to the same view type; any other value, including 0, gives 0.
     */
    @Override
    public int getViewType(LiveSchoolHomePageMultipleEntity bean) {
        int tmpType;
        if (bean.type == 1) {
            tmpType = 1;
        } else if (bean.type == 2) {
            tmpType = 2;
        } else if (bean.type == 3) {
            tmpType = 3;
        } else if (bean.type == 4) {
            tmpType = 4;
        } else if (bean.type == 5) {
            tmpType = 5;
        } else {
            tmpType = 0;
        }
        return tmpType;
    }


    public static final int SECTION_TYPE_LARGE = 100;
    public static final int SECTION_TYPE_MEDIUM = 200;
    public static final int SECTION_TYPE_SMALL = 300;


    /**
     * Registers the grid, list, title, divider and video providers. The grid provider also
     * receives spanCount. The grid, list and video providers receive the fragment and this
     * adapter.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LiveSchoolGridProvider(fragment, this, spanCount));
        mProviderDelegate.registerProvider(new LiveSchoolListProvider(fragment, this));
        mProviderDelegate.registerProvider(new LiveSchoolTitleProvider());
        mProviderDelegate.registerProvider(new LiveSchoolDividerProvider());
        mProviderDelegate.registerProvider(new LiveSchoolVideoProvider(fragment, this));
    }

}
