/*
 * Shows all post categories in a single request with no paging. Tapping one hands it back to the
 * caller and closes the page.
 */
package com.zaltator.medicalcloud.ui.page.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.ForumCategoryListAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;

import java.util.ArrayList;

/**
 * 选择分类 (page FORUM_CATEGORY): the post categories; a tap returns the category to the post or
 * video editor as "forum_type".
 */
public class ForumCategoryFragment extends PageListFragmentN<ForumCategoryFragment.CategoryGrid> {

    /** All categories in one page. */
    public static class CategoryGrid extends EntityGrid<ForumCategory> {
    }

    @Override
    public Class<CategoryGrid> getGridClass() {
        return CategoryGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ForumCategoryListAdapter(R.layout.item_forum_category, new ArrayList<ForumCategory>());
    }

    /**
     * Load-more is off because the category query takes no page arguments and returns every
     * category at once.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // pageIndex and pageSize are ignored, as the call takes only the callback.
        ApiClient.getForumCategories(callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        // The cast to ForumCategory picks which putExtra overload stores the category.
        data.putExtra("forum_type", (ForumCategory) adapter.getItem(position));
        // The result is set before finish, so the caller receives "forum_type" with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
