package com.zaltator.medicalcloud.ui.fragment;

import android.os.Bundle;

/**
 * 动态, the first tab of a user's profile (UserDetailActivityNew): the posts the user in "USER_ID"
 * published, newest first.
 */
public class ExpertDetailCatalogFragment extends ForumListHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = argsOrEmpty().getInt("USER_ID", 0);
    }
}
