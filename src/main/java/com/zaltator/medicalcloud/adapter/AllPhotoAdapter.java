package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.PhotoPickActivity;
import com.zaltator.medicalcloud.widget.SquareFrameLayout;

/**
 * The photo grid of "all photos": the first cell takes a picture with the camera, the photos
 * follow.
 */
public class AllPhotoAdapter extends PhotoAdapter {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    public AllPhotoAdapter(Context context, Cursor cursor, boolean autoRequery, PhotoPickActivity pickActivity) {
        super(context, cursor, autoRequery, pickActivity);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : super.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : super.getItemId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView != null && !(convertView.getTag() instanceof Holder)) {
                return convertView;
            }
            Context context = parent.getContext();
            SquareFrameLayout camera = new SquareFrameLayout(context);
            camera.setBackgroundColor(Color.parseColor("#333333"));
            TextView label = new TextView(context);
            label.setText(R.string.widget_take_photo);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            camera.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            camera.setOnClickListener(v -> pickActivity.openCamera());
            return camera;
        }
        return super.getView(position - 1, convertView, parent);
    }
}
