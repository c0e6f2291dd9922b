// Stand-in for the iFlytek speech SDK: initialises the SDK with the app's parameters; there is no
// speech service here to sign in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
