/*
 * Plays a remote video from a local copy, downloading it first when no usable copy exists. The
 * host sets mImageURL and mLocalURL and calls JudgeLocalVideo, which plays an existing local file
 * directly or starts saveVideo. saveVideo streams the response into a new file under
 * AppConstants.VIDEO_PATH and reports through callSaveStatus, which records the URL mapping,
 * stores the new path and sets the player's source. mIsVideoSaving stays raised during a download,
 * so repeated calls do not start a second one.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.AppConstants;
import com.zaltator.medicalcloud.net.DownloadClient;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.FileTypeUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 视频item，播放前先将视频缓存到本地
 */

public class VideoItem extends FrameLayout implements EasyVideoCallback {

    public EasyVideoPlayer player;
    /**
     * 视频的网络地址
     */
    public String mImageURL;

    public String mLocalURL;

    /**
     * True from the start of a download until callSaveStatus clears it. JudgeLocalVideo skips
     * downloading while it is set.
     */
    public boolean mIsVideoSaving = false;
    /**
     * 判断video是否已经从父组件移除
     */
    public boolean isDetachedFromWindow = true;

    public VideoItem(Context context) {
        super(context);
        init(context, null);
    }

    public VideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void JudgeLocalVideo() {
        // Both URL fields are read with isEmpty, so each must be set before this is called, with
        // an empty string meaning none.
        if (mImageURL.isEmpty()) {
            return;
        }
        if (mLocalURL.isEmpty()) {
            if(!mIsVideoSaving){
                saveVideo();
            }
        } else {

            File file = new File(mLocalURL);
            // A stored path whose file has been deleted is treated like no path and starts a new
            // download.
            if (!file.exists()) {
                if(!mIsVideoSaving){
                    saveVideo();
                }
            } else {
                player.setSource(Uri.parse(mLocalURL));
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.video_item, this);
        player = findViewById(R.id.player);
        // Registers this view for player events, all of which are ignored below.
        player.setCallback(this);
        player.setVisibleToUser(true);
    }

    private void saveVideo(){
        // Without mounted external storage nothing is downloaded and the flag stays false, so a
        // later call can try again.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return;
        }
        mIsVideoSaving = true;

        // The URL is captured now, so the result is recorded for the URL that was requested even
        // if mImageURL changes meanwhile.
        final String imageUrl = mImageURL;
        DownloadClient.getInstance().download(imageUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callSaveStatus(false,null,imageUrl);
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callSaveStatus(false,null,imageUrl);
                    return;
                }
                String name = FileTypeUtils.getFileName(imageUrl);
                String filePath = AppConstants.VIDEO_PATH;
                File file = new File(filePath);
                // The target directory must already exist. It is not created here, and the
                // download counts as failed.
                if(!file.exists()){
                    callSaveStatus(false,null,imageUrl);
                    return;
                }

                name = LogBuilder.concat(name, String.valueOf(System.currentTimeMillis()));

                File saveToFile = new File(file, name);
                BufferedSink sink = Okio.buffer(Okio.sink(saveToFile));
                // The sink is closed in finally, so the file handle is released even when copying
                // the body fails.
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    sink.close();
                }
                callSaveStatus(true,saveToFile,imageUrl);

            }
        });

    }

    /**
     * On success this records the downloaded URL's key to path mapping, hands the file to the
     * player on the UI thread, and stores the path as mLocalURL. Either way the saving flag is
     * cleared, so a later call can download again.
     */
    private  void callSaveStatus(boolean flag, File saveToFile, String imageUrl){

        if(flag){
            final String filePath = saveToFile.getPath();
        // 保存成功
        AppContext.putVideoUrlMapping(AccountUtil.getUrlKey(imageUrl), filePath);
        post(() -> player.setSource(Uri.parse(filePath)));
        mLocalURL = filePath;

        }else{
            BaseApplication.getResString(R.string.network_loading_failure);
        }
        mIsVideoSaving = false;
    }

    /**
     * All player callbacks are empty, so playback state is left to the player.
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

    public boolean isDetachedFromWindow() {
        if (player != null){
        return player.isDetachedFromWindow();
        }else {
            return isDetachedFromWindow;
        }
    }

    public void setDetachedFromWindow(boolean detachedFromWindow) {
        // Keeps the field and the player in step, so both getter paths give the same answer.
        isDetachedFromWindow = detachedFromWindow;
        if (player != null){
            player.setDetachedFromWindow(detachedFromWindow);
        }
    }

    public String getLocalURL() {
        return mLocalURL;
    }

    public void setLocalURL(String mLocalURL) {
        this.mLocalURL = mLocalURL;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void setImageURL(String mImageURL) {
        this.mImageURL = mImageURL;
    }
}
