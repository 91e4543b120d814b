/*
 * Downloads files in the background, one at a time, and shows the progress in a notification.
 * Builder.start puts the URL, file name and icons into an Intent. onStartCommand queues each
 * request on a single worker thread and counts pending jobs in running. download streams the URL
 * through the shared OkHttp client into the app's download directory and updates the notification
 * as it goes. It ends with a notification that opens the file on tap, or with a failure notice
 * after deleting the partial file.
 */
package com.zaltator.medicalcloud.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 在后台下载一个文件（推送通知中的下载链接），在通知栏显示进度；下载完成后点通知用其他应用打开它。
 * 文件存到应用的 Download 目录。用 {@link Builder} 启动。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String CHANNEL_ID = "download";

    public static final String EXTRA_URL = "download_url";
    public static final String EXTRA_FILE_NAME = "download_file_name";
    public static final String EXTRA_SMALL_ICON = "download_small_icon";
    public static final String EXTRA_LARGE_ICON = "download_large_icon";

    /**
     * A single thread runs downloads in the order they were started, so two downloads never write
     * at the same time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Counts queued and running downloads; the service stops itself only when this count drops to
     * zero.
     */
    private final AtomicInteger running = new AtomicInteger();
    /**
     * Static, so every download in the process gets its own notification id, which also serves as
     * its PendingIntent request code.
     */
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger(0x4d00);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A restart without an Intent, or a request without a URL, starts nothing; it only stops
        // the service if no download is pending.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA_URL))) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(EXTRA_URL);
        String name = intent.getStringExtra(EXTRA_FILE_NAME);
        if (TextUtils.isEmpty(name)) {
            name = Uri2Name.of(url);
        }
        final String fileName = name;
        final int smallIcon = intent.getIntExtra(EXTRA_SMALL_ICON, -1);
        // Incremented before the job is queued, so a job that finishes meanwhile cannot see zero
        // and stop the service while this one waits.
        running.incrementAndGet();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, fileName, smallIcon);
                } finally {
                    // stopSelf(startId) stops the service only if startId belongs to the most
                    // recent start request, so a later request keeps the service alive.
                    if (running.decrementAndGet() == 0) {
                        stopSelf(startId);
                    }
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (running.get() == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the worker and drops any queued downloads when the service is
        // destroyed.
        worker.shutdownNow();
        super.onDestroy();
    }

    private void download(String url, String fileName, int smallIcon) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= 26 && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        int id = NOTIFICATION_IDS.incrementAndGet();
        // The first state is an ongoing, indeterminate bar. setOnlyAlertOnce keeps the many
        // progress updates from alerting again.
        NotificationCompat.Builder n = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(smallIcon > 0 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(fileName)
                .setContentText("正在下载")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, true);
        notify(nm, id, n);
        // Uses the app-specific external Downloads directory, or files/download in internal
        // storage when external storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        File dest = new File(dir, fileName);
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // execute runs synchronously on the worker thread. The finally below closes the
            // response whether or not the body was read.
            Response response = HttpManager.getInstance().client().newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, and the bar then stays
                // indeterminate.
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int r;
                    while ((r = in.read(buf)) != -1) {
                        out.write(buf, 0, r);
                        done += r;
                        if (total > 0) {
                            // The percentage is recomputed for every chunk of up to 8 KB, but the
                            // notification changes only when the value changes: with 200000 bytes
                            // in total, 8192 bytes done gives 819200 / 200000 = 4.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                n.setProgress(100, percent, false).setContentText(percent + "%");
                                notify(nm, id, n);
                            }
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            // Reached only after the whole body was copied. The notification then becomes
            // dismissible and opens the file on tap.
            Intent open = viewIntent(dest);
            n.setContentText("下载完成，点击打开")
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setSmallIcon(smallIcon > 0 ? smallIcon : android.R.drawable.stat_sys_download_done)
                    .setContentIntent(PendingIntent.getActivity(this, id, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
            notify(nm, id, n);
        } catch (Exception e) {
            LogUtils2.error(TAG, "download " + url + " failed: " + e);
            // Any failure deletes the partly written file and shows a dismissible error
            // notification, whether the directory could not be made, the server returned an error
            // or the stream broke.
            dest.delete();
            n.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.stat_notify_error);
            notify(nm, id, n);
        }
    }

    /** 用其他应用打开下载的文件 */
    private Intent viewIntent(File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileTypeUtils.getExtension(file.getName()));
        Uri uri;
        try {
            // The authority is the package name plus .fileprovider. If that provider does not
            // cover this path, getUriForFile throws IllegalArgumentException and a file Uri is
            // used instead.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // NEW_TASK is set because the intent starts from a notification, and the read grant lets
        // the chosen viewer open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void notify(NotificationManager nm, int id, NotificationCompat.Builder n) {
        if (nm != null) {
            nm.notify(id, n.build());
        }
    }

    /** 下载地址最后一段作文件名 */
    private static class Uri2Name {
        static String of(String url) {
            String path = Uri.parse(url).getLastPathSegment();
            if (path != null) {
                path = path.substring(path.lastIndexOf('/') + 1);
            }
            return TextUtils.isEmpty(path) || ".".equals(path) || "..".equals(path) ? "download" : path;
        }
    }

    /** 启动下载：Builder.create(地址).setFileName(..).start(context) */
    public static class Builder {

        private final String url;
        private String fileName;
        private int smallIcon = -1;
        private int largeIcon = -1;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** 通知的小图标；-1 为默认 */
        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /** 通知的大图标；-1 为不用 */
        public Builder setLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public void start(Context context) {
            // A builder with an empty URL starts nothing. fileName may stay null, and the service
            // then takes the name from the URL.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_FILE_NAME, fileName);
            intent.putExtra(EXTRA_SMALL_ICON, smallIcon);
            intent.putExtra(EXTRA_LARGE_ICON, largeIcon);
            context.startService(intent);
        }
    }
}
