// Stand-in for hongyangAndroid's FlowLayout library (com.zhy:flowlayout-lib), class
// com.zhy.view.flowlayout.TagFlowLayout: a FlowLayout that shows the views of a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (5 * density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            MarginLayoutParams lp;
            if (params instanceof MarginLayoutParams) {
                lp = (MarginLayoutParams) params;
            } else if (params != null) {
                lp = new MarginLayoutParams(params);
            } else {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
            }
            // Adds each adapter view straight into this layout, where the library's TagFlowLayout
            // wraps each one in a TagView frame that keeps its checked state.
            addView(tagView, lp);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
