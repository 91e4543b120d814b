package com.zaltator.medicalcloud.ui.fragment.post;

import android.os.Bundle;

import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

/**
 * The second tab of a user's profile (UserDetailActivityNew): the course videos the user in
 * "USER_ID" published; a tap plays one (paid ones after paying).
 */
public class ExpertPostFragment extends VideoListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments() != null ? getArguments().getInt("USER_ID", 0) : 0;
    }
}
