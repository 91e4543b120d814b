package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zaltator.medicalcloud.base.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with view holders and an optional select mode; selected items are kept by id.
 * Subclasses make the row (createItemView / createView), its holder (createViewHolder) and fill
 * it (bindItem / bindView). It is an {@link ItemListAdapter}, so the paged lists
 * (base.BaseListFragment) can show their footer row under its items; {@link #items} is the same
 * list as {@link #data}.
 */
public abstract class SimpleListAdapter<T> extends HolderListAdapter<T> {

    public final String TAG = getClass().getSimpleName();

    public ArrayList<T> items = data;
    public boolean selectMode;
    /** Selected items by id. */
    public SparseArray<T> selected = new SparseArray<>();

    public List<T> getItems() {
        return items;
    }

    /** Shows the caller's own list: callers add to or remove from it, then notifyDataSetChanged. */
    @Override
    public void setData(List<T> list) {
        if (list instanceof ArrayList) {
            data = items = (ArrayList<T>) list;
            notifyDataSetChanged();
            if (adapterListener != null) {
                adapterListener.onAdapterEvent();
            }
        } else {
            super.setData(list);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /** The selected item with this id, or null. */
    public T getSelectedItem(int id) {
        return selected.get(id);
    }

    public T getSelected(int id) {
        return getSelectedItem(id);
    }

    /** Selects (or, with null, unselects) the item with this id. */
    public void setSelected(int id, T item) {
        if (item == null) {
            selected.remove(id);
        } else {
            selected.put(id, item);
        }
        notifyDataSetChanged();
    }

    /** Whether a last row follows the items (subclasses that show one say so). */
    public boolean hasFooter() {
        return false;
    }

    public View createView(View convertView, ViewGroup parent) {
        return null;
    }

    public View createItemView(View convertView, ViewGroup parent) {
        return createView(convertView, parent);
    }

    public void bindView(int position, View view, ItemViewHolder holder, Context context) {
    }

    public void bindItem(int position, View view, ItemViewHolder holder, Context context) {
        bindView(position, view, holder, context);
    }
}
