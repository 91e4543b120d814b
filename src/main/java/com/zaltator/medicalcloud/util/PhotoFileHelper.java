/*
 * Prepares a local photo for upload by reading its bounds, downsampling on decode, scaling exactly
 * to the size limit, applying EXIF rotation and writing a JPEG into the cache. JPEGs already
 * within the limit skip all of this and come back as the original file. Output names derive from
 * the source path and modification time, so rescaling an unchanged photo rewrites the same cache
 * file.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前缩小照片：长边不超过 {@link #MAX_SIDE} 像素，存为缓存目录下的 JPEG。
 */
public class PhotoFileHelper {

    public static final int MAX_SIDE = 1280;
    public static final int JPEG_QUALITY = 85;

    private final Context context;

    public PhotoFileHelper(Context context) {
        // Only the application context is kept; it is used just to reach the cache directory.
        this.context = context.getApplicationContext();
    }

    /**
     * 缩小本地照片，返回缩小后的文件；本来就不大的 JPEG 直接返回原文件。
     *
     * @throws IOException 文件不存在或不是图片
     */
    public File scalePhoto(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels; an unreadable file leaves the sizes non-positive.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        boolean isJpeg = "image/jpeg".equals(bounds.outMimeType);
        // A JPEG at or under the limit is returned as-is, even if EXIF says it is rotated; a small
        // PNG is still re-encoded.
        if (longSide <= MAX_SIDE && isJpeg) {
            return source;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        // Picks the largest power of two that keeps the decoded long side at or above MAX_SIDE:
        // for 5000 px, 5000/2=2500 passes, 5000/4=1250 stops, so sample is 2 and about 2500 px is
        // decoded.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.max(w, h);
        // Exact scaling then brings the long side down to MAX_SIDE: 2500 px becomes 1280, with the
        // other side kept in proportion.
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // Rotation runs on the already smaller bitmap; the compressed JPEG carries no EXIF
        // orientation, so the pixels themselves must be turned upright.
        int degrees = exifDegrees(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(context.getCacheDir(), "scaled_photos");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name is the MD5 of absolute path plus lastModified, so an edited photo gets a new
        // file while an unchanged one reuses its name.
        File out = new File(dir, Md5Utils.md5(source.getAbsolutePath() + source.lastModified()) + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        // The finally block closes the stream and recycles the bitmap even if compress throws; the
        // bitmap is unusable afterwards.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored orientations, a missing tag and
     * read errors all give 0.
     */
    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }
}
