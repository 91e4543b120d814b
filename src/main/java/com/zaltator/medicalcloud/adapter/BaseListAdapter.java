package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Paged-list adapter with view holders: a row view is made by createItemView, its holder by
 * createViewHolder (kept as the view's tag), and bindItem fills it. Each step has other names
 * that subclasses override (inflate, createItemViewHolder, buildItemView, bindView).
 */
public abstract class BaseListAdapter<T> extends HolderListAdapter<T> {

    /** The loaded items (the same list under the names subclasses use). */
    public ArrayList<T> items = data;
    public ArrayList<T> listData = data;

    /** Set by the subclasses that need them (clickSmallImage opens a picture full size). */
    public Object clickListener;
    public View.OnClickListener clickSmallImage;
    public int type;
    public int listType;
    public int mode;
    public String tag = getClass().getSimpleName();

    // ---------------------------------------------------------------- the row steps

    public View inflate(View convertView, ViewGroup parent) {
        return null;
    }

    public View createItemView(View convertView, ViewGroup parent) {
        return inflate(convertView, parent);
    }

    public ItemViewHolder createItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    public ItemViewHolder createViewHolder(View view) {
        return createItemViewHolder(view);
    }

    public void buildItemView(int position, View view, ItemViewHolder holder, Context context) {
    }

    public void bindView(int position, View view, ItemViewHolder holder, Context context) {
        buildItemView(position, view, holder, context);
    }

    public void bindItem(int position, View view, ItemViewHolder holder, Context context) {
        bindView(position, view, holder, context);
    }

    // ---------------------------------------------------------------- switches

    /** Most items shown (0: all). */
    public int getMaxCount() {
        return 0;
    }

    public boolean isChatStyle() {
        return false;
    }

    public boolean isCustomMode() {
        return false;
    }

    /** Whether an empty list shows the layout of getEmptyLayoutId (a negative id: none). */
    public boolean isEmptyViewEnabled() {
        return getEmptyLayoutId() > 0;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public int getCount() {
        if (data.isEmpty() && isEmptyViewEnabled()) {
            return 1;
        }
        int max = getMaxCount();
        if (max > 0 && data.size() > max) {
            return max;
        }
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty() && isEmptyViewEnabled()) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (data.isEmpty() && isEmptyViewEnabled()) {
            return convertView != null ? convertView
                    : getInflater(parent.getContext()).inflate(getEmptyLayoutId(), parent, false);
        }
        return super.getView(position, convertView, parent);
    }
}
