package com.zaltator.medicalcloud.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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

    public EditText searchInput;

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
        if (searchInput == null) {
            searchInput = new EditText(getContext());
            searchInput.setSingleLine(true);
            searchInput.setHint(R.string.page_search_circle_hint);
            searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    search(v.getText().toString().trim());
                    return true;
                }
            });
            mListView.addHeaderView(searchInput, null, false);
        }
    }

    public void search(String keyword) {
        setKeyword(keyword);
        reload();
    }
}
