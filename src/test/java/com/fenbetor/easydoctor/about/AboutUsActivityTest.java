package com.fenbetor.easydoctor.about;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.fenbetor.easydoctor.profile.PersonalInformationActivityTest.openFromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /** Taps a row (after the main looper has run, as butterknife drops quick repeat taps) and returns the screen it opens. */
    private static <T extends Activity> T tap(Activity from, int row, Class<T> type) {
        shadowOf(getMainLooper()).idle();
        AppTestSupport.click(from, row);
        return AppTestSupport.next(from, type);
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) root).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The page the screen's web view loaded, checked to ship with the app when it is an asset. */
    private static String page(Activity a) throws Exception {
        String url = shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl();
        String asset = "file:///android_asset/";
        if (url.startsWith(asset)) {
            a.getAssets().open(url.substring(asset.length())).close();
        }
        return url;
    }

    @Test
    public void aboutPagesOpenFromAboutUs() throws Exception {
        AboutUsActivity about = openFromMine(AppTestSupport.PHONE, AppTestSupport.PASSWORD, R.id.tv_about_us, AboutUsActivity.class);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("版本:" + version, about.mTvAppVersion.getText().toString());
        AppTestSupport.click(about, R.id.llyt_check_version);
        assertEquals("已是最新版本", about.mTvCheckAppVersion.getText().toString());

        assertEquals("file:///android_asset/htmls/disclaimer.html", page(tap(about, R.id.llyt_disclaimer, DisclaimerActivity.class)));
        FunctionIntroductionActivity intro = tap(about, R.id.llyt_function_introduction, FunctionIntroductionActivity.class);
        assertEquals("file:///android_asset/htmls/howtoapprove.html", page(tap(intro, R.id.rlyt_how_to_approve, HowToApproveActivity.class)));
        assertEquals("file:///android_asset/htmls/howtofollowup.html", page(tap(intro, R.id.rlyt_how_to_follow_up, HowToFollowUpActivity.class)));

        WebViewActivity web = tap(about, R.id.llyt_weibo, WebViewActivity.class);
        assertEquals("官方微博", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://weibo.com/example_account", page(web));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WeiXinActivity weixin = tap(about, R.id.llyt_weixin, WeiXinActivity.class);
        AppTestSupport.click(weixin, R.id.llyt_qrcode_download);
        assertEquals("已保存至您的相册图库", ShadowToast.getTextOfLatestToast());
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length == 1);

        tap(about, R.id.llyt_down_load_yi_tang, DownLoadYTActivity.class);
    }
}
