/*
 * Lists the circles the user belongs to, in a ListView, with two modes chosen by "page_type_key".
 * In select mode (1) a tap returns the circle to the caller and the page has no menu. In any other
 * mode a tap opens the circle's home page, and the menu starts circle creation. A RESULT_OK from
 * creation reloads the list.
 */
package com.zaltator.medicalcloud.ui.page.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.MyCircleInfoAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.GroupForumInfoGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.page.PageListFragment;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 我的圈子 (page MY_CIRCLES): the circles the user is in. Opened with "page_type_key" 1 it is the
 * circle picker of the post and video editors: a tap returns the circle as "circle_info". Otherwise its menu creates a circle (创建圈子).
 */
public class MyCirclesFragment extends PageListFragment<VForumGroup> {

    /**
     * These three constants share the value 1, but each is used in its own space: page type, menu
     * item ID and request code.
     */
    public static final int PAGE_TYPE_SELECT = 1;
    public static final int MENU_CREATE_CIRCLE = 1;
    public static final int REQUEST_CREATE_CIRCLE = 1;
    /**
     * This stays 0 (browse mode) when there are no arguments or no "page_type_key".
     */
    public int pageType;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("page_type_key", 0);
        }
        // onCreateOptionsMenu adds its item without checking the mode, so this flag alone keeps
        // the create item out of select mode.
        setHasOptionsMenu(pageType != PAGE_TYPE_SELECT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, MENU_CREATE_CIRCLE, 0, R.string.title_create_cricle).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_CREATE_CIRCLE) {
            return super.onOptionsItemSelected(item);
        }
        // Circle creation opens with no arguments and reports back under REQUEST_CREATE_CIRCLE.
        PageNavigator.startPageForResult(this, REQUEST_CREATE_CIRCLE, null, SimpleBackPage.CREATE_CIRCLE.getValue());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful creation reloads, so the new circle shows up in the list.
        if (requestCode == REQUEST_CREATE_CIRCLE && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public ItemListAdapter<VForumGroup> createAdapter() {
        return new MyCircleInfoAdapter();
    }

    @Override
    public Class<? extends EntityGrid<VForumGroup>> getGridClass() {
        return GroupForumInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // pageIndex and pageSize are passed straight to the circle list query.
        ApiClient.getForumGroupList(true, "", pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so they are removed first. With one header,
        // position 1 becomes data index 0.
        int index = position - mListView.getHeaderViewsCount();
        // Taps on header rows (negative index) or on rows past the data, such as footers, are
        // ignored.
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        VForumGroup group = mAdapter.getData().get(index);
        if (pageType == PAGE_TYPE_SELECT) {
            Intent data = new Intent();
            // In select mode the whole VForumGroup goes back as "circle_info", and the page closes
            // with RESULT_OK.
            data.putExtra("circle_info", group);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            // In browse mode the tapped circle's home page opens.
            PageNavigator.openGroupHomePage(getActivity(), group);
        }
    }
}
