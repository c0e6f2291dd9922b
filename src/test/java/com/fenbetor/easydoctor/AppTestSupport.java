package com.fenbetor.easydoctor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.stubserver.State;
import com.fenbetor.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    /** Waits until the given activity has started another, then returns that one, created and resumed. */
    public static <T extends Activity> T started(final Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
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

    /** Logs in through the login screen and returns the main screen it opens. */
    public static MainActivity loginToMain(String phone, String password) throws Exception {
        return started(login(phone, password), MainActivity.class);
    }

    /** The names of the patients a list shows, its headers and footers left out. */
    public static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof PatientInfo) out.add(((PatientInfo) a.getItem(i)).getName());
        }
        return out;
    }

    /** A table of the stub server's state, changed in place. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> table(String name) throws Exception {
        Field f = State.class.getDeclaredField("tables");
        f.setAccessible(true);
        return ((Map<String, List<Map<String, Object>>>) f.get(StubServer.state())).get(name);
    }

    /** The seeded doctor's relation with a patient, in the stub server's state. */
    public static Map<String, Object> relation(String patientId) throws Exception {
        for (Map<String, Object> r : table("relations")) {
            if ("D1001".equals(r.get("doctorId")) && patientId.equals(r.get("patientId"))) return r;
        }
        throw new AssertionError("no relation " + patientId);
    }

    /** The device's media store: one row per image path given to it. */
    public static class MediaStoreProvider extends ContentProvider {
        public static String[] images = {};

        /** Lists the given images as the device's media store. */
        public static void serve(String... paths) {
            images = paths;
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : images) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
