/*
 * Lists the device's videos and returns the chosen one to the caller. initArguments reads the time
 * limit, and initView builds a three-column grid whose taps go to select. initData then shows the
 * videos, or asks for the read permission, with the answer arriving in onRequestPermissionsResult.
 * initView must run before initData, because showVideos fills the adapter that initView creates.
 * select checks the length and finishes with the result.
 */
package com.zaltator.medicalcloud.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择视频 (page VIDEO_SELECT): the videos of the device's media store, newest first, in a grid of
 * frames with their length. A tap returns the video to the caller: RESULT_OK with extra
 * "video_info" (a {@link VideoInfo2} holding the file path). A video longer than the caller's limit
 * (argument "forum_video_time_limit", seconds; 0 or less: none) is refused with a message.
 * Reading the media store needs the storage / video permission; it is asked for when missing.
 */
public class VideoSelectFragment extends BaseFragment {

    public static final String KEY_TIME_LIMIT = "forum_video_time_limit";
    public static final String KEY_VIDEO_INFO = "video_info";
    /**
     * Matched in onRequestPermissionsResult; results for any other code are ignored there.
     */
    private static final int REQUEST_PERMISSION = 3101;
    /**
     * Used both as the grid's span count and to split the width into cells, so the two stay in
     * step.
     */
    private static final int COLUMNS = 3;

    /** One video of the media store. */
    public static class LocalVideo {
        public final String path;
        public final String name;
        /** milliseconds */
        public final long duration;
        public final long size;

        public LocalVideo(String path, String name, long duration, long size) {
            this.path = path;
            this.name = name;
            this.duration = duration;
            this.size = size;
        }
    }

    /**
     * Stays -1 until initArguments runs; any value of 0 or below turns off the length check in
     * select.
     */
    public int timeLimitSeconds = -1;
    public RecyclerView videoList;
    public View emptyView;
    public BaseQuickAdapter<LocalVideo, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.widgets_video_select;
    }

    @Override
    public boolean useButterKnife() {
        return false;
    }

    @Override
    public void initArguments(Bundle args) {
        timeLimitSeconds = args.getInt(KEY_TIME_LIMIT, -1);
    }

    @Override
    public void initView(View view) {
        videoList = (RecyclerView) view.findViewById(R.id.widgets_video_list);
        emptyView = view.findViewById(R.id.widgets_video_empty);
        // Width in pixels of one square thumbnail: the screen width less 6 dp, split three ways.
        // For example, a 1080 px screen where 6 dp is 18 px gives (1080 - 18) / 3 = 354.
        final int cell = (ScreenUtils2.getScreenWidth() - (int) ScreenUtils2.dpToPx(6.0F)) / COLUMNS;
        adapter = new BaseQuickAdapter<LocalVideo, BaseViewHolder>(R.layout.widgets_item_grid, new ArrayList<LocalVideo>()) {
            @Override
            public void convert(BaseViewHolder helper, LocalVideo item) {
                ImageView cover = helper.getView(R.id.widgets_cover);
                ImageLoader.loadVideoThumb(mContext, item.path, cover, cell, cell);
                helper.setText(R.id.widgets_title, item.name);
                helper.setText(R.id.widgets_subtitle, formatDuration(item.duration));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // getItem may return null, and then the tap is ignored.
                LocalVideo video = adapter.getItem(position);
                if (video != null) {
                    select(video);
                }
            }
        });
        videoList.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        videoList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            showVideos();
        } else {
            // Uses the fragment's own requestPermissions, so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Only the first result is read, since exactly one permission is requested; an empty
        // array, which an interrupted request can produce, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showVideos();
        } else {
            BaseApplication.showToast(R.string.permissions_error_read_external_storage);
            // Shows the empty view, so the page is not left blank after a refusal.
            showEmpty(true);
        }
    }

    private static String readPermission() {
        // API 33 is Android 13, where READ_MEDIA_VIDEO takes the place of the storage permission
        // for reading videos.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void showVideos() {
        List<LocalVideo> videos = queryVideos();
        adapter.setNewData(videos);
        showEmpty(videos.isEmpty());
    }

    private void showEmpty(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /** The media store's videos whose files are there, newest first. */
    public List<LocalVideo> queryVideos() {
        List<LocalVideo> videos = new ArrayList<>();
        // This column order fixes the indexes 0 to 3 read below: path, display name, duration,
        // size.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        Cursor cursor = null;
        try {
            // No selection, so every video the store exposes is considered; sorting on DATE_ADDED
            // descending puts the newest first.
            cursor = requireContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            // The query may return null; then an empty list is returned, and the finally has
            // nothing to close.
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose DATA path is null or no longer a regular file are skipped, so files
                // that were deleted but are still indexed do not appear.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String name = cursor.getString(1);
                if (name == null) {
                    name = new File(path).getName();
                }
                videos.add(new LocalVideo(path, name, cursor.getLong(2), cursor.getLong(3)));
            }
        } catch (SecurityException e) {
            BaseApplication.showToast(R.string.permissions_error_read_external_storage);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /** Hands the video to the caller, unless it is longer than the caller allows. */
    public void select(LocalVideo video) {
        // The limit is in seconds and the duration in milliseconds, and 1000L keeps the product in
        // long. For example, a 60 s limit allows up to 60000 ms, so a 60001 ms video is refused.
        if (timeLimitSeconds > 0 && video.duration > timeLimitSeconds * 1000L) {
            BaseApplication.showToast(getString(R.string.widget_video_too_long, timeLimitSeconds));
            return;
        }
        Intent data = new Intent();
        // Only the path goes back to the caller; the name, duration and size stay here.
        data.putExtra(KEY_VIDEO_INFO, new VideoInfo2(video.path));
        finishWithResult(Activity.RESULT_OK, data);
    }

    /** 75000 ms -> "01:15"; an hour or more -> "1:02:03". */
    public static String formatDuration(long millis) {
        // Milliseconds are truncated to whole seconds and negatives clamp to 0, so 999 ms and
        // -5000 ms both give "00:00".
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device language; hours are not padded, so
        // 36000000 ms prints "10:00:00".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
