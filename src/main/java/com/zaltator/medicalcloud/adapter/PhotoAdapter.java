package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltator.medicalcloud.bean.GridViewCheckTag;
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.ui.activity.PhotoPickActivity;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.widget.SquareFrameLayout;

/**
 * The photo grid of the picker for one folder: a square thumbnail per photo of the cursor, with a
 * check box. Ticking goes to {@link PhotoPickActivity#clickPhotoItem(View)}, which keeps the
 * selection and shows the tick overlay (the tag's iconFore).
 */
public class PhotoAdapter extends CursorAdapter {
    public final PhotoPickActivity pickActivity;

    public PhotoAdapter(Context context, Cursor cursor, boolean autoRequery, PhotoPickActivity pickActivity) {
        super(context, cursor, autoRequery);
        this.pickActivity = pickActivity;
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        SquareFrameLayout item = new SquareFrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View iconFore = new View(context);
        iconFore.setBackgroundColor(Color.parseColor("#66000000"));
        iconFore.setVisibility(View.INVISIBLE);
        item.addView(iconFore, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(context);
        check.setTag(new GridViewCheckTag(iconFore));
        check.setOnClickListener(pickActivity::clickPhotoItem);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        item.addView(check, checkParams);
        item.setTag(new Holder(image, check, iconFore));
        return item;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Holder holder = (Holder) view.getTag();
        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = ImageInfo.pathAddPreFix(dataColumn < 0 ? "" : cursor.getString(dataColumn));
        GridViewCheckTag tag = (GridViewCheckTag) holder.check.getTag();
        tag.path = path;
        boolean selected = pickActivity.isPathSelected(path);
        holder.check.setChecked(selected);
        holder.iconFore.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.load(context, path, holder.image);
    }

    static class Holder {
        final ImageView image;
        final CheckBox check;
        final View iconFore;

        Holder(ImageView image, CheckBox check, View iconFore) {
            this.image = image;
            this.check = check;
            this.iconFore = iconFore;
        }
    }
}
