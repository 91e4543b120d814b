// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), class SpeechRecognizer: dictation
// through iFlytek's cloud service, which is not available here. The recognizer takes its parameters,
// reports the missing service to InitListener.onInit and, when asked to listen, to
// RecognizerListener.onError ("speech service not available"); it never makes up a result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The speech component is not there (MSC's "component not installed" error). */
    private static final int ERROR_SERVICE_NOT_AVAILABLE = 21001;
    private static final String SERVICE_NOT_AVAILABLE = "语音服务不可用（speech service not available）";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_SERVICE_NOT_AVAILABLE);
                }
            });
        }
        return recognizer;
    }

    private SpeechRecognizer() {
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Returns the error code; the listener hears the error through onError. */
    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_SERVICE_NOT_AVAILABLE, SERVICE_NOT_AVAILABLE));
                }
            });
        }
        return ERROR_SERVICE_NOT_AVAILABLE;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
