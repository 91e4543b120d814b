package com.lzy.okserver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okserver.bean.UploadExtraInfo;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.liveschool.VideoUploadInfo;

import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.transfer.client.db.TaskStore;
import com.zaltator.medicalcloud.transfer.client.model.UploadProgress;
import com.zaltator.medicalcloud.upload.task.TaskUtils;
import com.zaltator.medicalcloud.transfer.server.pool.DefaultUploadListener;
import com.zaltator.medicalcloud.transfer.server.pool.TaskRegistry;
import com.zaltator.medicalcloud.transfer.server.upload.TaskListener;
import com.zaltator.medicalcloud.transfer.server.upload.UploadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class UploadVideoAdapter3 extends RecyclerView.Adapter<UploadVideoAdapter3.ViewHolder>  {


    /**
     * Filter codes for loadTasks, each picking one TaskStore list; filterType -1 means the rows
     * came from updateUploadInfos instead.
     */
    public final static int TYPE_TODO = 0;
    public final static int TYPE_DOING = 1;
    public final static int TYPE_DONE = 2;
    /**
     * Compared with UploadProgress.mode in updateProgress: TAG_PRIMARY draws the bytes as primary
     * progress, and any other mode draws them as secondary progress.
     */
    public final static String TAG_PRIMARY = "2";
    public final static String TAG_SECONDARY = "1";

    public Context context;
    public LayoutInflater inflater;
    /**
     * Rows currently shown; getItemCount reports 0 while this is null. In the -1 mode it is
     * index-aligned with uploadInfos, which remove relies on.
     */
    public List<UploadTask<?>> tasks;
    public NumberFormat percentFormat;
    public List<VideoUploadInfo> uploadInfos;


    public final Drawable redBackground;//红色背景
    public final Drawable greenBackground;//绿色背景

    public UploadVideoAdapter3(Context context) {
        this.context = context;
        // Read once here; loadTasks filters restored tasks against this id, and updateUploadInfos
        // stamps it into each new task's extra info.
        userId = AppContext.getInstance().getUserId();
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //设定按钮的背景
        redBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_red_normal);
        greenBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_green_normal);
    }

    public List<VideoUploadInfo> getData(){
        LogUtils2.log(logTag , "-getData uuploadInfos="+uploadInfos);
        return uploadInfos;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public String logTag = LogBuilder.appendClassName(UploadVideoAdapter3.class , LogBuilder.builder("-------"));

    /**
     * Starts at -1 and returns to -1 after updateUploadInfos; buildTaskTag, onFinish and remove
     * use it to tell the two row sources apart.
     */
    public int filterType = -1 ;
    public final int userId;


    /**
     * Replaces the rows with the chosen stored list. A restored task with no extra info is deleted
     * through item.remove() and not shown. A task belonging to another user or upload type is
     * skipped but kept. Any exception for one task, such as extra not being an UploadExtraInfo, is
     * logged and drops only that task.
     */
    public void loadTasks(int type) {
        filterType = type;
        List<UploadTask<?>> temp = null;
        if (type == TYPE_TODO) temp = TaskUtils.restore(TaskStore.getInstance().getTodo());
        if (type == TYPE_DOING) temp = TaskUtils.restore(TaskStore.getInstance().getDoing());
        if (type == TYPE_DONE) temp = TaskUtils.restore(TaskStore.getInstance().getDone());
        tasks = new ArrayList<>();
        for (UploadTask<?> item : temp) {
            try {
                UploadExtraInfo extraInfo = (UploadExtraInfo) item.progress.extra;
                if (extraInfo == null) {
                    item.remove();
                } else if (extraInfo.getUserId() == userId && extraInfo.type_upload == 1001) {
                    tasks.add(item);
                }
            } catch (Exception e) {
                LogBuilder.logError(e , LogBuilder.builder(" e=") , logTag);
            }
        }
        // A full refresh, because the whole row list was replaced.
        notifyDataSetChanged();
    }

    @Override
    public UploadVideoAdapter3.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载指定的Layout布局
        View view = inflater.inflate(R.layout.item_upload_manager, parent, false);
        UploadVideoAdapter3.ViewHolder holder = new UploadVideoAdapter3.ViewHolder(view);
        //返回Holder对象
        return holder;
    }


    /**
     * Builds one new task per info, in the same order, so tasks[i] belongs to uploadInfos[i]. Each
     * info gets a fresh tag that also becomes the task tag, which later lets remove match the info
     * by uploadTag. The list is kept by reference, so later removals also change the caller's
     * list; a null list yields no rows.
     */
    public List<UploadTask<?>> updateUploadInfos(List<VideoUploadInfo> infos) {
        this.filterType = -1;
        this.uploadInfos = infos;
        tasks = new ArrayList<>();


        if (uploadInfos !=null){
            for(int i=0;i<uploadInfos.size();i++){

                VideoUploadInfo uploadInfo = uploadInfos.get(i);
                //将tag保存到该Bean的类中，方便后期删除操作

                String uploadTag = DateUtils.newTag();
                uploadInfo.uploadTag = uploadTag;
                LogUtils2.log(logTag , LogBuilder.builder("-update  getVideoName=")
                        .append(uploadInfo.getVideoName())
                        .append("  videoPath=")
                        .append(uploadInfo.videoPath)
                        .append("   uploadTag=")
                        .append(uploadTag)
                        .toString());

                // New tasks carry type 1001 and the current user, the same pair loadTasks accepts.
                UploadTask<VideoUploadInfo> task = TaskUtils.request(uploadTag)
                        .extra(new UploadExtraInfo(1001, userId))
                        .data(uploadInfo)
                        .build();

                tasks.add(task);
            }
        }

        notifyDataSetChanged();

        // Returns the very list the adapter holds, so the caller's changes to it affect the rows.
        return tasks;
    }

    @Override
    public void onBindViewHolder(UploadVideoAdapter3.ViewHolder holder, final int position) {

        UploadTask<VideoUploadInfo> task = (UploadTask<VideoUploadInfo>) tasks.get(position);
        LogBuilder.log(LogBuilder.builder("-update  tag=") , task.progress.tag , logTag);
        // The key joins the current filterType and the task tag; for example, filter 1 and tag
        // "abc" give "1_abc", so one task shown under different filters gets different keys.
        String tag = buildTaskTag(task);
        // Each bind registers a new UploadCallback for this holder plus a DefaultUploadListener.
        // setTaskKey then records the same key string, so onProgress draws only while the holder
        // still shows this task.
        task.register(new UploadCallback(tag, holder)).register(new DefaultUploadListener());
        holder.setTaskKey(tag);
        holder.setTask(task);
        holder.bindUploadInfo();
        // Draws the current state at once instead of waiting for the next progress event.
        holder.updateProgress(task.progress);
    }

    /**
     * Unregisters, from every task in TaskRegistry, the listener keyed with the current
     * filterType; keys built under an earlier filterType are not matched.
     */
    public  void refreshTags() {
        for (UploadTask<?> task : TaskRegistry.getInstance().getTaskMap().values()) {
            task.unregister(buildTaskTag(task));
        }
    }

    private  String buildTaskTag(UploadTask<?> downloadTask) {
        return filterType + "_" + downloadTask.progress.tag;
    }
    public class UploadCallback extends TaskListener<VideoUploadInfo> {
        public ViewHolder holder;

        public UploadCallback(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(UploadProgress progress) {

        }

        @Override
        public void onError(UploadProgress progress) {
            // Only prints the stack trace; the row is not redrawn here.
            if (progress == null) return;
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }


        @Override
        public void onFinish(VideoUploadInfo t, UploadProgress progress) {
            BaseApplication.showToast(com.zaltator.medicalcloud.R.string.succ_upload);
            // In the -1 mode the rows come from updateUploadInfos, so there is no stored list to
            // reload and only the toast appears.
            if (filterType != -1){
                loadTasks(filterType);
            }
        }

        @Override
        public void onProgress(UploadProgress progress) {
            // The holder may have been rebound to another task. Both the key and this tag are the
            // same string object from onBindViewHolder, so the reference check passes only for the
            // current bind.
            if (tag == holder.getTaskKey()) {
                holder.updateProgress(progress);
            }
        }

        @Override
        public void onRemove(UploadProgress progress) {
        }
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, plus the task the row shows.
     * setTask and setTaskKey must run before bindUploadInfo, updateProgress or a click handler
     * uses task.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(com.jcamera.R.id.icon)
        public ImageView icon;        //图标
        @Bind(R.id.name)
        public TextView name;         //上传文件名
        @Bind(R.id.priority)
        public TextView priority;
        @Bind(R.id.downloadSize)
        public TextView downloadSize; //已上传文件大小
        @Bind(R.id.tvProgress)
        public TextView tvProgress;
        @Bind(R.id.netSpeed)
        public TextView netSpeed;     //上传状态
        @Bind(R.id.pbProgress) public ProgressBar pbProgress; //进度条

        @Bind(R.id.upload) public Button upload;       //上传

        //上传的任务
        public UploadTask<?> task;
        public String taskKey;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(UploadTask<?> task) {
            this.task = task;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

        //动态绑定上传信息
        public void bindUploadInfo() {
            // Uses the local video file as the icon when it exists, otherwise the cover image
            // path; with no data, the icon and name stay unchanged.
            VideoUploadInfo uploadInfo = (VideoUploadInfo) task.progress.data;
            if (uploadInfo!=null){
                LogUtils2.log(logTag , LogBuilder.builder("videoPath=").append(uploadInfo.videoPath).toString());
                if (new File(uploadInfo.videoPath).exists()){
                    ImageLoader.load(getContext(UploadVideoAdapter3.this) ,
                            new File(uploadInfo.videoPath) , icon);
                }else{
                    ImageLoader.load(getContext(UploadVideoAdapter3.this) ,
                            uploadInfo.faceImgPath , icon);
                }
                name.setText(uploadInfo.getVideoName());
            }else{
                LogUtils2.log(logTag , "uploadInfo="+uploadInfo);
            }
        }

        /**
         * The button is reset to red on every call and only status 5 turns it green, so a recycled
         * row never keeps a stale green background. An unlisted status leaves both texts as they
         * were.
         */
        public void updateProgress(UploadProgress progress) {
            String currentSize = Formatter.formatFileSize(getContext(UploadVideoAdapter3.this), progress.currentSize);
            String totalSize = Formatter.formatFileSize(getContext(UploadVideoAdapter3.this), progress.totalSize);

            downloadSize.setText(currentSize + "/" + totalSize);
            //先设定默认的背景色
            upload.setBackground(getRedBackground(UploadVideoAdapter3.this));
            switch (progress.status) {
                case 2: //上传中
                    netSpeed.setText(R.string.uploading);
                    upload.setText(R.string.stop);
                    break;
                case 3: //暂停
                    netSpeed.setText(R.string.on_pause);
                    upload.setText(R.string.on_resume);
                    break;
                case 4: //出错
                    netSpeed.setText(R.string.upload_errer);
                    upload.setText(R.string.has_error);
                    break;
                case 5: //完成
                    upload.setText(R.string.complete);
                    //上传成功的设定绿色背景
                    upload.setBackground(getGreenBackground(UploadVideoAdapter3.this));
                    netSpeed.setText(R.string.upload_succ);
                    break;
                case 0: //未开始
                    netSpeed.setText(R.string.stop);
                    upload.setText(R.string.upload);
                    break;
                case 1: //等待中
                    netSpeed.setText(R.string.uwaiting);
                    upload.setText(R.string.wait);
                    break;
            }


            // Progress bar values are int, so byte counts are divided down until the total fits
            // in an int before they are narrowed.
            long divisor = progress.totalSize / Integer.MAX_VALUE + 1;
            // For a total of 5,000,000,000 bytes, the divisor is 5,000,000,000 / 2,147,483,647 + 1
            // = 3, so the bar max becomes 1,666,666,666 and the current bytes shrink by the same
            // factor. Totals below Integer.MAX_VALUE keep a divisor of 1.
            int currentSize1 = (int) (progress.currentSize / divisor);
            int totalSize1 = (int) (progress.totalSize / divisor);

            LogUtils2.log(logTag , "currentSize1="+currentSize1);

            // The mode picks which bar layer shows the bytes; the other layer keeps its previous
            // value.
            if (TAG_PRIMARY.equals(progress.mode)){
                pbProgress.setMax(totalSize1);
                pbProgress.setProgress(currentSize1);
            }else{
                pbProgress.setMax(totalSize1);
                pbProgress.setSecondaryProgress(currentSize1);
            }
        }

        /**
         * Status 0, 3 and 4 start the task, 1 and 2 pause it, and 5 only shows a toast. The row is
         * then redrawn from task.progress right away, without waiting for a listener event.
         */
        @OnClick(R.id.upload)
        public void upload() {
            UploadProgress progress = task.progress;
            LogBuilder.log(LogBuilder.builder("upload   status=") , progress.status ,logTag);
            switch (progress.status) {
                case 0:
                    task.start();
                    break;
                case 1:
                case 2:
                    task.pause();
                    break;
                case 5:
                    BaseApplication.showToast(com.zaltator.medicalcloud.R.string.video_is_upload);
                    break;
                case 4:
                case 3:
                    task.start();
                    break;
            }
            updateProgress(progress);
        }

        /**
         * Removes the task first, then updates the rows. In the -1 mode it finds the info whose
         * uploadTag equals the task tag and deletes that index from both uploadInfos and tasks,
         * relying on the two lists staying aligned; with no match, only the refresh happens. Under
         * a filter, the list is reloaded from TaskStore instead.
         */
        @OnClick(R.id.remove)
        public void remove() {
            //先移除上传任务
            task.remove();
            //判断状态
            if (filterType == -1) {
                //找到上传的位置
                int location = -1;
                for (int i = 0; i < getUploadInfos(UploadVideoAdapter3.this).size(); i++) {

                    LogBuilder.log(LogBuilder.builder("uploadTag=")
                                    .append(((VideoUploadInfo) getUploadInfos(UploadVideoAdapter3.this).get(i)).uploadTag)
                                    .append("    tag="),
                            task.progress.tag,
                            logTag);
                    if (((VideoUploadInfo) getUploadInfos(UploadVideoAdapter3.this).get(i)).uploadTag.equals(task.progress.tag)) {
                        location = i;
                        break;
                    }
                }
                //根据位置移除集合中的数据
                if (location != -1) {
                    getUploadInfos(UploadVideoAdapter3.this).remove(location);
                    tasks.remove(location);
                }
                //刷新剩下的
                notifyDataSetChanged();
            } else {
                loadTasks(filterType);
            }
        }

        @OnClick(R.id.restart)
        public void restart() {
            task.restart();
        }
    }

    /**
     * Static accessors that let the holder reach the adapter's fields. getUploadInfos returns the
     * raw list, which is how remove deletes from it.
     */
    public static Context getContext(UploadVideoAdapter3 adapter) {
        return adapter.context;
    }

    public static List getUploadInfos(UploadVideoAdapter3 adapter) {
        return adapter.uploadInfos;
    }

    public static Drawable getRedBackground(UploadVideoAdapter3 adapter) {
        return adapter.redBackground;
    }

    public static Drawable getGreenBackground(UploadVideoAdapter3 adapter) {
        return adapter.greenBackground;
    }

    public static int getFilterType(UploadVideoAdapter3 adapter) {
        return adapter.filterType;
    }
}
