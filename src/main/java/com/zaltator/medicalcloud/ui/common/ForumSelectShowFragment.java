package com.zaltator.medicalcloud.ui.common;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.ui.fragment.ForumListHost;

/**
 * 精选 (page FORUM_SELECT_SHOW): the featured posts (VForum.IsEssential), newest first, in the post
 * list rows of {@link ForumListHost} (like, comment, the circle); a row opens the post.
 */
public class ForumSelectShowFragment extends ForumListHost {

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getEssentialForums(pageIndex, pageSize, callback);
    }
}
