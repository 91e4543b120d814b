package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.ui.image.ImageTags.ImageTag;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;

/**
 * Picture thumbnails of a case or a work order. It serves both a RecyclerView (the case page's
 * horizontal row, where a tap opens the photo viewer through the given click listener) and a grid
 * view (the work order form, with a fixed cell size).
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> implements ListAdapter {
    private final DataSetObservable listObservers = new DataSetObservable();
    private ArrayList<String> pictures;
    private final View.OnClickListener onClickImage;
    private final int imageSize;

    /** For a grid view: cells of imageSize pixels. */
    public PictureAdapter(ArrayList<String> pictures, int imageSize) {
        this.pictures = pictures == null ? new ArrayList<String>() : pictures;
        this.imageSize = imageSize;
        this.onClickImage = null;
    }

    /** For a RecyclerView: a tap on a picture goes to onClickImage with an {@link ImageTag} as the view's tag. */
    public PictureAdapter(Context context, View.OnClickListener onClickImage, ArrayList<String> pictures) {
        this.pictures = pictures == null ? new ArrayList<String>() : pictures;
        this.onClickImage = onClickImage;
        this.imageSize = (int) (context.getResources().getDisplayMetrics().density * 80);
    }

    public void setData(ArrayList<String> pictures) {
        this.pictures = pictures == null ? new ArrayList<String>() : pictures;
        notifyDataSetChanged();
        listObservers.notifyChanged();
    }

    private ImageView newImageView(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 3);
        image.setPadding(padding, padding, padding, padding);
        return image;
    }

    private void bind(ImageView image, int position) {
        image.setTag(new ImageTag(pictures, position, false));
        if (onClickImage != null) {
            image.setOnClickListener(onClickImage);
        }
        ImageLoader.load(image.getContext(), pictures.get(position), image);
    }

    // RecyclerView

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = newImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(imageSize, imageSize));
        return new PictureHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        bind((ImageView) holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    // ListAdapter (grid view)

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public String getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : newImageView(parent.getContext());
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                imageSize > 0 ? imageSize : AbsListView.LayoutParams.WRAP_CONTENT));
        bind(image, position);
        return image;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return pictures.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        PictureHolder(View itemView) {
            super(itemView);
        }
    }
}
