package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltator.medicalcloud.base.ItemListAdapter;

import java.util.ArrayList;

/**
 * List adapter of a list sorted by letter (the side letter bar jumps to a letter); items can be
 * selected by id in select mode.
 */
public abstract class IndexedListAdapter<T> extends ItemListAdapter<T> {

    public ArrayList<T> items = data;
    public boolean selectMode;
    public SparseArray<T> selected = new SparseArray<>();

    public LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /** First position of the items that start with this letter, -1 if none. */
    public abstract int getPositionForLetter(int letter);

    public int getPositionForSection(char section) {
        return getPositionForLetter(section);
    }

    public T findSelected(int id) {
        return selected.get(id);
    }

    public T getSelectedItem(int id) {
        return findSelected(id);
    }

    public void setSelected(int id, T item) {
        if (item == null) {
            selected.remove(id);
        } else {
            selected.put(id, item);
        }
        notifyDataSetChanged();
    }

    public abstract View createItemView(View convertView, ViewGroup parent);

    public abstract ItemViewHolder createViewHolder(View view);

    public abstract void bindItem(int position, View view, ItemViewHolder holder, Context context);

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ItemViewHolder holder;
        if (view == null || !(view.getTag() instanceof ItemViewHolder)) {
            view = createItemView(convertView, parent);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        bindItem(position, view, holder, parent.getContext());
        return view;
    }
}
