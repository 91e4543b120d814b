// Stand-in for TakePhoto 4.x (crazycodeboy, com.jph.takephoto), class
// com.jph.takephoto.app.TakePhotoImpl: starts the system gallery / camera, and turns the result into
// a TResult (the picked picture copied to a file in the app's cache, or the camera's output file).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture from the gallery or the camera for an Activity and reports it to the listener.
 * Unlike the library's TakePhotoImpl, this stub has no cropping, compression or multiple-pick
 * calls, and no constructor that takes a Fragment.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL = 1005;
    private static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    /** While the permission request is open the call waits (it is made again once granted). */
    private boolean waitingForPermission() {
        return PermissionManager.TPermissionType.WAIT.equals(permissionType);
    }

    @Override
    public void onPickFromGallery() {
        if (waitingForPermission()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (waitingForPermission()) {
            return;
        }
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        startForResult(intent, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的相册或相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
            if (outPutUri == null || outPutUri.getPath() == null || !new File(outPutUri.getPath()).exists()) {
                listener.takeFail(null, "拍照失败");
                return;
            }
            takeResult(TResult.of(TImage.of(outPutUri.getPath(), TImage.FromType.CAMERA)));
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.takeFail(null, "没有获取到图片");
            return;
        }
        try {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            takeResult(TResult.of(TImage.of(path, TImage.FromType.OTHER)));
        } catch (IOException e) {
            listener.takeFail(null, "读取图片失败：" + e.getMessage());
        }
    }

    /** No compression is set up: the picture itself is the "compressed" one. */
    private void takeResult(TResult result) {
        TImage image = result.getImage();
        image.setCompressPath(image.getOriginalPath());
        image.setCompressed(true);
        listener.takeSuccess(result);
    }

    private String copyToCache(Uri uri) throws IOException {
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "takephoto_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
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
        return file.getPath();
    }
}
