package com.fenbetor.easydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stub server, a fresh local database for each test, waiting for answers that
 * Volley delivers from its own threads, and logging in through the login screen.
 */
public final class AppTestSupport {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private AppTestSupport() {
    }

    /** Starts the stub server (once per JVM) and points the database helper at this test's files. */
    public static void setUp() throws Exception {
        StubServer.start(18080);
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DBHelper.dbFile = EasyDoctorApplication.getInstance().getDatabasePath("EasyDoctor");
    }

    /**
     * Runs the main looper, its clock moving on as the real one does, until the condition holds,
     * for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Logs in through the login screen as the seeded doctor and returns the login screen. */
    public static LoginAndRegisterActivity login(String phone, String password) throws Exception {
        ActivityController<LoginAndRegisterActivity> c = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup();
        final LoginAndRegisterActivity a = c.get();
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, password);
        click(a, R.id.btn_login);
        return a;
    }
}
