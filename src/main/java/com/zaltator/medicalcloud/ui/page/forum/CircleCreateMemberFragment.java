/*
 * Picks the first members of a new circle from the users the logged-in user follows. One request
 * returns them all, parseGrid turns each into a UserMember, and each row's checkbox shows whether
 * that member is in picked. picked starts from the list passed under KEY_MEMBERS and changes by
 * user id on each row tap. The menu's confirm returns it as RESULT_OK and finishes the activity.
 * Load-more is off because the single request already holds every row.
 */
package com.zaltator.medicalcloud.ui.page.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.CircleCreateMemberAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.UserMember;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子成员 (page CIRCLE_CREATE_MEMBER): picks the first members of a circle being created from the
 * users the user follows. The members given in "select_id_list" start picked; a tap picks or drops
 * one; the menu's 确定 returns the picked ones as "select_id_list".
 */
public class CircleCreateMemberFragment extends PageListFragmentN<CircleCreateMemberFragment.MemberGrid> {

    /**
     * One key serves for the incoming list and the returned one, so a caller can reopen the page
     * with its last picks.
     */
    public static final String KEY_MEMBERS = "select_id_list";

    /** One page of members. */
    public static class MemberGrid extends EntityGrid<UserMember> {
    }

    /**
     * Matched by userId rather than by object, so members passed in the arguments line up with the
     * rows parsed from the server.
     */
    public ArrayList<UserMember> picked = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the confirm item never
        // appears.
        setHasOptionsMenu(true);
        if (getArguments() != null && getArguments().getParcelableArrayList(KEY_MEMBERS) != null) {
            ArrayList<UserMember> given = getArguments().getParcelableArrayList(KEY_MEMBERS);
            picked.addAll(given);
        }
    }

    @Override
    public Class<MemberGrid> getGridClass() {
        return MemberGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Anonymous subclass that adds the checkbox and the name on top of the adapter's own row
        // binding.
        return new CircleCreateMemberAdapter(this, R.layout.page_item_member, new ArrayList<UserMember>()) {
            @Override
            public void convert(com.chad.library.adapter.base.BaseViewHolder helper, UserMember item) {
                super.convert(helper, item);
                CheckBox box = helper.getView(R.id.cb_select);
                box.setVisibility(View.VISIBLE);
                // The checked state is worked out from picked on each bind, so it follows a tap
                // once the list redraws.
                box.setChecked(indexOf(item) >= 0);
                helper.setText(R.id.name, item.Name);
            }
        };
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // One request returns every followed user, so there are no further pages to load.
        return false;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // Page index and size are ignored; the request always gets the logged-in user's follows.
        ApiClient.getUserFollowers(AppContext.getInstance().getUserId(), callback);
    }

    /** The followed users (a bare array of VUserFollower) as members. */
    @Override
    public MemberGrid parseGrid(String data) {
        List<VUserFollower> users = JsonParser.fromJson(data, new TypeToken<List<VUserFollower>>() {
        }.getType());
        MemberGrid grid = new MemberGrid();
        List<UserMember> rows = new ArrayList<>();
        if (users != null) {
            for (VUserFollower u : users) {
                UserMember m = new UserMember();
                // The followed user's id fills both fields, for example FollowingUserID 42 gives
                // userId 42 and Id "42".
                m.userId = u.FollowingUserID;
                m.Id = String.valueOf(u.FollowingUserID);
                m.Name = u.Nickname;
                m.AvatarUrl = u.Avatar;
                m.IsUltraExpert = u.IsUltraExpert;
                rows.add(m);
            }
        }
        grid.setRows(rows);
        // The total equals the row count; a null reply gives an empty grid with a total of 0.
        grid.setTotal(rows.size());
        return grid;
    }

    public int indexOf(UserMember m) {
        for (int i = 0; i < picked.size(); i++) {
            // Compares by userId only; returns -1 when the member isn't picked.
            if (picked.get(i).userId == m.userId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserMember m = (UserMember) adapter.getItem(position);
        int i = indexOf(m);
        // A tap toggles: a picked member is removed at its index, otherwise appended. The result
        // therefore lists the given members first, then the others in the order they were tapped.
        if (i >= 0) {
            picked.remove(i);
        } else {
            picked.add(m);
        }
        // Redraws the whole list so the tapped row's checkbox is refreshed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        // Added in code under R.id.confirm, which is the id onOptionsItemSelected checks for; it
        // is always shown as an action.
        menu.add(0, R.id.confirm, 0, R.string.confirm).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            Intent data = new Intent();
            // Returns picked as it stands, which is an empty list if nothing was chosen.
            data.putParcelableArrayListExtra(KEY_MEMBERS, picked);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
