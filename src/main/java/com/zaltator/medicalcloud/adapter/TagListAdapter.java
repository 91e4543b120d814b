/*
 * Shows the case tags as rows built in code: the tag name on the left takes the spare width and
 * its case count sits on the right. getView reuses a LinearLayout row when the list passes one in
 * and only builds the two TextViews for a new row, so binding finds them by child index 0 and 1. A
 * listener set through setOnItemClickListener gets the tapped position. The row's click handler
 * reads the listener field when the tap happens, so a listener set after the rows are drawn still
 * fires.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;

import java.util.ArrayList;

/**
 * The user's case tags: each tag's name and how many cases carry it. A tap reports the position.
 */
public class TagListAdapter extends BaseAdapter {
    private final ArrayList<MedicalCaseTag> tags;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public TagListAdapter(ArrayList<MedicalCaseTag> tags, Context context) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A list that
        // is passed in is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.tags = tags == null ? new ArrayList<MedicalCaseTag>() : tags;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public MedicalCaseTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The tag's own id serves as the row id.
        return tags.get(position).getMedicalCaseTagID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // Any recycled LinearLayout is taken to be a row from this adapter; its children 0 and 1
        // must be the name and count views built below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 14dp converted to pixels for the screen density, for example 28 px on each side at
            // density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Width 0 with weight 1 lets the name fill whatever width the count text leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView count = new TextView(context);
            row.addView(count);
        }
        MedicalCaseTag tag = getItem(position);
        ((TextView) row.getChildAt(0)).setText(tag.getTagName());
        ((TextView) row.getChildAt(1)).setText(String.valueOf(tag.getTagCaseSum()));
        // The handler is replaced on every bind, so a recycled row reports its new position, not
        // the one it had before.
        row.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        return row;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
