/*
 * Tests the main screen's "my patients" and fans lists: following a fan, a follow the server
 * refuses, paging through the load-more footer, and screening through the title popup. Tests
 * change the stub server's data through AppTestSupport.table and relation, before login or
 * mid-flow. They then check the server rows, the local PatientInfoDao and the lists. row, header
 * and footer build views fresh from each ListView's adapter, so they reflect the adapter's data at
 * the moment of the call.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.patient.AllFansActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySickFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void followingAFanFromTheFansTabMakesThemMyPatient() throws Exception {
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        // Three seeded patients must be listed before the tab switch. Later, a count of four
        // proves the followed fan was added.
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3);

        AppTestSupport.click(main, R.id.rb_my_fans);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.lv_fans) != null);
        final ListView fans = (ListView) main.findViewById(R.id.lv_fans);
        AppTestSupport.waitFor(() -> AppTestSupport.names(fans).contains("赵丽") && AppTestSupport.names(fans).contains("孙杰"));
        // Before the tap, the fan's follow control shows the "not followed" label.
        TextView follow = (TextView) row(fans, "赵丽").findViewById(R.id.rtv_attent);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();

        // The follow goes to the server asynchronously, so the test waits for the success toast.
        // By then the server relation has doctorAttention "1", the local patient row has relation
        // code "11", and the fan appears in my patients list.
        AppTestSupport.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", AppTestSupport.relation("P1004").get("doctorAttention"));
        assertEquals("11", DBHelper.getInstance().getDaoSession().getPatientInfoDao().queryBuilder().list()
                .stream().filter(p -> p.getPatientId().equals("P1004")).findFirst().get().getRelationCode());
        assertTrue(AppTestSupport.names(sick).contains("赵丽"));
        assertEquals(4, AppTestSupport.names(sick).size());
        // A freshly built row shows the followed label, so the adapter's data changed and not only
        // the tapped view.
        assertEquals("已关注", ((TextView) row(fans, "赵丽").findViewById(R.id.rtv_attent)).getText().toString());

        AppTestSupport.click(main, R.id.rb_my_sick);
        AppTestSupport.waitFor(() -> sick.isShown());
        // The all-fans header on the patients list opens AllFansActivity. A fan who was not
        // followed still shows the "not followed" label there.
        header(sick, R.id.rl_all_fans).performClick();
        AllFansActivity all = AppTestSupport.next(main, AllFansActivity.class);
        final ListView allFans = (ListView) all.findViewById(R.id.lv_fans);
        AppTestSupport.waitFor(() -> AppTestSupport.names(allFans).contains("孙杰"));
        assertEquals("关注", ((TextView) row(allFans, "孙杰").findViewById(R.id.rtv_attent)).getText().toString());
    }

    @Test
    public void aFollowTheServerRefusesLeavesTheFanUnfollowed() throws Exception {
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        AppTestSupport.click(main, R.id.rb_my_fans);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.lv_fans) != null);
        final ListView fans = (ListView) main.findViewById(R.id.lv_fans);
        AppTestSupport.waitFor(() -> AppTestSupport.names(fans).contains("孙杰"));
        // With the patient's side of the relation set to "0", the stub server refuses the follow.
        AppTestSupport.relation("P1005").put("patientAttention", "0");

        row(fans, "孙杰").findViewById(R.id.rtv_attent).performClick();
        AppTestSupport.waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the server still has doctorAttention "0" and a rebuilt row keeps the
        // "not followed" label.
        assertEquals("0", AppTestSupport.relation("P1005").get("doctorAttention"));
        assertEquals("关注", ((TextView) row(fans, "孙杰").findViewById(R.id.rtv_attent)).getText().toString());
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilTheLast() throws Exception {
        // Adds nine patients, each with a copy of an existing relation pointing at its own id.
        // With the three seeded patients that makes 12 in all.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("patientId", "P20" + i);
            p.put("name", "患者" + i);
            AppTestSupport.table("patients").add(p);
            Map<String, Object> rel = new LinkedHashMap<>(AppTestSupport.relation("P1001"));
            rel.put("patientId", "P20" + i);
            AppTestSupport.table("relations").add(rel);
        }
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        // The first load shows 10 of the 12 patients.
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 10);

        // The first footer tap adds the remaining 2 rows (10 + 2 = 12). The second tap finds
        // nothing more: the footer hint goes back to its idle text and the count stays at 12.
        footer(sick).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 12);
        footer(sick).performClick();
        AppTestSupport.waitFor(() -> "查看更多".equals(((TextView) footer(sick).findViewById(R.id.xlistview_footer_hint)).getText().toString()));
        assertEquals(12, AppTestSupport.names(sick).size());
    }

    @Test
    public void screeningFromTheTitleFiltersAndANoMatchKeepsAllWithADialog() throws Exception {
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3);
        // Ticking blood pressure alone leaves a single matching patient.
        screen(main, R.id.blood_pressure);
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).equals(Arrays.asList("张伟")));

        // blood pressure stays ticked; with 张伟's pressure gone nobody matches both flags
        AppTestSupport.table("bloodPressures").removeIf(bp -> "P1001".equals(bp.get("patientId")));
        // Pre-meal is ticked on top of blood pressure and no one matches both. The list then falls
        // back to all three patients and a dialog is shown.
        screen(main, R.id.pre_meal);
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3 && ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Tapping the title opens the screening popup, taken as the application's latest popup window.
     * The helper ticks one option and confirms with "sure". It never unticks earlier choices, so
     * ticks add up across calls.
     */
    private static void screen(MainActivity main, int option) {
        AppTestSupport.click(main, R.id.tv_title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        popup.getContentView().findViewById(R.id.sure).performClick();
    }

    /**
     * Skips adapter items that are not PatientInfo, such as header and footer entries, and builds
     * the first row whose name matches with a null convertView. It throws AssertionError when no
     * row matches.
     */
    private static View row(ListView lv, String name) {
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof PatientInfo && name.equals(((PatientInfo) a.getItem(i)).getName())) {
                return a.getView(i, null, lv);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Looks only through header positions and returns the first header holding the given view id.
     * It throws if none does.
     */
    private static View header(ListView lv, int id) {
        for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no header view");
    }

    /**
     * The last adapter position holds the list's footer, which carries the load-more hint.
     */
    private static View footer(ListView lv) {
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }
}
