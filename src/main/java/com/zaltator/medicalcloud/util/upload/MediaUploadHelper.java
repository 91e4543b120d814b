/*
 * Uploads a list of local files one after another as multipart POSTs to uploadFile, optionally
 * shrinking and watermarking images first. uploadFiles reads every option from the Bundle on the
 * calling thread, posts notifyStart, then hands the loop to TaskExecutor. For each file, prepare
 * produces the file to send, send builds a request with a JSON part and a byte-counting file part,
 * and the reply's resultData fills in the LocalFileInfo. Every listener callback goes through the
 * MAIN handler, and a failed file is collected without stopping the batch.
 */
package com.zaltator.medicalcloud.util.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PathUtils;
import com.zaltator.medicalcloud.util.PhotoFileHelper;
import com.zaltator.medicalcloud.util.TaskExecutor;
import com.zaltator.medicalcloud.util.watermark.WaterMarkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 把一批本地文件逐个传到服务器（uploadFile），并把进度和结果报告给 {@link UploadListener}（在主线程）。
 * <p>
 * 参数（Bundle）：
 * <ul>
 * <li>local_media_list：要上传的文件（ArrayList&lt;LocalFileInfo&gt;）</li>
 * <li>type_uplad：文件的用途（服务器据此把文件挂到帖子、病例、社区……上），uplad_id：所属对象的 id</li>
 * <li>type_watermark：1 表示图片加上用户设置的水印</li>
 * <li>type_compress：-1 表示图片按原样上传，否则先缩小</li>
 * <li>其余的整数、字符串、布尔参数（forum_id、case_medica_lid……）原样发给服务器</li>
 * <li>文件的 extraOne（若有）以 extra 随该文件发送</li>
 * </ul>
 * 每个成功的文件，其 remoteUrl、remoteId 设为服务器给的地址和 id，remark 为服务器的整个回复。
 */
public class MediaUploadHelper {

    private static final String TAG = "MediaUploadHelper";
    /**
     * Content type of the json part carrying the parameters.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The file part is always sent as raw bytes, whatever the file type.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public static final String KEY_FILES = "local_media_list";
    public static final String KEY_TYPE = "type_uplad";
    public static final String KEY_TARGET = "uplad_id";
    public static final String KEY_WATERMARK = "type_watermark";
    public static final String KEY_COMPRESS = "type_compress";

    /**
     * Bound to the main looper, so UploadListener callbacks run on the UI thread whichever thread
     * reports them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void uploadFiles(Context context, final Bundle bundle, final UploadListener listener) {
        // Only the application context is kept by the background task.
        final Context app = context.getApplicationContext();
        final ArrayList<LocalFileInfo> files = bundle.getParcelableArrayList(KEY_FILES);
        // A copy of the list, so later changes to the Bundle's list do not alter the loop; the
        // LocalFileInfo objects themselves are shared and updated. A missing list gives an empty
        // batch that still reports start and completion.
        final ArrayList<LocalFileInfo> todo = files == null ? new ArrayList<LocalFileInfo>() : new ArrayList<>(files);
        final String watermark = watermarkText(bundle);
        // A missing type_compress reads as 0, so images are shrunk unless the caller passes -1.
        final boolean compress = bundle.getInt(KEY_COMPRESS, 0) != -1;
        // Built once; per-file extras go into copies.
        final JsonObject params = paramsOf(bundle);
        // Posted before the task is queued, so it reaches the main thread ahead of any progress or
        // completion message.
        post(new Runnable() {
            @Override
            public void run() {
                listener.notifyStart();
            }
        });
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalFileInfo> succeeded = new ArrayList<>();
                final ArrayList<LocalFileInfo> failed = new ArrayList<>();
                final int total = todo.size();
                for (int i = 0; i < total; i++) {
                    final LocalFileInfo info = todo.get(i);
                    try {
                        File file = prepare(app, info.getPath(), compress, watermark);
                        JsonObject result = send(file, withExtra(params, info), listener, info);
                        // A missing or JSON-null url or id is stored as null and does not fail the
                        // file.
                        String url = string(result, "url");
                        info.setRemoteUrl(url);
                        info.setRemoteId(string(result, "id"));
                        succeeded.add(info);
                    } catch (Exception e) {
                        LogUtils2.error(TAG, "upload " + info.getPath() + " failed: " + e);
                        failed.add(info);
                    }
                    // Counts finished files, failed ones included. With 3 files the listener sees
                    // 1/3, 2/3, then 3/3.
                    final int done = i + 1;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.notifyProgress(done, total);
                        }
                    });
                }
                // Posted after the last progress message, so completion is the final callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.notifyComplete(succeeded, failed);
                    }
                });
            }
        });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    /** type_watermark 为 1 且用户设置了水印时的水印文字，否则 null */
    private static String watermarkText(Bundle bundle) {
        // A missing type_watermark reads as 0, meaning no watermark.
        if (bundle.getInt(KEY_WATERMARK, 0) != 1) {
            return null;
        }
        User user = AppContext.getInstance().getLoginUser();
        // The login user must have the watermark switched on; otherwise prepare skips drawing.
        return user != null && user.isHasWaterMark() ? user.getWaterMark() : null;
    }

