/*
 * Adapts a list of RegionItem to a list widget, one platform simple_list_item_1 row per item
 * showing its name.
 */
package com.zaltator.medicalcloud.location.region.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择列表：每行显示一项的名称。
 */
public class RegionAdapter extends BaseAdapter {

    private final Context context;
    private final List<RegionItem> items;

    @SuppressWarnings("unchecked")
    public RegionAdapter(Context context, ArrayList items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<RegionItem>() : (List<RegionItem>) items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RegionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates one without attaching it
        // to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // A null name, such as the placeholder province's, is shown as empty text.
        String name = getItem(position).getName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null ? "" : name);
        return convertView;
    }
}
