package com.fenbetor.easydoctor.patient;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void screeningByPreMealSugarListsOnlyThePatientsAboveTheLine() throws Exception {
        final LoginAndRegisterActivity login = AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = AppTestSupport.next(login, MainActivity.class);
        AppTestSupport.click(main, R.id.more);
        latestPopup().getContentView().findViewById(R.id.screen).performClick();
        PatientScreenActivity screen = AppTestSupport.next(main, PatientScreenActivity.class);

        final ListView list = (ListView) screen.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> names(list).size() == 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(R.id.pre_meal).performClick();
        popup.getContentView().findViewById(R.id.sure).performClick();

        AppTestSupport.waitFor(() -> names(list).equals(Arrays.asList("张伟")));
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("张伟"), names(list));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof PatientInfo) out.add(((PatientInfo) a.getItem(i)).getName());
        }
        return out;
    }
}
