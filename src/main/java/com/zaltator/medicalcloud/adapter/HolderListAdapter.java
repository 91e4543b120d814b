package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltator.medicalcloud.base.ItemListAdapter;

/**
 * Base of the list adapters with view holders: a row view is made by createItemView, its holder
 * by createViewHolder (kept as the view's tag), and bindItem fills it.
 */
public abstract class HolderListAdapter<T> extends ItemListAdapter<T> {

    public LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return getInflater(context);
    }

    public abstract View createItemView(View convertView, ViewGroup parent);

    public ItemViewHolder createViewHolder(View view) {
        return new ItemViewHolder(view);
    }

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
