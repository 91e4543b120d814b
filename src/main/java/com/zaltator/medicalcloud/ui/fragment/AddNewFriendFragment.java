/*
 * Fragment offering three ways to add a friend: searching users, picking from contacts, or a
 * nearby radar screen. onCreateView inflates the layout and ButterKnife.bind attaches the three
 * click handlers. Each handler only opens another screen.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.RadarActivity;

import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 添加新的朋友
 */
public class AddNewFriendFragment extends BaseFragment2 {

    @OnClick(R.id.add_from_contact)
    public void go2AddFriendFromContactActivity() {
        PageNavigator.showAddFriendFromContact(getContext(), 1);
    }

    @OnClick(R.id.add_from_near_by)
    public void go2AddFriendFromNearByActivity() {
        // The nearby entry starts RadarActivity directly; the other two go through PageNavigator.
        startActivity(new Intent(getContext(), RadarActivity.class));
    }

    @OnClick(R.id.search_bar)
    public void go2SearchUsersActivity() {
        PageNavigator.showSearchUsers(getContext(), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_friend, container, false);
        // Binding must follow inflation. It connects the @OnClick methods to the views, and
        // without it none of the entries respond.
        ButterKnife.bind(this, view);
        return view;
    }

}
