package com.zaltator.medicalcloud.ui.page;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.fragment.ForumListHost;

/**
 * 帖子搜索 (page FORUM_SEARCH): posts whose title or text holds the typed words, in every circle
 * or in the one given as "VForumGroup"; nothing is listed before the first search.
 */
public class ForumSearchFragment extends ForumListHost {

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.zaltator.medicalcloud.bean.VForumGroup group =
                (com.zaltator.medicalcloud.bean.VForumGroup) argsOrEmpty().getSerializable("VForumGroup");
        if (group != null) {
            forumGroupId = group.getForumGroupID();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = super.createAdapter();
        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setHint(R.string.page_search_forum_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keywords = v.getText().toString().trim();
                reload();
                return true;
            }
        });
        adapter.setHeaderView(input);
        return adapter;
    }

    @Override
    public void initData() {
        // nothing to list until the user searches
    }

    @Override
    public void clearKeywords() {
        // a pull-to-refresh repeats the search
    }
}
