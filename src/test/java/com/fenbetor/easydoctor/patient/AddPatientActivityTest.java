/*
 * Drives the add-patient screen that is reached from the main screen's "more" popup. The tests
 * cover searching by mobile number, reading the result card and adding the patient, and they check
 * that an uncertified doctor is sent to certification instead. openAdd opens the screen from a
 * logged-in MainActivity, find types a number and waits until the card becomes visible, and text
 * reads a TextView by id. The first test checks the added relation through AppTestSupport.relation
 * and then checks the main list. The second checks a number that is already followed and one that
 * is unknown.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.profile.AttestationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        // The main list first has to show its three patients, so the later wait for the new name
        // measures a change from that baseline.
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3);
        final AddPatientActivity add = openAdd(main);

        find(add, "13900000006");
        assertEquals("姓名：周敏", text(add, R.id.tv_name));
        assertEquals("手机：13900000006", text(add, R.id.tv_phone));
        assertEquals("确认添加", text(add, R.id.tv_add));
        AppTestSupport.click(add, R.id.tv_add);

        AppTestSupport.waitFor(add::isFinishing);
        // Once the screen has finished, the relation record for P1006 is expected to carry
        // doctorAttention "1".
        assertEquals("1", AppTestSupport.relation("P1006").get("doctorAttention"));
        // This polls the same ListView object that was read before the add, so the main screen has
        // to refresh that list in place.
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).contains("周敏"));
    }

    @Test
    public void anUnknownMobileHidesTheCardAndAFollowedPatientCannotBeAddedAgain() throws Exception {
        AddPatientActivity add = openAdd(AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD));
        find(add, "13900000001");
        // For a patient who is already followed, the card still appears, but the button shows the
        // already-added label and is disabled.
        assertEquals("已添加", text(add, R.id.tv_add));
        assertFalse(add.findViewById(R.id.tv_add).isEnabled());

        // The search is repeated on the same screen. find is not used here, because it waits for
        // the card and an unknown number leaves the card INVISIBLE, so this waits for the hint
        // view instead.
        AppTestSupport.type(add, R.id.et_search, "13900000099");
        AppTestSupport.click(add, R.id.tv_find);
        AppTestSupport.waitFor(() -> add.findViewById(R.id.hint).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, add.findViewById(R.id.card).getVisibility());
    }

    @Test
    public void anUncertifiedDoctorIsSentToCertificationFirst() throws Exception {
        // A second account is used here, and it is expected to be uncertified.
        MainActivity main = AppTestSupport.loginToMain("13800000002", "abc123");
        AppTestSupport.click(main, R.id.more);
        // This follows the same popup path as openAdd, but it expects a toast and an
        // AttestationActivity instead of the add screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add).performClick();
        assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        AppTestSupport.next(main, AttestationActivity.class);
    }

    /**
     * Taps the menu button and then the add entry in the latest popup that Robolectric recorded,
     * and returns the AddPatientActivity this starts.
     */
    private static AddPatientActivity openAdd(MainActivity main) {
        AppTestSupport.click(main, R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add).performClick();
        return AppTestSupport.next(main, AddPatientActivity.class);
    }

    /**
     * Waits for the card to become visible, so it suits only numbers that are expected to match a
     * patient.
     */
    private static void find(final AddPatientActivity add, String mobile) throws Exception {
        AppTestSupport.type(add, R.id.et_search, mobile);
        AppTestSupport.click(add, R.id.tv_find);
        AppTestSupport.waitFor(() -> add.findViewById(R.id.card).getVisibility() == View.VISIBLE);
    }

    private static String text(AddPatientActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
