// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), interface InitListener: the outcome
// (an error code, 0 = success) of setting up a SpeechRecognizer.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
