// Stand-in for OkGo 3.x (com.lzy.okgo), class com.lzy.okgo.request.base.ProgressRequestBody: wraps a
// request body and reports the bytes written (for upload progress).
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public interface UploadInterceptor {
        void uploadProgress(Progress progress);
    }

    private final RequestBody requestBody;
    private final UploadInterceptor interceptor;

    ProgressRequestBody(RequestBody requestBody, UploadInterceptor interceptor) {
        this.requestBody = requestBody;
        this.interceptor = interceptor;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private final Progress progress;

        CountingSink(Sink delegate) {
            super(delegate);
            progress = new Progress();
            progress.totalSize = contentLength();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            Progress.changeProgress(progress, byteCount, progress.totalSize, new Progress.Action() {
                @Override
                public void call(Progress progress) {
                    // With no interceptor, the progress reaches no one in this stub, whereas
                    // OkGo's body then posts it to the request's Callback.uploadProgress on the
                    // main thread.
                    if (interceptor != null) {
                        interceptor.uploadProgress(progress);
                    }
                }
            });
        }
    }
}
