/*
 * Lists experts in one of two modes, chosen once in onCreate from an intent extra. The adapter,
 * row taps and menu all branch on selectMode. In browse mode a tap opens EXPERT_INFO with the
 * tapped expert, and the menu opens it with no arguments. In select mode a tap toggles the
 * adapter's selection, keyed by UltraExpertID. Confirm then returns the chosen experts to the
 * calling activity, or shows a toast when none are chosen.
 */
package com.zaltator.medicalcloud.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.UltraExpertAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.UltraExpertEntityGrid;

import java.util.ArrayList;

/**
 * 专家 (page MY_EXPERT): the experts (UltraExpertAdapter rows); a tap opens the expert's profile
 * (EXPERT_INFO). Opened with "go_2_expert_from_selectmode" (CooperationAddActivity) it picks
 * experts instead: taps check them and 确定 returns them as "LIVE_HONOR_GUEST". Otherwise the menu
 * opens the user's own expert profile.
 */
public class MyExpertFragment extends PageListFragment<UltraExpert> {

    /**
     * ID of the browse-mode menu item. Select mode adds R.id.confirm instead, so only one of the
     * two is ever shown.
     */
    public static final int MENU_MY_EXPERT_INFO = 1;

    public boolean selectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the hosting activity's intent, not from the fragment arguments. A missing
        // extra means browse mode.
        selectMode = getActivity().getIntent().getBooleanExtra("go_2_expert_from_selectmode", false);
        // Needed in both modes, because each adds its own menu item.
        setHasOptionsMenu(true);
    }

    @Override
    public ItemListAdapter<UltraExpert> createAdapter() {
        UltraExpertAdapter adapter = new UltraExpertAdapter();
        // The adapter gets the same mode the taps and menu use.
        adapter.selectMode = selectMode;
        return adapter;
    }

    @Override
    public Class<? extends EntityGrid<UltraExpert>> getGridClass() {
        return UltraExpertEntityGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // getUltraExperts ignores pageIndex and pageSize, so each page request gets the same list.
        ApiClient.getUltraExperts(callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted from the position, and taps outside the rows are ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getDataSize()) {
            return;
        }
        UltraExpert expert = mAdapter.getData().get(index);
        if (selectMode) {
            UltraExpertAdapter adapter = (UltraExpertAdapter) mAdapter;
            int key = expert.getUltraExpertID();
            // Toggles the choice: a chosen expert's entry is set to null, an unchosen one is set
            // to the expert. Unlike LiveGuestChooseFragment, there is no cap.
            adapter.setSelected(key, adapter.getSelectedItem(key) == null ? expert : null);
            adapter.notifyDataSetChanged();
        } else {
            Bundle args = new Bundle();
            // EXPERT_INFO gets the tapped expert under this key. With no arguments, as in the menu
            // handler, it opens the user's own profile.
            args.putSerializable("expert_info_instance_tag", expert);
            Pages.open(getActivity(), SimpleBackPage.EXPERT_INFO, args);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (selectMode) {
            menu.add(0, R.id.confirm, 0, R.string.confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(0, MENU_MY_EXPERT_INFO, 0, R.string.title_expert_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MY_EXPERT_INFO) {
            // the user's own expert profile (no arguments): shown and edited there, or applied for
            Pages.open(getActivity(), SimpleBackPage.EXPERT_INFO, null);
            return true;
        }
        if (item.getItemId() != R.id.confirm) {
            return super.onOptionsItemSelected(item);
        }
        UltraExpertAdapter adapter = (UltraExpertAdapter) mAdapter;
        ArrayList<Object> chosen = new ArrayList<>();
        // Selected experts are copied in index order into a Serializable ArrayList.
        for (int i = 0; i < adapter.selected.size(); i++) {
            chosen.add(adapter.selected.valueAt(i));
        }
        // Confirming with nothing chosen shows a toast and keeps the page open.
        if (chosen.isEmpty()) {
            BaseApplication.showToast(R.string.page_expert_select_none);
            return true;
        }
        Intent data = new Intent();
        data.putExtra("LIVE_HONOR_GUEST", chosen);
        // Finishes the hosting activity with RESULT_OK, under the same "LIVE_HONOR_GUEST" key the
        // guest chooser uses.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        return true;
    }
}
