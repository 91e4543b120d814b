/*
 * Lets the user pick live guests from the people they follow and hands them back to the opening
 * activity. onCreate fixes the list to followed users and reads the guest cap from the intent.
 * Each row tap toggles that user's entry in the FollowUserAdapter selection, keyed by follower ID,
 * and refuses new picks past the cap. The confirm menu item copies the selection into the result
 * intent and finishes the activity. The adapter alone holds the choices, so confirm reads them
 * from there.
 */
package com.zaltator.medicalcloud.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.FollowUserAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.VUserFollower;

import java.util.ArrayList;

/**
 * 已选嘉宾 (page LIVE_GUEST_CHOOSE_FRAGMENT, from AKeyForLiveActivity): picks the guests of a live
 * among the users the user follows, at most "Max_Live_Guest_Num" of them; 确定 returns them as
 * "LIVE_HONOR_GUEST".
 */
public class LiveGuestChooseFragment extends UserFollowFragment {

    /**
     * Holds 1 until onCreate reads the real cap.
     */
    public int maxGuests = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        followType = TYPE_FOLLOWING;
        // Math.max keeps the cap at least 1: a missing, 0 or negative extra gives 1, and 5 gives
        // 5.
        maxGuests = Math.max(1, getActivity().getIntent().getIntExtra("Max_Live_Guest_Num", 1));
        // Without this, onCreateOptionsMenu is never called and the confirm item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public ItemListAdapter<VUserFollower> createAdapter() {
        FollowUserAdapter adapter = new FollowUserAdapter(false);
        adapter.selectMode = true;
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted. Taps on a header, or
        // beyond the rows, are ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        FollowUserAdapter adapter = (FollowUserAdapter) mAdapter;
        VUserFollower user = mAdapter.getData().get(index);
        // Selection is keyed by getUserFollowerID, so the same user can hold only one entry.
        int key = user.getUserFollowerID();
        if (adapter.getSelectedItem(key) != null) {
            adapter.setSelected(key, null);
        } else if (adapter.selected.size() >= maxGuests) {
            BaseApplication.showToast(getString(R.string.page_guest_max, maxGuests));
        } else {
            adapter.setSelected(key, user);
        }
        // Redraws the rows so their checked state follows the selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, R.id.confirm, 0, R.string.confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.confirm) {
            return super.onOptionsItemSelected(item);
        }
        FollowUserAdapter adapter = (FollowUserAdapter) mAdapter;
        // The values are copied in index order into an ArrayList, which goes into the intent as a
        // Serializable extra. Confirming with nothing chosen returns an empty list.
        ArrayList<Object> guests = new ArrayList<>();
        for (int i = 0; i < adapter.selected.size(); i++) {
            guests.add(adapter.selected.valueAt(i));
        }
        Intent data = new Intent();
        data.putExtra("LIVE_HONOR_GUEST", guests);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        return true;
    }
}
