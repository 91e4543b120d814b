package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.ForumHotGroupInfoAdapter;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.VGroupInfo;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

/**
 * Search circles by name: a search box above the circle list; nothing is listed before the
 * first search.
 */
public class GroupSearchFragment extends GroupListFragment {

    @Override
    public ItemListAdapter<VGroupInfo> createAdapter() {
        return new ForumHotGroupInfoAdapter(0, new ClickSmallImage(this), this);
    }

    @Override
    public boolean isNetworkRequired() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        addSearchBox(R.string.page_search_circle_hint);
    }
}
