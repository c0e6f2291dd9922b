package com.fenbetor.easydoctor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenbetor.easydoctor.guide.GuideActivity;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.easydoctor.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.StatusBarForScreens;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stub server, launches the app from SplashActivity,
 * follows the screens it opens (guide, login, main screen after logging in as the seeded doctor)
 * and saves each as &lt;build dir&gt;/screens/NN-&lt;Activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private File dir;
    private int count;

    @Test
    public void start() throws Exception {
        AppTestSupport.setUp();
        StatusBarForScreens.show();
        // <build dir>/test-classes holds the test resources
        dir = new File(new File(StartApp.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile(), "screens");
        dir.mkdirs();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash);
        GuideActivity guide = AppTestSupport.next(splash, GuideActivity.class);
        shot(guide);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(guide);
        AppTestSupport.click(guide, R.id.btn_enter);
        LoginAndRegisterActivity login = AppTestSupport.next(guide, LoginAndRegisterActivity.class);
        shot(login);
        AppTestSupport.click(login, R.id.rb_register);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(login);
        AppTestSupport.click(login, R.id.rb_login);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AppTestSupport.type(login, R.id.et_phone, AppTestSupport.PHONE);
        AppTestSupport.type(login, R.id.et_password, AppTestSupport.PASSWORD);
        AppTestSupport.click(login, R.id.btn_login);
        MainActivity main = AppTestSupport.started(login, MainActivity.class);
        AppTestSupport.waitFor(() -> true);
        Thread.sleep(1000);
        AppTestSupport.waitFor(() -> true);
        shot(main);
        System.out.println("Screens saved in " + dir);
    }

    private void shot(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame ends the views' scroll animations (computeScroll), as a device's frames do
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(b));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root.draw(new Canvas(b));
        File f = new File(dir, String.format("%02d-%s.png", ++count, a.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen " + f);
    }
}
