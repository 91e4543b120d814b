/*
 * Feeds PhotoEditActivity's grid with one cell per URL in imageUrls plus a trailing add tile. Each
 * photo cell loads its image or video thumbnail at the activity's imageSize. Its delete button
 * gets a DeleteClickListener carrying that photo's server id, index and path.
 */
package com.zaltator.medicalcloud.ui.activity;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;

public class PhotoGridAdapter extends BaseAdapter {
    public final PhotoEditActivity activity;

    public PhotoGridAdapter(PhotoEditActivity activity) {
        this.activity=activity;
    }

    @Override
    public int getCount() {
        // The extra cell is the add tile. For example, 3 URLs give a count of 4 with the tile at
        // position 3, which is the index the activity's item click treats as add.
        return PhotoEditActivity.getImageUrls(activity).size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // A recycled cell is reused through the holder stored in its tag; a new cell gets a fresh
        // holder wrapping the inflated layout.
        if (convertView == null) {
            holder = new GridItemHolder();
            holder.itemView = (RelativeLayout) PhotoEditActivity.getInflater(activity).inflate(R.layout.photo_make_editor, parent, false);
            holder.itemView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        holder.itemView.setVisibility(View.VISIBLE);

        //最后一个gridView item是个添加图标
        if (position == getCount() - 1) {
            holder.path = "";
            ImageView photoImageView = (ImageView) holder.itemView.findViewById(R.id.photo);
            photoImageView.setImageResource(R.drawable.make_editor_add);
            // The add tile has nothing to delete, so its delete button is hidden; photo cells set
            // it visible again below.
            holder.itemView.findViewById(R.id.delete).setVisibility(View.INVISIBLE);
        } else {

            holder.path = PhotoEditActivity.getImageUrls(activity).get(position);
            ImageView photoImageView = (ImageView) holder.itemView.findViewById(R.id.photo);
            // 视频文件显示缩略图
            if (FileTypeUtils.getFileType(holder.path) == 2) {
                String thumbPath = FileTypeUtils.getVideoThumbnailPath(holder.path);
                // An empty thumbnail path falls back to the bundled movieclip drawable.
                if (thumbPath.equals("")) {
                    photoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.movieclip));
                } else {
                    ImageLoader.loadVideoThumbnail(activity, thumbPath, photoImageView, PhotoEditActivity.getImageSize(activity), PhotoEditActivity.getImageSize(activity));
                }
            } else {
                ImageLoader.loadImage(activity, holder.path, photoImageView, PhotoEditActivity.getImageSize(activity), PhotoEditActivity.getImageSize(activity));
            }

            View deleteBtn = holder.itemView.findViewById(R.id.delete);
            deleteBtn.setVisibility(View.VISIBLE);
            final String url = PhotoEditActivity.getImageUrls(activity).get(position);
            // The url's id parameter is parsed as an int, defaulting to 0. For example, a URL
            // carrying id=42 yields 42 and a server delete, while a URL with no id yields 0 and a
            // local removal.
            final int fileId = DateUtils.parseIntOrDefault(AccountUtil.getUrlParam(url, "id"), 0);//id为0则为直接添加
            final int p=position;
            final String path=url;
            deleteBtn.setOnClickListener(new DeleteClickListener(this,fileId,p,path));
        }
        return holder.itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // getCount is never below 1 because of the add tile, so the grid stays visible.
        activity.mGridView.setVisibility(getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Per-cell holder kept in the view's tag; its path is empty for the add tile.
     */
    public class GridItemHolder {
        public RelativeLayout itemView;
        public String path = "";

    }



}
