/*
 * Reuses ForumInfoAdapter for forum search results and changes only what happens after a delete
 * request returns. When the response body is not an error, the row at pos is removed from the data
 * list and the list is redrawn. An error response leaves the list as it was.
 */
package com.zaltator.medicalcloud.adapter;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.annotation.NonNullParam;

import com.zaltator.medicalcloud.bean.BasicForumInfo;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import com.zaltator.medicalcloud.api.response.ResponseHelper;

import java.util.List;

public class ForumSearchInfoAdapterNew extends ForumInfoAdapter {

    public ForumSearchInfoAdapterNew(int type, @NonNullParam List<BasicForumInfo> data, int offset, int size, ClickSmallImage image, Fragment fragment) {
        super(type, data, offset, size, image, fragment);
    }

    @Override
    public void onDeleteResult(String body, int pos) {
        if (!ResponseHelper.isError(body)) {
            getData().remove(pos);
            notifyDataSetChanged();
        }
    }
}
