/*
 * Shows the participants of one cooperation in a vertical list. onCreate reads the cooperation
 * object from the fragment arguments. onCreateView then inflates the layout, binds the
 * RecyclerView field through ButterKnife and calls initView, which builds the user list and
 * attaches the adapter. Binding must happen before initView, because initView dereferences
 * mExpertRecyclerView.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;
import com.zaltator.medicalcloud.bean.cooperation.WholeCooperation;
import com.zaltator.medicalcloud.widget.DividerItemDecoration;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.adapter.CooperationUserAdapter;
import com.zaltator.medicalcloud.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

public class CooperationRelativeExpertFragment extends BaseFragment2 {
    @Bind(R.id.cooperation_expert_recyclerView)
    public RecyclerView mExpertRecyclerView;
    public WholeCooperation cooperation;
    public CooperationUserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // Bundle. If the key is missing, cooperation is null and initView sets nothing up.
        cooperation = (WholeCooperation) getArguments().getSerializable("cooperation_data_tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperation_relative_expert, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        if (cooperation != null) {
            List<CooperationUser> cooperationUserList = new ArrayList<>();
            CooperationUser vUserItem = cooperation.getvUserItem();
            // With no item user the list stays empty, but the adapter is still attached, so the
            // RecyclerView shows no rows instead of staying without an adapter.
            if (vUserItem != null) {
                // the logged-in user sees every participant, others only the item's user
                if (vUserItem.getUserID() == LogBuilder.getUserId()) {
                    // Example: if the item user's ID equals the current user's ID, every entry
                    // from getCooperationUserList is shown; for any other user, the list holds
                    // just that single item user.
                    cooperationUserList.addAll(cooperation.getCooperationUserList());
                } else {
                    cooperationUserList.add(vUserItem);
                }
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            DividerItemDecoration mDivider = new DividerItemDecoration(getContext(), 0);
            mExpertRecyclerView.addItemDecoration(mDivider);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            adapter = new CooperationUserAdapter(getContext(), cooperationUserList);
            mExpertRecyclerView.setLayoutManager(mLayoutManager);
            mExpertRecyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off so the list does not join a parent's nested
            // scrolling, and auto-measure on the layout manager lets the RecyclerView size itself
            // to its rows.
            mExpertRecyclerView.setNestedScrollingEnabled(false);
            mExpertRecyclerView.setAdapter(adapter);
        }
    }
}
