package com.zaltator.medicalcloud.ui.page.media;

import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

/**
 * 圈子视频 (page FORUM_GROUP_VIDEO): the videos of the circle in "VForumGroup" (its home page's video search).
 */
public class ForumGroupVideoFragment extends VideoListFragment {
}
