package com.fenbetor.android.widget.layout;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressLayoutTest {

    @Test
    public void stateViewsReplaceEachOtherOverTheContent_retryOnlyWhereAllowed() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressLayout layout = new ProgressLayout(a, Robolectric.buildAttributeSet().build());
        layout.addView(new View(a));
        final AtomicInteger retries = new AtomicInteger();
        layout.setRetryListener(retries::incrementAndGet);

        layout.setEmptyHint("没有患者");
        layout.showProgress();
        layout.showEmpty();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, layout.getChildCount());
        assertEquals("没有患者", ((TextView) layout.findViewById(R.id.tv_empty)).getText().toString());
        layout.findViewById(R.id.llyt_refresh_url).performClick();
        assertEquals(1, retries.get());

        layout.setErrorHint("加载失败");
        layout.showError();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, layout.getChildCount());
        assertEquals("加载失败", ((TextView) layout.getChildAt(1).findViewById(R.id.tv_error)).getText().toString());
        layout.getChildAt(1).findViewById(R.id.llyt_refresh_url).performClick();
        assertEquals(2, retries.get());

        layout.setCanEmptyRetry(false);
        layout.showEmpty();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, layout.getChildAt(1).findViewById(R.id.llyt_refresh_url).getVisibility());
        layout.hideProgress();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
    }
}
