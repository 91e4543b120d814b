package com.zaltator.medicalcloud.ui.page.my;

import android.os.Bundle;

import com.zaltator.medicalcloud.ui.fragment.ForumListHost;

/**
 * 我的收藏 (page COLLECT_MY, from "my" for doctors): the posts the user added to his favourites.
 */
public class CollectMyFragment extends ForumListHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collected = true;
    }
}
