/*
 * Shows upload tasks in a RecyclerView, one row per task, with controls to start, pause, restart
 * and delete them. The list is filled either by loadTasks, which restores the stored tasks of one
 * tab and keeps this user's video uploads, or by updateUploadInfos, which pairs each
 * VideoUploadInfo with a live or newly saved task. onBindViewHolder registers an UploadCallback
 * under a tag built from currentTab and the task tag, and the holder keeps that same String, so
 * callbacks from earlier binds can tell the row is no longer theirs. ViewHolder.updateProgress
 * draws the status, sizes and bar, and stores the action that the overflow menu reads back.
 */
package com.lzy.okserver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import com.lzy.okserver.bean.UploadExtraInfo;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.general.SimplePopMenu;
import com.zaltator.medicalcloud.bean.liveschool.VideoUploadInfo;

import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import com.lzy.okserver.upload.UploadListener;

/**
 * Adapter over upload tasks with two sources. loadTasks filters the stored tasks of one tab.
 * updateUploadInfos builds tasks from a VideoUploadInfo list and sets currentTab to -1.
 * Several handlers branch on which of these filled the list.
 */
public class UploadVideoAdapter extends RecyclerView.Adapter<UploadVideoAdapter.ViewHolder> {

    /**
     * These are the tab ids for loadTasks, which maps them to UploadManager getAll, getUploading
     * and getFinished. A currentTab of -1 means the rows came from updateUploadInfos instead.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_FINISHED = 2;

    /**
     * Compared with progress.url in updateProgress to choose between a percentage label and a
     * secondary bar.
     */
    public static final String PERCENT_TYPE = "2";
    public static final String SECONDARY_TYPE = "1";
    /**
     * This is set only by updateUploadInfos. remove() reads it in list mode to find and drop the
     * entry whose uploadTag matches the removed task.
     */
    public List<VideoUploadInfo> uploadInfos;
    public LayoutInflater inflater;
    public Context context;
    public NumberFormat percentFormat;//百分比生成类

    public String logTag = "-------" + UploadVideoAdapter.class.getSimpleName();

    /**
     * The user id is read once at construction. loadTasks keeps only tasks stamped with this id,
     * and updateUploadInfos stamps new tasks with it, so a different user needs a new adapter.
     */
    public final int userId;
    public final int colorGreen;
    public final int colorRed;

    /**
     * This is the default netSpeed colour. updateProgress sets it again on each call before status
     * 4 or 5 override it, so a recycled row does not keep red or green.
     */
    public final int colorAccent;
    public final Drawable redBackground;
    public final Drawable greenBackground;
    /**
     * A value of -1 is list mode (updateUploadInfos); 0 to 2 is the tab passed to loadTasks.
     * currentTab prefixes every listener tag, and onFinish and remove() branch on it.
     */
    public int currentTab = -1;
    /**
     * The rows in display order. It stays null until loadTasks or updateUploadInfos runs, and
     * getItemCount treats null as empty.
     */
    public List<UploadTask<?>> tasks; //所有任务

    //上传未完成
    public SimplePopMenu  menus[]={
            SimplePopMenu.MENU_NULL,
            SimplePopMenu.MENU_DELECT_LC
    };
    //上传完成
    public SimplePopMenu  completedMenus[]={
            SimplePopMenu.MENU_DELECT_LC
    };

