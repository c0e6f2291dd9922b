// Stand-in for the iFlytek speech SDK: a dictation result, in the SDK's JSON form
// {"ws":[{"cw":[{"w":"word"}]}, ...]}.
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
