/*
 * Both methods read the duration metadata of a local file; getDuration narrows the long result to
 * an int.
 */
package com.zaltator.medicalcloud.media.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * 本地音视频文件的时长。
 */
public class MediaDurationUtils {

    /** 时长（毫秒）；不是音视频文件或读不出时为 0 */
    public static long getDurationMs(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any failure, from an unreadable file to a non-numeric value, lands in the catch and
            // yields 0.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Runs in finally on every path, including the returns from inside the try.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 时长（毫秒），同 {@link #getDurationMs(String)} */
    public static int getDuration(String path) {
        // Clamped before the cast, so 3,000,000,000 ms becomes 2,147,483,647 instead of wrapping
        // to a negative number.
        return (int) Math.min(Integer.MAX_VALUE, getDurationMs(path));
    }
}
