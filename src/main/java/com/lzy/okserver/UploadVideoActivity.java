/*
 * Shows the upload task list and offers test buttons that create sample video uploads. onCreate
 * registers the activity with EventBus and as a TaskManager listener, and onDestroy removes both
 * registrations. The adapter reloads its tasks with loadTasks(0) at startup, after deleteAll, and
 * whenever an UploadTaskFinishMessage arrives on the main thread. upload_test only inserts a new
 * entry into the adapter's data. upload_test2 instead builds a tagged task through TaskUtils and
 * starts it.
 */
package com.lzy.okserver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okserver.bean.UploadExtraInfo;
import com.lzy.okserver.original.BaseActivity;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.liveschool.VideoUploadInfo;

import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.upload.task.TaskUtils;
import com.zaltator.medicalcloud.upload.task.event.UploadTaskFinishMessage;
import com.zaltator.medicalcloud.upload.task.listener.TaskEvents;
import com.zaltator.medicalcloud.upload.task.manager.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVideoActivity extends BaseActivity implements TaskEvents.Listener {

    @Bind(com.jph.takephoto.R.id.toolbar) public Toolbar toolbar;
    @Bind(R.id.recyclerView) public RecyclerView recyclerView;
    @Bind(R.id.select) public Button select;
    @Bind(R.id.upload) public Button upload;
    @Bind(R.id.deleteAll) public Button deleteAll;
    public UploadVideoAdapter uploadAdapter;
    public TaskManager uploadManager;
    /**
     * Both test buttons put these fixed sample paths into the upload info they create.
     */
    public String sampleVideoPath = "storage/emulated/0/txcache/68.mp4";
    public String sampleFaceImgPath = "storage/emulated/0/txcache/69.mp4";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each register here is matched by the unregister in onDestroy, so a destroyed activity
        // gets no more events.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_upload_list);
        setupToolbar(toolbar, true, "所有任务");

        // The bound fields are only used after setContentView has set the layout they live in.
        select.setVisibility(View.GONE);
        upload.setVisibility(View.GONE);
        deleteAll.setVisibility(View.VISIBLE);
        uploadManager = TaskManager.getInstance();
        // This is set on the config of the manager from getInstance() each time the activity is
        // created, before any task loads.
        uploadManager.getConfig().setMaxCount(1);
        uploadAdapter = new UploadVideoAdapter(this);
        uploadAdapter.loadTasks(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(uploadAdapter);
        uploadManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadManager.removeListener(this);
        // The adapter's refreshTags runs after the manager listener has been removed.
        uploadAdapter.refreshTags();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultMsg(UploadTaskFinishMessage message){

        LogUtils2.info("----------","----上传任务完成  OnUploadVideoTaskFinishMessage");
        // The null check keeps an event that arrives while uploadAdapter is null from crashing the
        // handler.
        if(uploadAdapter != null){
            uploadAdapter.loadTasks(0);
        }
    }


    @Override
    public void onAllUploadTasksFinished() {
        showToast("所有上传任务已结束");
    }

    @OnClick(R.id.deleteAll)
    public void deleteAll(View view) {
        // The adapter is reloaded and notified after removeAll, so the list shows the cleared
        // state.
        TaskManager.getInstance().removeAll();
        uploadAdapter.loadTasks(0);
        uploadAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.upload_test)
    public void upload_test() {

        ArrayList<VideoUploadInfo> list = new ArrayList<>();

        VideoUploadInfo videoUploadInfo = new VideoUploadInfo();
        videoUploadInfo.videoPath = sampleVideoPath;
        videoUploadInfo.faceImgPath = sampleFaceImgPath;
        videoUploadInfo.setShareMode(0);
        videoUploadInfo.setVideoDesc("这个是视频描述");
        videoUploadInfo.setVideoSize("1111");
        videoUploadInfo.setVideoTabIDs("");
        Random random= new Random();
        // nextInt(100) gives a suffix from 0 to 99, so repeated taps can produce the same title.
        videoUploadInfo.setVideoName("视频标题"+random.nextInt(100));
        list.add(videoUploadInfo);
        List<VideoUploadInfo> videoUploadInfos= uploadAdapter.getData();

        List<VideoUploadInfo> allUploadInfos = new ArrayList<>();
        if (videoUploadInfos != null){
            allUploadInfos.addAll(videoUploadInfos);
        }
        // The new entry goes at index 0 of a fresh copy, so the adapter's own list is not changed.
        // For example, data [A, B] becomes [new, A, B]. If getData() returns null, the copy holds
        // only the new entry.
        allUploadInfos.add(0,videoUploadInfo);

        uploadAdapter.updateUploadInfos(allUploadInfos);
    }


    @OnClick(R.id.upload_test2)
    public void upload_test2() {

        VideoUploadInfo videoUploadInfo = new VideoUploadInfo();
        videoUploadInfo.videoPath = sampleVideoPath;
        videoUploadInfo.faceImgPath = sampleFaceImgPath;
        videoUploadInfo.isAutoOssVideoFace = true;
        videoUploadInfo.setShareMode(0);
        videoUploadInfo.setVideoDesc("这个是视频描述");
        videoUploadInfo.setVideoSize("1111");
        videoUploadInfo.setVideoTabIDs("");
        Random random= new Random();
        videoUploadInfo.setVideoName("视频标题 其他类型上传 其他类型上传 其他类型上传 其他类型上传 其他类型上传 其他类型上传1"+random.nextInt(100));
        // One tag is used both as the bean's uploadTag and as the TaskUtils key, which ties the
        // started task to this upload info.
        String tag = DateUtils.newTag();
        videoUploadInfo.uploadTag = tag;


        LogUtils2.debug("--------","-update  getVideoName="+videoUploadInfo.getVideoName()+"  videoPath="+videoUploadInfo.videoPath+"   uploadTag="+tag);

        // The task is started right away and the adapter list is not touched here.
        TaskUtils.forTag(tag).setExtra(new UploadExtraInfo(1001, AppContext.getInstance().getUserId()))
                .setBean(videoUploadInfo).start();

    }

}
