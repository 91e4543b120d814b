/*
 * Shows one url full screen, as video in an EasyVideoPlayer when FileTypeUtils reports type 2,
 * otherwise as an image in a PhotoView loaded through ImageLoader. setUrl has to be called before
 * the view is created, because onCreateView binds views and runs initView at once. For video, a
 * path cached under AccountUtil.getKey(url) is played if the file exists; otherwise, once storage
 * permission is held, the url is downloaded to AppConfig.MEDIA_DIR, the path is cached and it is
 * set as the source on the UI thread. For images, the player is released and nulled, which the
 * player null checks elsewhere depend on. A single tap on either view backs out of the activity.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltator.medicalcloud.AppConfig;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;

import java.io.File;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Full-screen page showing either an image or a video from a url.
 */

public class ImageAdapterFragment extends BaseFragment2 implements EasyVideoCallback {
    public static final int PERMISSIONS_REQUEST_CODE = 121;

    @Bind(R.id.pv_photo)
    public PhotoView     pvPhoto;
    @Bind(R.id.player)
    public EasyVideoPlayer player;
    @Bind(R.id.animProgress)
    public RelativeLayout                  animProgress;

    /**
     * Read by initView and downloadPhoto; it decides the media type, the cache key and the
     * download address.
     */
    public String url;
    /**
     * Swaps the progress layout and the photo view as Glide reports the result; both methods
     * return false, so Glide still applies its own handling to the target.
     */
    public RequestListener glideListener = new RequestListener() {

        // Set on the first success and never reset, so a failure reported after an image has
        // appeared does not hide it again.
        public boolean isResourceReady = false;

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target target, boolean isFirstResource) {
            LogUtils2.e(TAG, "onLoadFailed isFirstResource=" + isFirstResource
                    + "  isResourceReady:" + isResourceReady);
            // Glide may call back after the fragment is detached, when changing views or showing a
            // toast is no longer wanted.
            if (isAdded()) {
                if (!isResourceReady) {
                    animProgress.setVisibility(View.VISIBLE);
                    pvPhoto.setVisibility(View.GONE);
                    BaseApplication.showToast(R.string.error_view_network_error);
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model,
                Target target, DataSource dataSource, boolean isFirstResource) {
            isResourceReady = true;
            LogUtils2.d(TAG, "onResourceReady  isFirstResource=" + isFirstResource);
            if (isAdded()) {
                animProgress.setVisibility(View.GONE);
                pvPhoto.setVisibility(View.VISIBLE);
            }
            return false;
        }
    };

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void initView(View view) {
        // Each player setting applies only to the video case, since the image branch releases the
        // player.
        setHasOptionsMenu(false);
        player.setCallback(this);
        player.setAutoPlay(true);
        player.setVisibleToUser(true);
        int type = FileTypeUtils.getFileType(url);
        // type 2 is a video; anything else is shown as an image
        if (type == 2) {
            player.setVisibility(View.VISIBLE);
            pvPhoto.setVisibility(View.GONE);
            animProgress.setVisibility(View.GONE);

            // An empty string means nothing is cached for this url, so the download path is taken.
            String path = AppContext.getCache(AccountUtil.getKey(url));
            if (!path.isEmpty()) {
                // A cached path whose file no longer exists also leads to a new download.
                if (LogBuilder.exists(path)) {
                    player.setSource(Uri.parse(path));
                } else {
                    savePhotoWithPermissions();
                }
            } else {
                savePhotoWithPermissions();
            }
            // onDown returns true so the detector keeps getting the rest of the gesture; without
            // it no single tap would be confirmed. onSingleTapConfirmed fires only once a double
            // tap is ruled out.
            final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return super.onDoubleTapEvent(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    FragmentActivity ac = getActivity();
                    if (ac != null) {
                        ac.onBackPressed();
                    }
                    return super.onSingleTapConfirmed(e);
                }
            });
            player.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning the detector's result consumes touches it handles, such as the
                    // first down event.
                    return gestureDetector.onTouchEvent(event);
                }
            });

        } else {
            player.setVisibility(View.GONE);
            // Released and nulled so the later player checks skip it; from here on player must not
            // be used without a null test.
            player.release();
            player = null;
            LogUtils2.d(TAG, LogBuilder.newBuilder("------------initView: url==========").append(url).toString());
            // Passing glideListener ties the progress and photo visibility to the load result.
            ImageLoader.load(getContext(), url, pvPhoto, 1120, 768, glideListener);
            pvPhoto.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * With permission already held the download starts at once; otherwise EasyPermissions asks the
     * user, and this annotation marks the method to run again after the grant.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    private void savePhotoWithPermissions() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions((Context) getActivity(), permissions)) {
            downloadPhoto();
        } else {// Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(R.string.permissions_request_read_external_storage),
                    PERMISSIONS_REQUEST_CODE,
                    permissions
            );
        }
    }

    private void downloadPhoto() {

        // With no mounted external storage the method returns without a download or any message.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Captured so that the callback names and caches the file from the url as it was when the
        // request began.
        final String downloadUrl = url;
        // OkHttp calls back on a background thread, which is why handleDownloadResult posts its UI
        // work to the activity.
        HttpManager.getInstance().get(downloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleDownloadResult(false, null);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Closing the response releases its connection before the failure is reported.
                if (!response.isSuccessful()) {
                    response.close();
                    handleDownloadResult(false, null);
                    return;
                }

                final String imagePrefix = FileTypeUtils.getFilePrefix(downloadUrl);
                String path = AppConfig.MEDIA_DIR;
                File file = new File(path);
                // The directory is created when missing; if that fails, the download counts as
                // failed.
                if (!file.exists() && !file.mkdirs()) {
                    handleDownloadResult(false, null);
                    return;
                }

                // The file name is the url's prefix followed by the current milliseconds, for
                // example prefix p and time 12345 give p12345.
                String imagePath = String.format(LogBuilder.concat(imagePrefix, "%s"), System.currentTimeMillis());
                File destImage = new File(file, imagePath);
                BufferedSink sink = Okio.buffer(Okio.sink(destImage));
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    // The sink is closed even if writeAll throws; in that case the exception
                    // leaves onResponse and no result is reported.
                    sink.close();
                }

                handleDownloadResult(true, destImage);
            }
        });
    }

    private void handleDownloadResult(boolean isSuccess, File file) {
        if (isSuccess) {
            final String path = file.getPath();
            // Stored under the same key initView reads, so next time the video plays from disk
            // without a download.
            AppContext.putCache(AccountUtil.getKey(url), path);
            final FragmentActivity ac = getActivity();
            if (ac != null) {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by now, or showing an image with a null
                        // player, so the source is set only when both checks pass.
                        if (isAdded() && player != null) {
                            player.setSource(Uri.parse(path));
                        }
                    }
                });
            }
        } else {
            // Posted to the UI thread because the toast is raised from the network callback
            // thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.showToast(R.string.error_view_network_error);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container for layout parameters but not attached, as the fragment
        // manager adds the view itself.
        View view = inflater.inflate(R.layout.activity_image_adapter_item, container, false);
        // Views are bound and initView runs here rather than in onViewCreated, so every field is
        // ready before the view is returned.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    /**
     * These callbacks are needed because initView registers this fragment with player.setCallback;
     * none of them act.
     */
    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the image case, where initView has already released and nulled the
        // player.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts playback whenever the player exists and is not playing, including on the first
        // resume after creation.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base fragment.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
