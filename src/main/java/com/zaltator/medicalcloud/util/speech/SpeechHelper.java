/*
 * Creates an iFlytek dictation recognizer set up for Mandarin, and extracts plain text from its
 * result JSON.
 */
package com.zaltator.medicalcloud.util.speech;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.zaltator.medicalcloud.util.voice.VoiceTextUtils;

/**
 * 语音听写（讯飞）：建立识别器，读出识别结果的文字。
 */
public class SpeechHelper {

    /** 普通话听写，带标点 */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, listener);
        // Dictation domain, simplified Chinese, Mandarin accent. asr_ptt 1 asks for punctuation in
        // the result.
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("asr_ptt", "1");
        return recognizer;
    }

    public static String parseResult(RecognizerResult result) {
        // A null result gives an empty string. Otherwise the raw result string goes to
        // VoiceTextUtils for parsing.
        return result == null ? "" : VoiceTextUtils.parseIatResult(result.getResultString());
    }
}
