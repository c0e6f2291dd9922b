package com.fenbetor.easydoctor;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host fix (robolectric.properties): Robolectric's activity shadow answers getCurrentFocus() from a
 * field that only a test sets; this one answers with the window's focused view, as a device does.
 */
@Implements(Activity.class)
public class ShadowFocusedActivity extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        return activity.getWindow().getCurrentFocus();
    }
}