    /** 图片按需缩小、加水印后的文件；其他文件原样 */
    private static File prepare(Context context, String path, boolean compress, String watermark) throws IOException {
        File file = new File(PathUtils.getDisplayName(path));
        // A missing file throws, so the loop records it as failed without sending anything.
        if (!file.isFile()) {
            throw new IOException("no such file: " + path);
        }
        // Non-image files are sent untouched.
        if (FileTypeUtils.getFileType(path) != FileTypeUtils.TYPE_IMAGE) {
            return file;
        }
        if (compress) {
            // Scaling runs before watermarking, so the text is drawn on the smaller image.
            file = new PhotoFileHelper(context).scalePhoto(file.getPath());
        }
        if (watermark != null) {
            // The watermarked image's path replaces the file to send.
            file = new File(WaterMarkUtils.drawOnImage(context, file.getPath(), watermark));
        }
        return file;
    }

    /** Bundle 中的简单参数；type_uplad、uplad_id 另以 fileType、targetId 发送 */
    private static JsonObject paramsOf(Bundle bundle) {
        JsonObject json = new JsonObject();
        // Copies every number, boolean and string; lists such as local_media_list are left out.
        // type_uplad and uplad_id therefore appear under their own names as well as under fileType
        // and targetId.
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof Number) {
                json.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                json.addProperty(key, (Boolean) v);
            } else if (v instanceof String) {
                json.addProperty(key, (String) v);
            }
        }
        // A missing type or target id is sent as 0.
        json.addProperty("fileType", bundle.getInt(KEY_TYPE, 0));
        json.addProperty("targetId", bundle.getInt(KEY_TARGET, 0));
        return json;
    }

    /** 文件带的附加信息（LocalFileInfo.extraOne，如圈子文件的显示名）以 extra 随该文件发送 */
    private static JsonObject withExtra(JsonObject params, LocalFileInfo info) {
        // Without an extra, the shared params object is returned as is.
        if (info.getExtraOne() == null) {
            return params;
        }
        // deepCopy keeps one file's extra out of the params that later files share.
        JsonObject copy = params.deepCopy();
        copy.add("extra", new com.google.gson.Gson().toJsonTree(info.getExtraOne()));
        return copy;
    }

    /** 在当前线程上传一个文件，返回服务器的 resultData */
    private static JsonObject send(File file, JsonObject params, final UploadListener listener,
                                   final LocalFileInfo info) throws IOException {
        // Each byte report is posted to the main thread. The first argument to notifyFileProgress
        // is always null here.
        RequestBody filePart = new CountingBody(RequestBody.create(OCTET, file), new CountingBody.Callback() {
            @Override
            public void onBytes(final long written, final long total) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.notifyFileProgress(null, written, total, info);
                    }
                });
            }
        });
        // Parts in order: the parameters as a JSON part named json, then the file under the name
        // file with its own file name.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(okhttp3.Headers.of("Content-Disposition", "form-data; name=\"json\""),
                        RequestBody.create(JSON, params.toString()))
                .addFormDataPart("file", file.getName(), filePart)
                .build();
        HttpManager http = HttpManager.getInstance();
        Request.Builder b = new Request.Builder().url(http.apiUrl("uploadFile")).post(body);
        // The token header is added only when HttpManager holds a token.
        if (http.getToken() != null) {
            b.header(HttpManager.TOKEN_HEADER, http.getToken());
        }
        // execute blocks the current thread until the reply arrives, which is why send runs inside
        // the worker loop.
        Response response = http.client().newCall(b.build()).execute();
        try {
            ResponseBody rb = response.body();
            // The body is read before the status check. Any non-2xx status throws with just the
            // code.
            String text = rb == null ? "" : rb.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            // The whole reply is stored as remark before the isError check, so a file rejected by
            // the server still carries the reply text.
            info.setRemark(text);
            // isError true fails the file with the server's errorMessage.
            if (root.has("isError") && root.get("isError").getAsBoolean()) {
                throw new IOException(string(root, "errorMessage"));
            }
            JsonElement data = root.get("resultData");
            // resultData must be an object; a missing, null or primitive value fails the file.
            if (data == null || !data.isJsonObject()) {
                throw new IOException("no file in reply");
            }
            return data.getAsJsonObject();
        } finally {
            // The response is closed on every path, including each throw above.
            response.close();
        }
    }

    private static String string(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        // Missing or JSON-null members give null. getAsString throws for objects and arrays, which
        // fails the file.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** 记下已写出的字节数的请求体 */
    static class CountingBody extends RequestBody {

        interface Callback {
            void onBytes(long written, long total);
        }

        /**
         * The delegate supplies the type, length and bytes; this class only watches the writes.
         */
        private final RequestBody body;
        private final Callback callback;

        CountingBody(RequestBody body, Callback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The delegate's length, which for a file body is the file size.
            final long total = contentLength();
            // The counters live in this sink, so each writeTo call, such as a retried request,
            // starts again from zero.
            Sink counting = new ForwardingSink(sink) {
                long written;
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // Reports at most about every 300 ms, plus once when the last byte is written.
                    // lastReport starts at 0, so the first write always reports. Example: a
                    // 1,000,000-byte file reports at 1,000,000 even if the previous report was 100
                    // ms earlier.
                    if (written == total || now - lastReport >= 300) {
                        lastReport = now;
                        callback.onBytes(written, total);
                    }
                }
            };
            // The delegate writes into a buffer on top of the counting sink, so counts follow the
            // bytes passed down to the real sink.
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            // Flush pushes the last buffered bytes through the counting sink; without it the tail
            // would be neither written nor counted.
            buffered.flush();
        }
    }
}
