/*
 * Tests the patient screening screen opened from the main menu. Choosing a criterion in its popup
 * and confirming narrows the patient list, online by pre-meal sugar and offline by stored blood
 * pressure. screen() performs the shared navigation and returns the list to poll. storePressure
 * inserts BloodPressure rows straight into the local table, with creation dates a given number of
 * days back. The offline test waits for the three patient rows to be stored before it cuts the
 * network, because the offline screening reads from the database.
 */
package com.fenbetor.easydoctor.patient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.BloodPressure;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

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
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView list = screen(main, R.id.pre_meal);
        AppTestSupport.waitFor(() -> AppTestSupport.names(list).equals(Arrays.asList("张伟")));
        // After the single expected name appears, the test sleeps and drains the looper, then
        // checks again, so a late load that re-adds patients would fail the test.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("张伟"), AppTestSupport.names(list));
    }

    @Test
    public void aPullRefreshEndsOnceTheScreenedPatientsAreListed() throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final XListView list = (XListView) screen(main, R.id.pre_meal);
        AppTestSupport.waitFor(() -> AppTestSupport.names(list).equals(Arrays.asList("张伟")));
        // autoRefresh starts a pull refresh, and the header hint going back to the idle pull label
        // shows that the refresh has ended.
        list.autoRefresh();
        final TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint);
        AppTestSupport.waitFor(() -> "下拉刷新".equals(hint.getText().toString()));
    }

    @Test
    public void offlineScreeningListsTheStoredPatientsWhoseNewestStoredPressureIsOverTheLimit() throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
        AppTestSupport.waitFor(() -> dao.queryBuilder().where(PatientInfoDao.Properties.RelationCode.eq("11")).count() == 3);
        // P1001's newest reading is 130 and its older one is 150, while P1003's only reading is
        // 140. Only P1003 is expected, so the newest reading counts, not the highest.
        storePressure("P1001", "150", 2);
        storePressure("P1001", "130", 1);
        storePressure("P1003", "140", 1);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        final ListView list = screen(main, R.id.blood_pressure);
        AppTestSupport.waitFor(() -> AppTestSupport.names(list).equals(Arrays.asList("陈强")));
    }

    /** Opens 筛选患者 from the main screen's menu, waits for all three patients and screens by the option. */
    private static ListView screen(MainActivity main, int option) throws Exception {
        AppTestSupport.click(main, R.id.more);
        latestPopup().getContentView().findViewById(R.id.screen).performClick();
        PatientScreenActivity screen = AppTestSupport.next(main, PatientScreenActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> AppTestSupport.names(list).size() == 3);
        // Lets the screen's own popup appear, so latestPopup returns that popup and not the main
        // menu's.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(option).performClick();
        // The criterion has to be picked before the confirm button is clicked.
        popup.getContentView().findViewById(R.id.sure).performClick();
        return list;
    }

    private static void storePressure(String patientId, String sbp, int daysAgo) {
        BloodPressure bp = new BloodPressure();
        // The id joins the patient id and the day count, so two calls with the same pair would
        // insert duplicate ids.
        bp.setBloodPressureId(patientId + "-" + daysAgo);
        bp.setPatientId(patientId);
        bp.setSbp(sbp);
        // The long literal keeps the product from overflowing: 25 days is 2,160,000,000 ms, which
        // is more than int's 2,147,483,647.
        bp.setCreateDate(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        DBHelper.getInstance().getDaoSession().getBloodPressureDao().insert(bp);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
