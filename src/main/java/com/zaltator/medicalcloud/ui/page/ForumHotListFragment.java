package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;

import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.ForumListHost;

/**
 * Post lists of three pages: FORUM_HOT_LIST (热门讨论: every post, pinned first), TA_PUBLISH_FORUM
 * (TA的发布: the posts of the user in "USER_ID") and MY_MARK_FORUM (我的收藏: the user's
 * favourites). The page value SimpleBackActivity was opened with tells them apart.
 */
public class ForumHotListFragment extends ForumListHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int page = getActivity().getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0);
        userId = argsOrEmpty().getInt("USER_ID", 0);
        collected = page == SimpleBackPage.MY_MARK_FORUM.getValue();
        if (page != SimpleBackPage.TA_PUBLISH_FORUM.getValue()) {
            userId = 0;
        }
    }
}
