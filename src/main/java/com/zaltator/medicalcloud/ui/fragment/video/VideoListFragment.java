package com.zaltator.medicalcloud.ui.fragment.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.liveschool.VideoResourceMyFragmentAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;
import com.zaltator.medicalcloud.bean.liveschool.VideoInfoGrid;
import com.zaltator.medicalcloud.ui.activity.liveschool.VideoResourcePlayActivity;
import com.zaltator.medicalcloud.ui.activity.liveschool.VideoUploadDetailEditActivity;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * A list of course videos from ApiClient.getVideoList, filtered by circle ("VForumGroup", the
 * video tab of a circle's home page), author, keyword, bought or favourites. A tap opens the
 * video's player page (VideoResourcePlayActivity).
 */
public class VideoListFragment extends PageListFragmentN<VideoInfoGrid> {

    public static final int REQUEST_VIDEO_SELECT = 2001;

    public VForumGroup forumGroup;
    public int forumGroupId;
    public int userId;
    public boolean bought;
    public boolean collected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        forumGroup = (VForumGroup) args.getSerializable("VForumGroup");
        if (forumGroup != null) {
            forumGroupId = forumGroup.getForumGroupID();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<VideoInfoGrid> getGridClass() {
        return VideoInfoGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new VideoResourceMyFragmentAdapter(R.layout.page_item_video, null, this, 0, 0);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getVideoList(userId, keywords, bought, collected, forumGroupId, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoInfo video = (VideoInfo) adapter.getItem(position);
        if (video != null) {
            openVideo(this, video);
        }
    }

    /** Opens the video's player page; a paid one the user has not bought asks there to pay with his credits first. */
    public static void openVideo(final Fragment fragment, final VideoInfo video) {
        if (fragment.getActivity() != null) {
            VideoResourcePlayActivity.start(fragment.getActivity(), video);
        }
    }

    /** Search the videos of a circle (its home page's search menu). */
    public static void startSearch(Activity activity, VForumGroup group, boolean showInput, boolean inGroup) {
        Bundle args = new Bundle();
        args.putSerializable("VForumGroup", group);
        Pages.open(activity, SimpleBackPage.FORUM_GROUP_VIDEO, args);
    }

    /** Upload a video to this circle: the video picker first, then the upload screen with the picked video. */
    public void startUploadVideo(Activity activity, VForumGroup group) {
        forumGroup = group;
        PageNavigator.startPageForResult(this, REQUEST_VIDEO_SELECT, null, SimpleBackPage.VIDEO_SELECT.getValue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            Intent intent = new Intent(getActivity(), VideoUploadDetailEditActivity.class);
            intent.putExtra("current_forum_group_info", forumGroup);
            intent.putExtra("video_path", ((VideoInfo2) data.getSerializableExtra("video_info")).getPath());
            startActivity(intent);
        }
    }
}
