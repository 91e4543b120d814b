/*
 * Base adapter that shows each item in the platform's two-line list row. Subclasses supply a title
 * and a detail for an item, and buildItemView puts them into text1 and text2 of the row that
 * inflate returns.
 */
package com.zaltator.medicalcloud.ui.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;

/**
 * Rows of two lines (title, detail) for the pages whose beans have no adapter of their own.
 */
public abstract class TwoLineAdapter<T> extends BaseListAdapter<T> {

    public abstract CharSequence titleOf(T item);

    public abstract CharSequence detailOf(T item);

    @Override
    public View inflate(View convertView, ViewGroup parent) {
        // Inflates simple_list_item_2 against the parent without attaching it, so the list does
        // the attaching itself.
        return getInflater(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void buildItemView(int position, View view, ItemViewHolder holder, Context context) {
        // Takes the item by position from the adapter's data and looks up both text views by their
        // platform ids on each bind.
        T item = data.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(titleOf(item));
        ((TextView) view.findViewById(android.R.id.text2)).setText(detailOf(item));
    }
}
