package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.bean.ImageInfoExtra;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;

/**
 * The photo folders of the picker: each with its newest photo, its name and count; the selected
 * folder is marked.
 */
public class FolderAdapter extends BaseAdapter {
    private final ArrayList<ImageInfoExtra> folders;
    private int selectIndex;
    private int imageSize;

    public FolderAdapter(ArrayList<ImageInfoExtra> folders) {
        this.folders = folders == null ? new ArrayList<ImageInfoExtra>() : folders;
    }

    /** The thumbnail edge in pixels. */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /** The name of the selected folder ("" when there is none). */
    public String getSelectFoldName() {
        if (selectIndex < 0 || selectIndex >= folders.size()) {
            return "";
        }
        return folders.get(selectIndex).getName();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageInfoExtra getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = imageSize > 0 ? imageSize : padding * 10;
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(padding * 2, 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView mark = new TextView(context);
            mark.setText("✓");
            mark.setTextColor(Color.parseColor("#3399ff"));
            row.addView(mark);
            holder = new Holder(image, name, mark);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            if (imageSize > 0 && (params.width != imageSize || params.height != imageSize)) {
                params.width = imageSize;
                params.height = imageSize;
                holder.image.setLayoutParams(params);
            }
        }
        ImageInfoExtra folder = getItem(position);
        holder.name.setText(folder.getName() + "（" + folder.getCount() + "）");
        holder.mark.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        if (folder.getPath() != null) {
            ImageLoader.load(context, folder.getPath(), holder.image);
        }
        return convertView;
    }

    private static class Holder {
        final ImageView image;
        final TextView name;
        final TextView mark;

        Holder(ImageView image, TextView name, TextView mark) {
            this.image = image;
            this.name = name;
            this.mark = mark;
        }
    }
}
