/*
 * Binds a home page section header of type TYPE_TITLE to the title layout, using the text of the
 * entity's title object.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;

import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * A section title of the live school home page (type TYPE_TITLE).
 */
public class LiveSchoolTitleProvider extends MediaRowProvider<LiveSchoolHomePageMultipleEntity> {

    public LiveSchoolTitleProvider() {
    }

    @Override
    public int viewType() {
        return LiveSchoolHomePageMultipleEntity.TYPE_TITLE;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_title;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveSchoolHomePageMultipleEntity data, int position) {
        // Either a missing title object or a null title string gives empty text.
        helper.setText(R.id.widgets_title, data.getLiveSchoolHomePageTitle() == null ? ""
                : text(data.getLiveSchoolHomePageTitle().getTitle()));
    }
}
