package com.zaltator.medicalcloud.ui.page.media;

import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

/**
 * 视频课程 (page VIDEO_COURSE): every course video, newest first.
 */
public class VideoCourseFragment extends VideoListFragment {
}
