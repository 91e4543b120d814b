package com.zaltator.medicalcloud.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.event.bus.result.ResultEvent;
import com.zaltator.medicalcloud.media.core.model.UploadFile;
import com.zaltator.medicalcloud.picker.media.model.UploadItem;
import com.zaltator.medicalcloud.util.CameraFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import butterknife.ButterKnife;

/**
 * Base of the app's pages. onCreate hands the arguments to initArguments; onCreateView inflates
 * {@link #getLayoutId()}, binds the ButterKnife views and calls initView, then initData.
 * SimpleBackActivity asks {@link #handleBackPressed()} first when back is pressed.
 *
 * <p>Pictures: the listener of {@link #getPictureSourceListener()} (also called
 * getImagePickListener / getPhotoPicker / getPickCallback) answers the "take a photo / choose
 * from the album" dialog: it starts the camera or the album, and the picked picture (a local
 * file) goes to {@link #onPicturePicked}, which hands it to every picture hook: onImageSelected,
 * onImageResult, uploadPhoto(UploadItem) and onResultEvent (whose data carries the path under
 * {@link #EXTRA_PICTURE_PATH}). A page overrides the hook it needs.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public static final int REQUEST_PICTURE_CAMERA = 0x7e01;
    public static final int REQUEST_PICTURE_ALBUM = 0x7e02;
    /** Extra of a picture result: the local path of the picked picture. */
    public static final String EXTRA_PICTURE_PATH = "picked_picture_path";
    private static final String STATE_CAMERA_PATH = "base_camera_path";

    public final String TAG = getClass().getSimpleName();
    public LayoutInflater inflater;
    private boolean bound;
    /** The file that the camera writes the photo to. */
    private String cameraPath;

    public int getLayoutId() {
        return 0;
    }

    /** Whether the views are bound with ButterKnife. */
    public boolean useButterKnife() {
        return true;
    }

    public void initArguments(Bundle args) {
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    /** Set-up shared by the pages that call it before their own initData. */
    public void initBase() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        }
        Bundle args = getArguments();
        initArguments(args != null ? args : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        if (useButterKnife()) {
            ButterKnife.bind(this, view);
            bound = true;
        }
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bound) {
            ButterKnife.unbind(this);
            bound = false;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Back was pressed in the host activity. True means this page handled it; false lets the
     * activity go back.
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /** The page goes back: its activity closes (results set before stay). */
    public boolean onBackPressed() {
        finishPage();
        return true;
    }

    /** Closes the host activity. */
    public void finishPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Closes the host activity with this result code. (Boxed, so that pages keep their own
     * finishWithResult(int) helpers.)
     */
    public void finishWithResult(Integer resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    public void finishWithResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    /** Counts a usage event in the statistics (Umeng). */
    public void logEvent(String eventId, String label) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MobclickAgent.onEvent(activity, eventId, label);
        }
    }

    // ---------------------------------------------------------------- pictures

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraPath != null) {
            outState.putString(STATE_CAMERA_PATH, cameraPath);
        }
    }

    /** Answers the picture dialog: starts the camera or the album. */
    public PictureSourceListener getPictureSourceListener() {
        return new PictureSourceListener() {
            @Override
            public void onPictureSource(int source, Bundle options) {
                pickPicture(source);
            }
        };
    }

    public PictureSourceListener getImagePickListener() {
        return getPictureSourceListener();
    }

    public PictureSourceListener getPhotoPicker() {
        return getPictureSourceListener();
    }

    public PictureSourceListener getPickCallback() {
        return getPictureSourceListener();
    }

    /** Starts the camera ({@link PictureSourceListener#SOURCE_CAMERA}) or the album. */
    public void pickPicture(int source) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        int requestCode;
        if (source == PictureSourceListener.SOURCE_CAMERA) {
            File file = CameraFileUtils.createImageFile();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFileUtils.getOutputUri(intent, file));
            requestCode = REQUEST_PICTURE_CAMERA;
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                BaseApplication.showToast(R.string.base_no_camera);
                return;
            }
            cameraPath = file.getAbsolutePath();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            requestCode = REQUEST_PICTURE_ALBUM;
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                BaseApplication.showToast(R.string.base_no_album);
                return;
            }
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE_CAMERA && requestCode != REQUEST_PICTURE_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_PICTURE_CAMERA) {
            if (cameraPath != null && new File(cameraPath).length() > 0) {
                path = cameraPath;
            }
            cameraPath = null;
        } else if (data != null && data.getData() != null) {
            path = copyToLocalFile(data.getData());
        }
        if (path == null) {
            BaseApplication.showToast(R.string.base_picture_failed);
            return;
        }
        onPicturePicked(path, requestCode, resultCode, data);
    }

    /** A local copy of a picked picture (file uris are used as they are). */
    private String copyToLocalFile(Uri uri) {
        Activity activity = getActivity();
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            if (path == null || activity == null || isPrivateFile(activity, path)) {
                return null;
            }
            return path;
        }
        if (activity == null) {
            return null;
        }
        File target = CameraFileUtils.createImageFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Whether the path lies in this app's own data directory, outside its cache directory. */
    private static boolean isPrivateFile(Activity activity, String path) {
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String cacheDir = activity.getCacheDir().getCanonicalPath();
            String file = new File(path).getCanonicalPath();
            if (file.startsWith(cacheDir + File.separator)) {
                return false;
            }
            return file.equals(dataDir) || file.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** A picture was picked (path: local file): every picture hook hears it. */
    public void onPicturePicked(String path, int requestCode, int resultCode, Intent data) {
        UploadFile file = new UploadFile(path);
        onImageSelected(file);
        onImageResult(file, new File(path).getName());
        uploadPhoto(new UploadItem(path));
        Intent result = data != null ? new Intent(data) : new Intent();
        result.putExtra(EXTRA_PICTURE_PATH, path);
        onResultEvent(new ResultEvent(requestCode, resultCode, result));
    }

    /** The picked picture, to be used (e.g. uploaded) by the page. */
    public void onImageSelected(UploadFile file) {
    }

    /** The picked picture with its title (the file name). */
    public void onImageResult(UploadFile file, String title) {
    }

    /** The picked picture, to be uploaded by the page. */
    public void uploadPhoto(UploadItem item) {
    }

    /** The result of the picture picker; its data holds {@link #EXTRA_PICTURE_PATH}. */
    public void onResultEvent(ResultEvent event) {
    }
}
