package com.zaltator.medicalcloud.ui.fragment.forum;

import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.forum.ForumGroupTabInfo;
import com.zaltator.medicalcloud.ui.page.TagPickPage;

import java.util.List;

/**
 * 标签 (page CIRCLE_TABS_FRAGMENT): the tags of a circle being created or edited
 * (CircleCreateFragment, CircleDetailFragment), picked from the server's circle tags.
 */
public class CircleTabsEditFragment extends TagPickPage<ForumGroupTabInfo> {

    @Override
    public void requestTags(ChatPageCallback callback) {
        ApiClient.getForumGroupTags(callback);
    }

    @Override
    public List<ForumGroupTabInfo> parseTags(String data) {
        return JsonParser.fromJson(data, new TypeToken<List<ForumGroupTabInfo>>() {
        }.getType());
    }

    @Override
    public String nameOf(ForumGroupTabInfo tag) {
        return tag.TagName;
    }
}
