// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), class RecognizerResult: the text of a
// dictation result (JSON as the service sends it).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
