/*
 * Exercises the patient detail screen and the screens it opens: goal settings, archives, the
 * patient data view and the follow toggle. openPatient and text are package-visible helpers that
 * the other patient tests reuse. openPatient logs in, waits for the patient's row in the main
 * list, clicks it and returns the started detail activity. The goal tests read the local CureGoal
 * table alongside the screen. This shows what the screen saves after an edit and what it stores
 * after reloading from the server.
 */
package com.fenbetor.easydoctor.patient;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.CureGoal;
import com.fenbetor.easydoctor.model.PatientInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /** Logs in, waits for the patient list on the main screen and taps the row of the patient. */
    static PatientDetailActivity openPatient(String patientId) throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final ListView list = (ListView) main.findViewById(R.id.lv_sick);
        // The one-element array lets the polling lambda report the position it found.
        final int[] pos = {-1};
        AppTestSupport.waitFor(() -> {
            // getCount and getItemAtPosition include header rows, so pos is a position that
            // performItemClick accepts. Header items are not PatientInfo objects and are skipped.
            for (int i = 0; i < list.getCount(); i++) {
                Object o = list.getItemAtPosition(i);
                if (o instanceof PatientInfo && patientId.equals(((PatientInfo) o).getPatientId())) {
                    pos[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The view argument is null, so the list's item listener must not depend on the clicked
        // view.
        list.performItemClick(null, pos[0], pos[0]);
        return AppTestSupport.next(main, PatientDetailActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PatientGoalSettingActivity openGoals(PatientDetailActivity detail) throws Exception {
        AppTestSupport.click(detail, R.id.btn_goal_setting);
        final PatientGoalSettingActivity goals = AppTestSupport.next(detail, PatientGoalSettingActivity.class);
        // A non-empty pre-meal sugar field is taken as the sign that the goal has loaded.
        AppTestSupport.waitFor(() -> text(goals, R.id.tv_bloodsugar_premeal).length() > 0);
        return goals;
    }

    @Test
    public void goalIsReadSavedAndReadBackFromServer() throws Exception {
        PatientDetailActivity detail = openPatient("P1001");
        assertEquals("张伟", text(detail, R.id.tv_name));
        assertEquals("170cm", text(detail, R.id.rtv_height));

        final PatientGoalSettingActivity goals = openGoals(detail);
        assertEquals("7.0 mmol/L", text(goals, R.id.tv_bloodsugar_premeal));
        // Saving is expected to finish the screen and to store "900" in the first CureGoal row.
        AppTestSupport.type(goals, R.id.editTxt_take_calories, "900");
        AppTestSupport.click(goals, R.id.tv_right_btn);
        AppTestSupport.waitFor(goals::isFinishing);
        assertEquals("900", DBHelper.getInstance().getDaoSession().getCureGoalDao().loadAll().get(0).getTakeCalories());

        // With the local copy gone, the screen shows what the server kept.
        DBHelper.getInstance().getDaoSession().getCureGoalDao().deleteAll();
        // With the table empty, the reopened screen has to fetch the goal again, and the row it
        // stores carries the server id CG1001.
        PatientGoalSettingActivity again = openGoals(detail);
        assertEquals("900", text(again, R.id.editTxt_take_calories));
        CureGoal stored = DBHelper.getInstance().getDaoSession().getCureGoalDao().loadAll().get(0);
        assertEquals("CG1001", stored.getCureGoalId());
    }

    @Test
    public void goalOutOfRangeIsRefusedAndNotSent() throws Exception {
        PatientGoalSettingActivity goals = openGoals(openPatient("P1001"));
        // 1000.5 is expected to fall outside the allowed calories range, and the toast names that
        // field.
        AppTestSupport.type(goals, R.id.editTxt_take_calories, "1000.5");
        AppTestSupport.click(goals, R.id.tv_right_btn);
        // The test polls for the toast, because it can appear after the click returns.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您设置的每日消耗卡路里目标不在有效范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(goals.isFinishing());
        // The table still holds the earlier "800", which shows that the refused value was neither
        // saved nor sent.
        assertEquals("800", DBHelper.getInstance().getDaoSession().getCureGoalDao().loadAll().get(0).getTakeCalories());
    }

    @Test
    public void archivesShowHealthRecordsAndHeaderOpensPatientData() throws Exception {
        PatientDetailActivity detail = openPatient("P1001");
        AppTestSupport.click(detail, R.id.btn_archives);
        final PatientArchivesActivity archives = AppTestSupport.next(detail, PatientArchivesActivity.class);
        AppTestSupport.waitFor(() -> text(archives, R.id.glycated_hemoglobin).contains("7.8"));

        // The header click is made on the detail activity, so the next started activity is read
        // from detail again.
        AppTestSupport.click(detail, R.id.ll_patient_info);
        final PatientDataActivity data = AppTestSupport.next(detail, PatientDataActivity.class);
        // Moving the clock on one second lets the data screen start its delayed loading and show
        // its dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the loading dialog closes once the patient's sugar and pressure readings are kept locally
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_msg) != null);
        // The dialog has to close before the sugar and pressure tables are checked for rows.
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(DBHelper.getInstance().getDaoSession().getBloodSugarDao().count() > 0);
        assertTrue(DBHelper.getInstance().getDaoSession().getBloodPressureDao().count() > 0);
        AppTestSupport.waitFor(() -> data.getSupportFragmentManager().getFragments() != null
                && !data.getSupportFragmentManager().getFragments().isEmpty());
        // Calls the menu callback directly with index 4, once fragments exist, and then expects a
        // name field to show the patient's name.
        data.onMenuClickListener(null, 4);
        AppTestSupport.waitFor(() -> data.findViewById(R.id.name) != null && "张伟".equals(text(data, R.id.name)));
    }

    @Test
    public void unfollowingAfterConfirmationTurnsTheButtonBackToFollow() throws Exception {
        final PatientDetailActivity detail = openPatient("P1001");
        // A followed patient's right button shows the unfollow label, and tapping it opens a
        // confirmation dialog.
        assertEquals("取消关注", text(detail, R.id.tv_right_btn));
        AppTestSupport.click(detail, R.id.tv_right_btn);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog is expected to turn the label back to follow.
        dialog.findViewById(R.id.sad_confirm).performClick();
        AppTestSupport.waitFor(() -> "关注".equals(text(detail, R.id.tv_right_btn)));
    }

}
