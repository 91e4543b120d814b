package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter of a list sorted by letter (the side letter bar jumps to a letter); items can be
 * selected by id in select mode.
 */
public abstract class IndexedListAdapter<T> extends SimpleListAdapter<T> {

    /** First position of the items that start with this letter, -1 if none. */
    public abstract int getPositionForLetter(int letter);

    public int getPositionForSection(char section) {
        return getPositionForLetter(section);
    }

    public T findSelected(int id) {
        return getSelectedItem(id);
    }

    @Override
    public abstract View createItemView(View convertView, ViewGroup parent);

    @Override
    public abstract ItemViewHolder createViewHolder(View view);

    @Override
    public abstract void bindItem(int position, View view, ItemViewHolder holder, Context context);
}
