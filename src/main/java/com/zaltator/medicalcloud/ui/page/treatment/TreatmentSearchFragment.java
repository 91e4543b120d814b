package com.zaltator.medicalcloud.ui.page.treatment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * 搜索诊疗组 (page TREATMENT_SEARCH): graded-treatment groups by name; a row opens the group,
 * where the user can ask to join. Nothing is listed before the first search.
 */
public class TreatmentSearchFragment extends TreatmentGroupJoinedFragment {

    public EditText searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mine = false;
        super.onCreate(savedInstanceState);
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
            searchInput.setHint(R.string.page_treatment_search_hint);
            searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    setKeyword(v.getText().toString().trim());
                    reload();
                    return true;
                }
            });
            mListView.addHeaderView(searchInput, null, false);
        }
    }
}