    public UploadVideoAdapter(Context context) {
        this.context = context;
        userId = AppContext.getInstance().getUserId();
        percentFormat = NumberFormat.getPercentInstance();          // 获取格式化类，主要是显示( 样式：25% )
        percentFormat.setMinimumFractionDigits(2);                  // 最少保留2个小数点
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        colorGreen = ContextCompat.getColor(context, R.color.font_green);
        colorRed = ContextCompat.getColor(context, R.color.red);
        colorAccent = ContextCompat.getColor(context, R.color.app_colorAccent);
        redBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_red_normal);
        greenBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_green_normal);
    }

    // 刷新任务标签
    public void refreshTags() {
        // Re-tags every task in OkUpload.getInstance().getTaskMap() with the current tab, so the tags match the ones
        // onBindViewHolder builds.
        for (UploadTask<?> task : OkUpload.getInstance().getTaskMap().values()) {
            // Call this before currentTab changes. The tag is rebuilt from the current tab, and it
            // matches the tag used at bind time only while the tab is unchanged.
            task.unRegister(buildTag(task));
        }
    }

    /**
     * Example: currentTab 1 and task.progress.tag "T" give "1_T"; in list mode the prefix is "-1_".
     */
    private String buildTag(UploadTask<?> task) {
        // Because of the tab prefix, the same task bound under two different tabs gets two
        // different listener tags.
        return currentTab + "_" + task.progress.tag;
    }

    /**
     * 这里的任务是 上传任务
     *
     * @param tab 任务列表类型
     */
    public void loadTasks(int tab) {
        // currentTab is set first so that buildTag, onFinish and remove() see the new tab.
        currentTab = tab;
        // tab must be TYPE_ALL, TYPE_WAITING or TYPE_FINISHED; only these three fill tasks before
        // the loop reads it.
        List<UploadTask<?>> tasks = null;

        if (tab == TYPE_ALL) tasks = OkUpload.restore(UploadManager.getInstance().getAll());

        if (tab == TYPE_WAITING) tasks = OkUpload.restore(UploadManager.getInstance().getUploading());

        if (tab == TYPE_FINISHED) tasks = OkUpload.restore(UploadManager.getInstance().getFinished());

        // The list is rebuilt from scratch on every call. The local variable tasks shadows the
        // field, which is why this.tasks is written here.
        this.tasks = new ArrayList<UploadTask<?>>();
        for (UploadTask<?> task : tasks) {

            LogUtils2.e(logTag, "  ----获取上传任务---" + task.progress);

            // A failing cast of extra1 or extra2 goes to the catch, which only logs, so that task
            // is skipped but stays stored.
            try {
                //拿到参数额外的信息
                UploadExtraInfo info = (UploadExtraInfo) task.progress.extra1;
                // Tasks without extra info get task.remove() and are skipped.
                if (info == null) {
                    LogUtils2.e(logTag, "  ----info==null---删除");
                    task.remove();
                    continue;
                }

                //不是自己的任务
                if (info.getUserId() != userId) {
                    // Tasks of another user are skipped without task.remove(), so they stay for that
                    // user.
                    LogUtils2.e(logTag, "  ----不是自己的任务");
                    continue;
                }

                // 1001 is the type that updateUploadInfos stamps on the tasks it creates. Tasks of
                // any other type are skipped without being removed.
                if (info.type_upload == 1001) {
                    VideoUploadInfo data = (VideoUploadInfo) task.progress.extra2;
                    if (data == null) {
                        LogUtils2.e(logTag, "获取上传任务 的数据部分出错，删除任务");
                        task.remove();
                        continue;
                    }
                    // Inserting at index 0 reverses the restore order, so the last restored task
                    // is shown first.
                    this.tasks.add(0, task);
                }
            } catch (Exception e) {
                LogUtils2.e(logTag, " e=" + e.getMessage());
            }
        }
        notifyDataSetChanged();
    }

    public List<VideoUploadInfo> getData(){
        LogUtils2.d(logTag,"-getData uuploadInfos="+uploadInfos);
        return uploadInfos;
    }

    /**
     * Rebuilds the rows from uploadInfos in list order and returns the same list that is now held
     * in tasks. It writes uploadTag on entries that have no live task, so the caller's objects
     * change. A null list gives no rows.
     */
    public List<UploadTask<?>> updateUploadInfos(List<VideoUploadInfo> uploadInfos) {
        currentTab=-1;
        this.uploadInfos = uploadInfos;
        this.tasks = new ArrayList<>();
        if (this.uploadInfos != null) {
            for (int i = 0; i < this.uploadInfos.size(); i++) {
                VideoUploadInfo videoUploadInfo = this.uploadInfos.get(i);
                // Entries whose task is still in the task map keep their tag and task; others get a
                // new tag. remove() matches entries by it.
                UploadTask<?> existing = TextUtils.isEmpty(videoUploadInfo.uploadTag) ? null
                        : OkUpload.getInstance().getTaskMap().get(videoUploadInfo.uploadTag);
                // Reusing the live task keeps its progress instead of saving a second task for the
                // same entry.
                if (existing != null) {
                    tasks.add(existing);
                    continue;
                }
                // A fresh tag also replaces a stale uploadTag whose task is no longer in the task
                // map.
                String uploadTag = DateUtils.generateTag();
                videoUploadInfo.uploadTag = uploadTag;
                LogUtils2.d(logTag, "-update  getVideoName=" + videoUploadInfo.getVideoName() + "  videoPath=" + videoUploadInfo.videoPath + "   uploadTag=" + uploadTag);
                // extra1 carries type 1001 and this user, which lets loadTasks keep the task
                // later. extra2 holds the entry itself, which updateFace and loadTasks read back.
                UploadTask<VideoUploadInfo> task =
                        OkUpload.request(uploadTag)
                        .extra1(new UploadExtraInfo(1001, userId))
                       .extra2(videoUploadInfo)
                        .save();

                tasks.add(task);
            }
        }
        notifyDataSetChanged();
        return tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_upload_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UploadTask task = tasks.get(position);

        LogUtils2.d(logTag, "-update  tag=" + task.progress.tag);

        // The same String object goes to both the callback and the holder, and
        // UploadCallback.onProgress compares the two by reference.
        String tag = buildTag(task);//等于currentTab + "_" + uploadTag;
        //绑定监听
        task.register(new UploadCallback(tag, holder)).register(new LogUploadListener());
        holder.setTag(tag);
        holder.setTask(task);
        // The row is drawn at once from the stored progress, before any callback fires.
        // updateProgress also stores the action key that overflow_menu needs.
        holder.updateFace();
        holder.updateProgress(task.progress);
    }

    /**
     * One listener per bind. It redraws progress only while its tag is still the holder's tag, and
     * in tab mode it reloads the tab when the upload finishes.
     */
    public class UploadCallback extends UploadListener<VideoUploadInfo> {
        public ViewHolder holder;

        public UploadCallback(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        // 开始
        @Override
        public void onStart(Progress progress) {
        }

        // 进度
        @Override
        public void onProgress(Progress progress) {
            // This is a reference comparison. It is true only while the holder keeps the exact
            // String given at this bind; a rebind builds a new String, even with equal text, so
            // older callbacks leave a recycled row alone.
            if (tag == holder.getTag()) {
                holder.updateProgress(progress);
            }
        }

        // 出错
        @Override
        public void onError(Progress progress) {
            if (progress == null) return;
            if (progress.exception != null) {
                progress.exception.printStackTrace();
            }
        }

        // 完成
        @Override
        public void onFinish(VideoUploadInfo file, Progress progress) {
            BaseApplication.showToast(R.string.succ_upload);
            // The toast shows in both modes. The list is reloaded only in tab mode, where the
            // finished task may now belong to a different tab's query; in list mode the rows come
            // from the caller's list.
            if (currentTab != -1) {
                loadTasks(currentTab);
            }
        }

        // 移除
        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * The row view for one task. Its view fields are filled by the generated ViewBinder, and tag
     * and task are set on each bind before the row is drawn.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(com.jcamera.R.id.icon)
        public ImageView icon;
        @Bind(R.id.name)
        public TextView name;
        @Bind(R.id.priority)
        public TextView priority;
        @Bind(R.id.downloadSize)
        public TextView downloadSize;
        @Bind(R.id.tvProgress)
        public TextView tvProgress;
        @Bind(R.id.netSpeed)
        public TextView netSpeed;
        @Bind(R.id.pbProgress)
        public ProgressBar pbProgress;
        @Bind(R.id.upload)
        public Button upload;
        @Bind(R.id.overflow_menu)
        public View overflow_menu;

        /**
         * Holds the String from the latest bind, which UploadCallback.onProgress compares by
         * reference.
         */
        public String tag;
        public UploadTask<?> task;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(UploadTask<?> task) {
            this.task = task;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @OnClick(R.id.overflow_menu)
        public void overflow_menu() {
            // The tag is the string resource id that updateProgress stored for the current status.
            // updateProgress must have run for this row, or the cast to int fails on null;
            // onBindViewHolder makes sure it has.
            int keyAction=(int)upload.getTag(R.id.tag_popmenu_key);
            SimplePopMenu[] pmenu;
            if(R.string.complete==keyAction){
                pmenu=completedMenus;
            }else {
                pmenu=menus;
            }
            // MENU_NULL is the same object for every row, so its name is set right before each
            // show to match this row's button.
            SimplePopMenu.MENU_NULL.setMenuName(keyAction);
            DialogUtils.showPopMenu(context,pmenu, 107,
                    new OnPopupItemClickListener(){
                        @Override
                        public void onItemClick(int value) {
                            super.onItemClick(value);
                            // Delete calls remove(); the first item, MENU_NULL, does the same
                            // thing as the upload button.
                            if(value==SimplePopMenu.MENU_DELECT_LC.getValue()){
                               ViewHolder.this.remove();
                            }else  if(value==SimplePopMenu.MENU_NULL.getValue()){
                                ViewHolder.this.upload();
                            }
                        }
                    }).show(overflow_menu);
        }

        @OnClick(R.id.upload)
        public void upload() {
            // The switch acts on the status as it was before the click. updateProgress below
            // redraws from this same Progress object right away, without waiting for a callback.
            Progress progress = task.progress;
            LogUtils2.d(logTag, "upload   status=" + progress.status);
            switch (progress.status) {
                case 0: //从未开始上传，点击后 开始上传
                    task.start();
                    break;
                case 1: //等待中状态  点击后 暂停上传
                case 2: //上传中状态  点击后 暂停上传
                    task.pause();
                    break;
                case 3: //暂停状态 点击后 继续上传
                case 4: //上传出现错误 点击后 继续上传
                    task.start();
                    break;
                case 5: //已经上传完毕
                    BaseApplication.showToast(R.string.video_is_upload);
                    break;
                default:
                    break;
            }
            updateProgress(progress);
        }

        @OnClick(R.id.remove)
        public void remove() {
            // The task is removed first, and then the rows are rebuilt from whichever source
            // filled them.
            task.remove();
            if (currentTab == -1) {//updateUploadInfos

                int index=-1;
                // The match is on uploadTag because that is the key the task was created under. If
                // no entry matches, the list is rebuilt unchanged.
                for (int i = 0; i < uploadInfos.size(); i++) {
                    LogUtils2.d(logTag, "uploadTag=" + uploadInfos.get(i).uploadTag + "    tag=" + task.progress.tag);
                    // updateUploadInfos gave every entry a non-null uploadTag, which is also the
                    // task key task.progress.tag.
                    if (uploadInfos.get(i).uploadTag.equals(task.progress.tag)) {
                        index=i;
                        break;
                    }
                }
                if(index!=-1){
                    uploadInfos.remove(index);
                }
                // The remaining entries keep their uploadTag, so updateUploadInfos matches them
                // back to their tasks in the task map.
                updateUploadInfos(uploadInfos);
            } else {
                // In tab mode the rows are restored again from UploadManager for the same tab.
                loadTasks(currentTab);
            }
        }

        @OnClick(R.id.restart)
        public void restart() {
            task.restart();
        }

        public void updateFace() {
            // The first matching cover wins: the uploaded face URL under a fixed host prefix, then
            // the local thumbnail file, then the local video through loadFace. The placeholder is
            // set before the local checks, so a row with no usable file still shows an image.
            VideoUploadInfo data = (VideoUploadInfo) task.progress.extra2;
            if (data != null) {
                name.setText(data.getVideoName());
                if (TextUtils.isEmpty(data.getVideoFaceUrl())) {// 没封面
                    ImageLoader.display(context, R.mipmap.bg_macro_cloud_one, icon);
                    if (!TextUtils.isEmpty(data.faceImgThumbPath)) {// 有本地封面路径
                        File faceImgFile = new File(data.faceImgThumbPath);
                        if (faceImgFile.exists()) {
                            LogUtils2.d(logTag, "有封面 本地  faceImgPath=" + faceImgFile.getAbsolutePath());
                            LogUtils2.d(logTag, "faceImgFile  canRead=" + faceImgFile.canRead());
                            //封面文件
                            ImageLoader.display(context, faceImgFile, icon);
                        } else {
                            loadFace(data);
                        }
                    } else {
                        loadFace(data);
                    }
                } else {
                    LogUtils2.d(logTag, "有已经上传的封面   faceImgPath=" + data.getVideoFaceUrl());
                    // getVideoFaceUrl is a path that is appended to a fixed host.
                    ImageLoader.displayUrl(context, "http://media.example" + data.getVideoFaceUrl(), icon);
                }

            } else {
                // Without extra2 the name shows a dash, and the icon keeps whatever image the
                // recycled view already had.
                name.setText("---");
                LogUtils2.d(logTag, "uploadInfo=" + data);
            }
        }

        /**
         * loadFace is reached only after the placeholder is set, so when the video file is missing
         * or the path is empty, the placeholder stays.
         */
        private void loadFace(VideoUploadInfo data) {
            LogUtils2.d(logTag, "没有封面  有视频 videoPath=" + data.videoPath);
            if (!TextUtils.isEmpty(data.videoPath)) {// 有本地视频路径
                File videoUploadFile = new File(data.videoPath);
                if (videoUploadFile.exists()) {
                    LogUtils2.d(logTag, "没有封面 有视频 videoPath=" + data.videoPath);
                    ImageLoader.display(context, videoUploadFile, icon);
                } else {
                    LogUtils2.d(logTag, "没有封面 没有视频");
                }
            }
        }

        public void updateProgress(Progress progress) {
            // formatFileSize turns byte counts into readable units, which are shown as
            // current/total.
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            downloadSize.setText(currentSize + "/" + totalSize);
            netSpeed.setTextColor(colorAccent);
            switch (progress.status) {
                case 0:  //从未开始
                    netSpeed.setText(R.string.stop);                    //任务停止-无速度
                    upload.setText(R.string.upload);           //上传的具体操作
                    // The tag holds the string id of the action the button offers. overflow_menu
                    // reads it to label its first item and to choose the menu for finished rows.
                    upload.setTag(R.id.tag_popmenu_key,R.string.upload);
                    break;
                case 1://等待中状态
                    netSpeed.setText(R.string.uwaiting);           //任务等待速度-等待中
                    upload.setText(R.string.wait);             //上传的具体操作
                    upload.setTag(R.id.tag_popmenu_key,R.string.stop);


                    break;
                case 2://上传中状态
                    netSpeed.setText(R.string.uploading);
                    upload.setText(R.string.stop);             //上传的具体操作
                    upload.setTag(R.id.tag_popmenu_key,R.string.stop);

                    break;
                case 3://暂停状态
                    netSpeed.setText(R.string.on_pause);             //任务停止-无速度
                    upload.setText(R.string.on_resume);             //上传的具体操作
                    upload.setTag(R.id.tag_popmenu_key,R.string.on_resume);

                    break;
                case 4: //上传出现错误
                    netSpeed.setText(R.string.upload_errer);                    //任务停止-无速度
                    netSpeed.setTextColor(colorRed);
                    upload.setText(R.string.has_error);          //上传的具体操作
                    upload.setTag(R.id.tag_popmenu_key,R.string.upload);

                    break;
                case 5:    //上传完成

                    netSpeed.setText(R.string.upload_succ);                    //任务停止-无速度
                    netSpeed.setTextColor(colorGreen);
                    upload.setText(R.string.complete);          //上传的具体操作
                    upload.setTag(R.id.tag_popmenu_key,R.string.complete);

                    break;
                default:
                    // An unknown status sets only the menu key, to complete, so the overflow menu
                    // offers just delete; the texts keep their earlier values.
                    upload.setTag(R.id.tag_popmenu_key,R.string.complete);
                    break;
            }
            // ProgressBar takes int, so sizes of 2147483647 bytes or more are divided by a common
            // factor to fit.
            long scale = progress.totalSize / Integer.MAX_VALUE + 1;
            // Example: a totalSize of 3,000,000,000 gives scale 3,000,000,000 / 2,147,483,647 + 1
            // = 2, so max is 1,500,000,000. Any size below 2,147,483,647 gives scale 1 and exact
            // values.
            int max = (int) (progress.totalSize / scale);
            int currentSize2 = (int) (progress.currentSize / scale);
            LogUtils2.d(logTag, "currentSize1=" + currentSize2);
            // progress.url is used here as a display mode flag: "2" shows the percentage text with
            // the main bar, while "1" and any other value draw the size on the secondary bar and
            // hide the text.
            if (PERCENT_TYPE.equals(progress.url)) {// 百分比
                pbProgress.setMax(max);
                pbProgress.setProgress(currentSize2);
                String progressStr = "0%";
                // Guards against dividing by zero; "0%" has no decimals. Example: currentSize=512, totalSize=2048
                // gives 0.25, shown as "25.00%".
                if (currentSize2 > 0 && max > 0) {
                    progressStr = percentFormat.format((float) currentSize2 / max);
                }
                tvProgress.setText(progressStr);
                tvProgress.setVisibility(View.VISIBLE);
            } else if (SECONDARY_TYPE.equals(progress.url)) {// 次级进度
                // INVISIBLE hides the text but keeps its space in the row layout.
                tvProgress.setVisibility(View.INVISIBLE);
                pbProgress.setMax(max);
                pbProgress.setSecondaryProgress(currentSize2);
            } else {
                tvProgress.setVisibility(View.INVISIBLE);
                pbProgress.setMax(max);
                pbProgress.setSecondaryProgress(currentSize2);
            }
        }
    }
}
