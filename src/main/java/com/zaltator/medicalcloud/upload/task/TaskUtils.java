/*
 * Creates and restores okserver upload tasks for videos and limits how many send file data at
 * once. Builder gathers the extra info and the data; build makes an OkUpload task whose request
 * posts the video as multipart to uploadFile, saves the task record, lets TaskManager track it and
 * returns TaskRegistry's wrapper. When the video reply arrives, the converter reads the file url,
 * uploads the cover with a blocking call, then registers the video through updateVideo, each step
 * through resultOf so a server error stops the chain. Every video body is wrapped in LimitedBody,
 * and all of them share one fair semaphore sized from TaskManager's max count.
 */
package com.zaltator.medicalcloud.upload.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.bean.UploadExtraInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoUploadInfo;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.transfer.server.pool.TaskRegistry;
import com.zaltator.medicalcloud.transfer.server.upload.UploadTask;
import com.zaltator.medicalcloud.upload.task.manager.TaskManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * 视频上传任务：建立、恢复。
 * <p>
 * 一个任务把视频文件传到服务器（uploadFile，fileType 为 {@link UploadExtraInfo#UPLOAD_TYPE_VIDEO}），
 * 有封面图时再传封面，然后用 updateVideo 登记这个视频（名称、简介、分享方式……）。
 * 任务的附加信息（UploadExtraInfo）和视频信息（VideoUploadInfo）保存在任务记录的 extra1、extra2 中。
 */
public class TaskUtils {

    /**
     * Media type of the JSON part in each upload and of the updateVideo body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /** 同时发送文件的任务数，见 {@link TaskManager.Config#setMaxCount(int)} */
    private static Semaphore sending;
    /**
     * The permit count the current semaphore was made with, compared against the configured max to
     * notice a change.
     */
    private static int sendingPermits;

    /**
     * Synchronized so concurrent writers get the same semaphore. When the configured max changes,
     * say from 2 to 3, a new fair Semaphore(3) replaces the old one; bodies that took a permit
     * from the old one release it back to the old one.
     */
    private static synchronized Semaphore sendingLimit() {
        int max = TaskManager.getInstance().getConfig().getMaxCount();
        if (sending == null || sendingPermits != max) {
            sending = new Semaphore(max, true);
            sendingPermits = max;
        }
        return sending;
    }

    // ---------------------------------------------------------------- 建立任务

    public static Builder request(String tag) {
        return new Builder(tag);
    }

    /**
     * Same as request(tag).
     */
    public static Builder forTag(String tag) {
        return request(tag);
    }

    /** 建立一个上传任务：先给附加信息和要上传的数据，再 build() 或 start() */
    public static class Builder {

        private final String tag;
        private Serializable extra;
        private Serializable data;

        /**
         * Package-private; callers outside this package start from request or forTag.
         */
        Builder(String tag) {
            this.tag = tag;
        }

        public Builder extra(Serializable extra) {
            this.extra = extra;
            return this;
        }

        public Builder setExtra(Serializable extra) {
            return extra(extra);
        }

        public Builder data(Serializable data) {
            this.data = data;
            return this;
        }

        public Builder setBean(Serializable data) {
            return data(data);
        }

        /** 建立（或取出同一 tag 已有的）任务并保存它的记录，还没有开始上传 */
        @SuppressWarnings({"rawtypes", "unchecked"})
        public UploadTask build() {
            com.lzy.okserver.upload.UploadTask task;
            // Only VideoUploadInfo data gets a request to send; any other type, or null, gives a
            // task with no request.
            if (data instanceof VideoUploadInfo) {
                task = OkUpload.request(tag, videoRequest((VideoUploadInfo) data));
            } else {
                // 不认识的数据：任务没有可发送的内容，开始时报错
                task = OkUpload.request(tag);
            }
            // The extra and the data are saved with the task record as extra1 and extra2, so a
            // restored task still carries them.
            task.extra1(extra).extra2(data).save();
            TaskManager.getInstance().track(task);
            // Tracked by TaskManager before wrapping, so the manager sees the task even if the
            // caller never starts it.
            return TaskRegistry.getInstance().wrap(task);
        }

        /** 建立任务并开始上传 */
        @SuppressWarnings("rawtypes")
        public UploadTask start() {
            UploadTask task = build();
            // start builds first, so the task record is saved and tracked before sending begins.
            task.start();
            return task;
        }
    }

    /** 已保存的任务记录对应的任务 */
    public static List<UploadTask<?>> restore(List<Progress> records) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        // A null record list gives an empty list rather than calling OkUpload.restore.
        if (records == null) {
            return tasks;
        }
        for (com.lzy.okserver.upload.UploadTask<?> task : OkUpload.restore(records)) {
            tasks.add(TaskRegistry.getInstance().wrap(task));
        }
        return tasks;
    }

    // ---------------------------------------------------------------- 上传

    private static PostRequest<VideoUploadInfo> videoRequest(final VideoUploadInfo info) {
        HttpManager http = HttpManager.getInstance();
        // A null video path becomes File(""), which goes into the multipart body as is.
        final File video = new File(info.videoPath == null ? "" : info.videoPath);
        PostRequest<VideoUploadInfo> post = OkGo.<VideoUploadInfo>post(http.apiUrl("uploadFile"))
                .client(http.client());
        // The token header is added only when HttpManager has a token; send does the same for the
        // later calls.
        if (http.getToken() != null) {
            post.headers(HttpManager.TOKEN_HEADER, http.getToken());
        }
        // Wrapped so that writing the video data waits for a sending permit.
        post.upRequestBody(new LimitedBody(uploadBody(video)));
        post.converter(new Converter<VideoUploadInfo>() {
            @Override
            public VideoUploadInfo convertResponse(Response response) throws Throwable {
                JsonObject file = resultOf(response).getAsJsonObject();
                info.VideoUrl = string(file, "url");
                // A size already given is kept; otherwise the file length in bytes is used as
                // text, such as "1048576".
                if (TextUtils.isEmpty(info.VideoSize)) {
                    info.VideoSize = String.valueOf(video.length());
                }
                // The cover is sent only when a path is set and names an existing regular file;
                // otherwise VideoFaceUrl is left as it was.
                if (!TextUtils.isEmpty(info.faceImgPath) && new File(info.faceImgPath).isFile()) {
                    // The cover goes through uploadBody too, so it carries the same fileType, and
                    // it is not wrapped in LimitedBody, so it does not wait for a permit.
                    JsonObject cover = resultOf(send("uploadFile", uploadBody(new File(info.faceImgPath)))).getAsJsonObject();
                    info.VideoFaceUrl = string(cover, "url");
                }
                JsonObject body = new JsonObject();
                // videoId 0 and the whole info object, serialized by Gson with its field names,
                // make up the updateVideo body.
                body.addProperty("videoId", 0);
                body.add("info", new Gson().toJsonTree(info));
                // The updateVideo resultData is only checked for errors and then dropped; the
                // filled-in info is the task's result.
                resultOf(send("updateVideo", RequestBody.create(JSON, body.toString())));
                return info;
            }
        });
        return post;
    }

    private static RequestBody uploadBody(File file) {
        JsonObject json = new JsonObject();
        json.addProperty("fileType", UploadExtraInfo.UPLOAD_TYPE_VIDEO);
        json.addProperty("targetId", 0);
        // A multipart form with a "json" part holding fileType and targetId 0, followed by the
        // file itself under the "file" field name.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(okhttp3.Headers.of("Content-Disposition", "form-data; name=\"json\""),
                        RequestBody.create(JSON, json.toString()))
                .addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file))
                .build();
    }

    /** 在当前（后台）线程调用一个接口 */
    private static Response send(String method, RequestBody body) throws IOException {
        HttpManager http = HttpManager.getInstance();
        Request.Builder b = new Request.Builder().url(http.apiUrl(method)).post(body);
        if (http.getToken() != null) {
            b.header(HttpManager.TOKEN_HEADER, http.getToken());
        }
        // execute blocks until the reply, so send must not run on the main thread.
        return http.client().newCall(b.build()).execute();
    }

    /** 回复中的 resultData；HTTP 出错或 isError 时抛出异常，带上服务器的说明 */
    private static JsonElement resultOf(Response response) throws IOException {
        try {
            ResponseBody body = response.body();
            // The body is read before the status check, and the finally block closes the response
            // on every path, including the thrown ones.
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            // When isError is true the server's errorMessage becomes the exception text; a missing
            // errorMessage gives a null message.
            if (root.has("isError") && root.get("isError").getAsBoolean()) {
                throw new IOException(string(root, "errorMessage"));
            }
            JsonElement data = root.get("resultData");
            // A missing or JSON-null resultData also counts as a failure, so callers always get a
            // non-null element.
            if (data == null || data.isJsonNull()) {
                throw new IOException("empty reply");
            }
            return data;
        } finally {
            response.close();
        }
    }

    private static String string(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        // Returns null for a missing key or a JSON null, so the url fields can end up null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** 发送时占用一个名额，同时发送的任务不超过设置的个数 */
    private static class LimitedBody extends RequestBody {

        private final RequestBody body;

        LimitedBody(RequestBody body) {
            this.body = body;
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
            // Each write takes a permit and holds it for the whole body, so with a max of 2 a
            // third task waits, in arrival order since the semaphore is fair; a repeated write of
            // the same body takes a permit again.
            Semaphore limit = sendingLimit();
            try {
                limit.acquire();
            } catch (InterruptedException e) {
                // An interrupt while waiting becomes an IOException, so the write fails like a
                // network error.
                throw new IOException("interrupted");
            }
            try {
                body.writeTo(sink);
            } finally {
                // Released in finally so a failed write does not keep its permit.
                limit.release();
            }
        }
    }
}
