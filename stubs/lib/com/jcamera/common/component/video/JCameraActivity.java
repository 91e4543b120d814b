// Stand-in for the JCamera module (com.jcamera, a CameraView-based photo / video capture screen),
// class common.component.video.JCameraActivity: takes a photo or records a video and hands the file
// path to the static callback that the starting page set (state 1: the photo path; state 2: an
// Intent with "camera_video_path" and "camera_image_path"). Extras: "camera_type" 257 photo,
// 258 video, 259 both; "video_time" the longest video in seconds. The capture itself is done by the
// system camera app. A device without a camera is told plainly: the callback's onError, a toast,
// and the page closes.
package com.jcamera.common.component.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zaltator.medicalcloud.camera.callback.CameraCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JCameraActivity extends Activity {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_RECORD = 2;
    private static final String NO_CAMERA = "没有可用的相机";

    /** Told of the outcome of the next capture (set before starting this page). */
    public static CameraCallback cameraCallback;
    public static CameraCallback resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            fail("camera", -1, NO_CAMERA);
            return;
        }
        int type = getIntent().getIntExtra("camera_type", BUTTON_STATE_BOTH);
        if (type == BUTTON_STATE_ONLY_CAPTURE) {
            capture();
        } else if (type == BUTTON_STATE_ONLY_RECORDER) {
            record();
        } else {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "录像"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                capture();
                            } else {
                                record();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finishSession();
                        }
                    })
                    .show();
        }
    }

    private void capture() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    private void record() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        int videoTime = getIntent().getIntExtra("video_time", 0);
        if (videoTime > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoTime);
        }
        start(intent, REQUEST_RECORD);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            fail("camera", -1, NO_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finishSession();
            return;
        }
        try {
            if (requestCode == REQUEST_CAPTURE) {
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null) {
                    fail("capture", -2, "拍照失败");
                    return;
                }
                File file = newFile("jpg");
                saveBitmap(bitmap, file);
                deliver(file.getPath(), 1);
            } else if (requestCode == REQUEST_RECORD) {
                Uri uri = data.getData();
                if (uri == null) {
                    fail("record", -3, "录像失败");
                    return;
                }
                File video = newFile("mp4");
                copy(uri, video);
                Intent result = new Intent();
                result.putExtra("camera_video_path", video.getPath());
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                if (frame != null) {
                    File image = newFile("jpg");
                    saveBitmap(frame, image);
                    result.putExtra("camera_image_path", image.getPath());
                    result.putExtra("image_width", frame.getWidth());
                    result.putExtra("image_height", frame.getHeight());
                }
                deliver(result, 2);
            }
        } catch (IOException e) {
            fail("save", -4, "保存失败：" + e.getMessage());
        }
    }

    private File newFile(String extension) throws IOException {
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File folder = new File(dir, "JCamera");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return new File(folder, "JCamera_" + System.currentTimeMillis() + "." + extension);
    }

    private static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private void deliver(Object result, int state) {
        CameraCallback first = cameraCallback;
        CameraCallback second = resultCallback;
        finishSession();
        if (first != null) {
            first.onResult(result, state);
        }
        if (second != null && second != first) {
            second.onResult(result, state);
        }
    }

    private void fail(String errorType, int code, String message) {
        CameraCallback first = cameraCallback;
        CameraCallback second = resultCallback;
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        finishSession();
        if (first != null) {
            first.onError(errorType, code, message);
        }
        if (second != null && second != first) {
            second.onError(errorType, code, message);
        }
    }

    /** The callbacks serve one capture: they are dropped (they hold the starting page) and the page closes. */
    private void finishSession() {
        cameraCallback = null;
        resultCallback = null;
        finish();
    }
}
