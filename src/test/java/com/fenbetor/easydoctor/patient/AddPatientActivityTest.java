package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.profile.AttestationActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.stubserver.State;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPatientActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void findingAPatientByMobileShowsTheCardAndAddingFollowsThem() throws Exception {
        MainActivity main = loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> names(sick).size() == 3);
        final AddPatientActivity add = openAdd(main);

        find(add, "13900000006");
        assertEquals("姓名：周敏", text(add, R.id.tv_name));
        assertEquals("手机：13900000006", text(add, R.id.tv_phone));
        assertEquals("确认添加", text(add, R.id.tv_add));
        AppTestSupport.click(add, R.id.tv_add);

        AppTestSupport.waitFor(add::isFinishing);
        assertEquals("1", relation("P1006").get("doctorAttention"));
        AppTestSupport.waitFor(() -> names(sick).contains("周敏"));
    }

    @Test
    public void anUnknownMobileHidesTheCardAndAFollowedPatientCannotBeAddedAgain() throws Exception {
        AddPatientActivity add = openAdd(loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD));
        find(add, "13900000001");
        assertEquals("已添加", text(add, R.id.tv_add));
        assertFalse(add.findViewById(R.id.tv_add).isEnabled());

        AppTestSupport.type(add, R.id.et_search, "13900000099");
        AppTestSupport.click(add, R.id.tv_find);
        AppTestSupport.waitFor(() -> add.findViewById(R.id.hint).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, add.findViewById(R.id.card).getVisibility());
    }

    @Test
    public void anUncertifiedDoctorIsSentToCertificationFirst() throws Exception {
        MainActivity main = loginToMain("13800000002", "abc123");
        AppTestSupport.click(main, R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add).performClick();
        assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        AppTestSupport.next(main, AttestationActivity.class);
    }

    private static AddPatientActivity openAdd(MainActivity main) {
        AppTestSupport.click(main, R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add).performClick();
        return AppTestSupport.next(main, AddPatientActivity.class);
    }

    private static void find(final AddPatientActivity add, String mobile) throws Exception {
        AppTestSupport.type(add, R.id.et_search, mobile);
        AppTestSupport.click(add, R.id.tv_find);
        AppTestSupport.waitFor(() -> add.findViewById(R.id.card).getVisibility() == View.VISIBLE);
    }

    private static String text(AddPatientActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity loginToMain(String phone, String password) throws Exception {
        final LoginAndRegisterActivity login = AppTestSupport.login(phone, password);
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppTestSupport.next(login, MainActivity.class);
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof PatientInfo) out.add(((PatientInfo) a.getItem(i)).getName());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> relation(String patientId) throws Exception {
        Field f = State.class.getDeclaredField("tables");
        f.setAccessible(true);
        for (Map<String, Object> r : ((Map<String, List<Map<String, Object>>>) f.get(StubServer.state())).get("relations")) {
            if ("D1001".equals(r.get("doctorId")) && patientId.equals(r.get("patientId"))) return r;
        }
        throw new AssertionError("no relation " + patientId);
    }
}
