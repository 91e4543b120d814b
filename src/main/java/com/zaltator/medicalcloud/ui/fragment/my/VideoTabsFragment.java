/*
 * Feeds TagPickPage the video tags from ApiClient.getVideoTabs, parsed from a JSON list, and
 * labels each tag by its VideoTabTitle field.
 */
package com.zaltator.medicalcloud.ui.fragment.my;

import com.google.gson.reflect.TypeToken;
import com.lzy.okserver.bean.VideoTabInfo;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.ui.page.TagPickPage;

import java.util.List;

/**
 * 标签 (page VIDEO_TABS_FRAGMENT): the tags of a video being uploaded (VideoUploadDetailEditActivity),
 * picked from the server's video tags.
 */
public class VideoTabsFragment extends TagPickPage<VideoTabInfo> {

    @Override
    public void requestTags(ChatPageCallback callback) {
        ApiClient.getVideoTabs(callback);
    }

    @Override
    public List<VideoTabInfo> parseTags(String data) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds VideoTabInfo
        // objects rather than maps.
        return JsonParser.fromJson(data, new TypeToken<List<VideoTabInfo>>() {
        }.getType());
    }

    @Override
    public String nameOf(VideoTabInfo tag) {
        return tag.VideoTabTitle;
    }
}
