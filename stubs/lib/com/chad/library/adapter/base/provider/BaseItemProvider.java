// Stand-in for BaseRecyclerViewAdapterHelper 2.x, class
// com.chad.library.adapter.base.provider.BaseItemProvider: draws the rows of one view type of a
// MultipleItemRvAdapter. Only the members the app's providers use.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Set by the adapter before each convert. */
    public Context mContext;
    /** The adapter's data list. */
    public List<T> mData;

    /** The view type this provider draws (what the adapter's getViewType returns for its items). */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
