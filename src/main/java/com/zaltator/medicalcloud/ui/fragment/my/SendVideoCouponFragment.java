/*
 * Lets the signed-in user pick one of their videos in a spinner header and any number of people in
 * the inherited follow list, then posts both to ApiClient.sendVideoCoupon. The video list is
 * fetched once, when the view is first built, into myVideos, and the spinner's positions index
 * into it. chosenVideo starts from the "video_info" argument and is replaced by the fetched video
 * with the same ID. The picked people live in the FollowUserAdapter's selected map: taps toggle
 * entries there, and the send item reads it.
 */
package com.zaltator.medicalcloud.ui.fragment.my;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.FollowUserAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoInfoGrid;
import com.zaltator.medicalcloud.ui.page.UserFollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送视频券 (page SEND_VIDEO_COUPON_FRAGMENT): the user gives coupons for one of his videos
 * (picked above the list; "video_info" preselects one) to the users he picks among his followers;
 * 赠送 sends them (ApiClient.sendVideoCoupon).
 */
public class SendVideoCouponFragment extends UserFollowFragment {

    /**
     * Created once in initView and kept if initView runs again. Its positions match myVideos
     * indexes.
     */
    public Spinner videoPicker;
    public final List<VideoInfo> myVideos = new ArrayList<>();
    /**
     * Video the coupons are for. It holds the argument's video until a non-empty fetch arrives,
     * then an element of myVideos.
     */
    public VideoInfo chosenVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the inherited follow list at the TYPE_FANS list of the signed-in user, so its
        // rows are the possible recipients.
        followType = TYPE_FANS;
        userId = AppContext.getInstance().getUserId();
        if (getArguments() != null) {
            // Optional preselection. loadMyVideos matches it by video ID, not by object identity.
            chosenVideo = (VideoInfo) getArguments().getSerializable("video_info");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public ItemListAdapter<VUserFollower> createAdapter() {
        FollowUserAdapter adapter = new FollowUserAdapter(false);
        // Select mode makes taps toggle rows. onItemClick does the toggling.
        adapter.selectMode = true;
        return adapter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Guard so that the header is added and the videos are fetched only once per fragment
        // instance.
        if (videoPicker == null) {
            videoPicker = new Spinner(getContext());
            videoPicker.setPrompt(getString(R.string.page_coupon_pick_video));
            videoPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // A spinner position equals the myVideos index, because the spinner adapter is
                    // built from that list in the same order.
                    chosenVideo = myVideos.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Added as a non-selectable header, so list positions are shifted by the header count,
            // which onItemClick subtracts.
            mListView.addHeaderView(videoPicker, null, false);
            loadMyVideos();
        }
    }

    public void loadMyVideos() {
        // Arguments as in VideoListFragment.requestPage: this user, no keyword, not only bought or
        // collected, no circle (0), page 1 of up to 100 videos. Only that first page is offered.
        ApiClient.getVideoList(userId, "", false, false, 0, 1, 100, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                VideoInfoGrid grid = JsonParser.fromJson(data, VideoInfoGrid.class);
                // Cleared before the context check, so myVideos matches the reply even if the
                // fragment has detached.
                myVideos.clear();
                if (grid != null && grid.getRows() != null) {
                    myVideos.addAll(grid.getRows());
                }
                if (getContext() == null) {
                    return;
                }
                ArrayAdapter<String> names = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
                // Falls back to the first video when no preselection matches. For example, a
                // preselected ID found at index 2 gives setSelection(2).
                int preselect = 0;
                for (int i = 0; i < myVideos.size(); i++) {
                    names.add(myVideos.get(i).getVideoName());
                    if (chosenVideo != null && chosenVideo.getVideoID() == myVideos.get(i).getVideoID()) {
                        preselect = i;
                    }
                }
                if (videoPicker != null) {
                    videoPicker.setAdapter(names);
                    if (!myVideos.isEmpty()) {
                        videoPicker.setSelection(preselect);
                        // Set directly, so chosenVideo is right before the spinner delivers
                        // onItemSelected for this selection.
                        chosenVideo = myVideos.get(preselect);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the one spinner header, tap position 1 is data index 0. A tap on the header gives
        // -1 and is ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        FollowUserAdapter adapter = (FollowUserAdapter) mAdapter;
        VUserFollower user = mAdapter.getData().get(index);
        int key = user.getUserFollowerID();
        // A follower already in the selection is set to null and any other to itself, so repeated
        // taps toggle by follower ID.
        adapter.setSelected(key, adapter.getSelectedItem(key) == null ? user : null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, R.id.confirm, 0, R.string.page_coupon_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.confirm) {
            return super.onOptionsItemSelected(item);
        }
        FollowUserAdapter adapter = (FollowUserAdapter) mAdapter;
        List<Integer> userIds = new ArrayList<>();
        for (int i = 0; i < adapter.selected.size(); i++) {
            // The selection is keyed by getUserFollowerID, but the IDs sent are each entry's
            // FollowerUserID field.
            userIds.add(adapter.selected.valueAt(i).FollowerUserID);
        }
        // Needs a video and at least one person. The event is still consumed, so the toast is the
        // only effect.
        if (chosenVideo == null || userIds.isEmpty()) {
            BaseApplication.showToast(R.string.page_coupon_need);
            return true;
        }
        ApiClient.sendVideoCoupon(chosenVideo.getVideoID(), userIds, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                BaseApplication.showToast(R.string.page_coupon_sent);
                // Closes the hosting activity after success. This is skipped if the fragment has
                // already detached when the reply comes.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String code, String message) {
                // Shows the server's message as given and keeps the page open, so the user can try
                // again.
                BaseApplication.showToast(message);
            }
        });
        return true;
    }
}
