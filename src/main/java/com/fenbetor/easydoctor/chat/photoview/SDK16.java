package com.fenbetor.easydoctor.chat.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * A class containing some of the android API methods for older platforms. Using
 * this class prevents the "Verification error" for pre-Jellybean platforms.
 * This is needed to be in a separate class, otherwise the verification of the
 * android script would still fail.
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	/**
	 * Call this only on API 16 or higher, because View.postOnAnimation does not exist below that.
	 */
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
