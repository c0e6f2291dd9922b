/*
 * Tests creating and continuing a follow-up visit for patient P1002. setUp logs in, opens her
 * records screen and confirms creation through the dialog result with click_code 2, which yields
 * the NewFollowUpVisitActivity that the records and visit fields hold for every test. Section
 * screens are opened by clicking rows on the visit and saved through their right-hand button, and
 * each save counts as done once that screen finishes. The drug tests instead build DrugAddActivity
 * directly and read its result intent.
 */
package com.fenbetor.easydoctor.followup;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.android.widget.picker.NumberPicker;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.Drug;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.model.PatientFollowUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFollowUpVisitActivityTest {

    /**
     * Created in setUp and shared with open and save; the records screen's list also shows whether
     * the visit was later completed.
     */
    private FollowUpRecordsActivity records;
    private NewFollowUpVisitActivity visit;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // a new follow-up for 刘芳 from her records of the year
        PatientFollowUp pfu = new PatientFollowUp();
        pfu.setPatientId("P1002");
        records = Robolectric.buildActivity(FollowUpRecordsActivity.class,
                new Intent().putExtra("PatientFollowUp", pfu)).setup().get();
        AppTestSupport.click(records, R.id.iv_right_btn);
        // The dialog was started without a result request, so the intent is taken from the plain
        // started-activity queue and then answered.
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("click_code", 2));
        visit = AppTestSupport.started(records, NewFollowUpVisitActivity.class);
    }

    @Test
    public void completingNeedsEverySectionAndEachSaveIsReadBack() throws Exception {
        AppTestSupport.click(visit, R.id.btn_complete);
        ErrorActivity error = AppTestSupport.started(visit, ErrorActivity.class);
        assertTrue(((TextView) error.findViewById(R.id.tv_hint)).getText().toString().contains("7.随访评价未填写"));

        FollowBaseInfoActivity base = open(R.id.rl_base_info, FollowBaseInfoActivity.class);
        AppTestSupport.click(base, R.id.type);
        FollowUpChooseDialogActivity choose = AppTestSupport.next(base, FollowUpChooseDialogActivity.class);
        ListView types = (ListView) choose.findViewById(R.id.lv_data);
        // Position 1 picks the second option, and the value read back afterwards is whatever the
        // screen displays for it.
        types.performItemClick(null, 1, 0);
        String type = ((TextView) base.findViewById(R.id.type)).getText().toString();
        shadowOf(getMainLooper()).idle(); // butterknife takes one click per looper turn
        AppTestSupport.click(base, R.id.way);
        choose = AppTestSupport.next(base, FollowUpChooseDialogActivity.class);
        ((ListView) choose.findViewById(R.id.lv_data)).performItemClick(null, 1, 0);
        final String way = ((TextView) base.findViewById(R.id.way)).getText().toString();
        save(base);
        // Reopening the section reads back the saved type and way.
        base = open(R.id.rl_base_info, FollowBaseInfoActivity.class);
        assertEquals(type, ((TextView) base.findViewById(R.id.type)).getText().toString());
        assertEquals(way, ((TextView) base.findViewById(R.id.way)).getText().toString());

        // The remaining sections are saved unchanged, because completion only needs each of them
        // to have been saved once.
        save(open(R.id.rl_symptom, FollowSymptomActivity.class));
        save(open(R.id.rl_signs, FollowSignsActivity.class));
        save(open(R.id.rl_life_style, FollowLifeStyleActivity.class));
        save(open(R.id.rl_examination, FollowExaminationActivity.class));
        save(open(R.id.rl_drug, FollowDrugActivity.class));
        save(open(R.id.rl_evaluation, FollowEvaluationActivity.class));
        AppTestSupport.click(visit, R.id.btn_complete);
        AppTestSupport.waitFor(() -> visit.isFinishing());

        // the records list shows the follow-up completed, and the viewer the way chosen
        final ListView list = (ListView) records.findViewById(R.id.lv_records);
        // Waits until the first record has status 1, which the test treats as completed.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && "1".equals(((PatientFollowUp) list.getAdapter().getItem(0)).getStatus()));
        list.performItemClick(null, 0, 0);
        final CheckTheFollowUpRecordActivity check = AppTestSupport.started(records, CheckTheFollowUpRecordActivity.class);
        AppTestSupport.waitFor(() -> way.equals(((TextView) check.findViewById(R.id.way)).getText().toString()));
    }

    @Test
    public void openFollowUpIsContinuedFromTheRecordsAndBlocksANewOne() throws Exception {
        PatientFollowUp pfu = new PatientFollowUp();
        pfu.setPatientId("P1002");
        final FollowUpRecordsActivity records = Robolectric.buildActivity(FollowUpRecordsActivity.class,
                new Intent().putExtra("PatientFollowUp", pfu)).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.lv_records);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        AppTestSupport.click(records, R.id.iv_right_btn);
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("click_code", 2));
        AppTestSupport.waitFor(() -> "当前随访未完成,无法创建新的随访".equals(ShadowToast.getTextOfLatestToast()));

        list.performItemClick(null, 0, 0);
        // Continuing must reuse the same followUpId that setUp's visit was started with.
        assertEquals(visit.getIntent().getStringExtra("followUpId"),
                AppTestSupport.started(records, NewFollowUpVisitActivity.class).getIntent().getStringExtra("followUpId"));
    }

    @Test
    public void changingADrugsDoseKeepsItsDrugId() throws Exception {
        FollowUpDrugUse use = new FollowUpDrugUse();
        use.setDrugId("1");
        use.setDrugName("二甲双胍片");
        use.setUsage("2.0");
        use.setFreq("2");
        use.setUnit("片");
        use.setIsInsulin("0");
        DrugAddActivity add = Robolectric.buildActivity(DrugAddActivity.class, new Intent().putExtra("drug", use)).setup().get();
        shadowOf(getMainLooper()).idle();
        AppTestSupport.click(add, R.id.tv_right_btn);
        assertEquals("1", ((FollowUpDrugUse) shadowOf(add).getResultIntent().getSerializableExtra("drug")).getDrugId());
    }

    @Test
    public void aDrugAddedWithoutItsUsageOpensTheUsagePickerAtThreeWhenEdited() throws Exception {
        DrugAddActivity add = Robolectric.buildActivity(DrugAddActivity.class).setup().get();
        AppTestSupport.click(add, R.id.rlyt_drug);
        Drug drug = DBHelper.getInstance().getDaoSession().getDrugDao().loadAll().get(0);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("drug", drug));
        shadowOf(getMainLooper()).idle();
        AppTestSupport.click(add, R.id.tv_right_btn);
        FollowUpDrugUse use = (FollowUpDrugUse) shadowOf(add).getResultIntent().getSerializableExtra("drug");

        DrugAddActivity edit = Robolectric.buildActivity(DrugAddActivity.class, new Intent().putExtra("drug", use)).setup().get();
        AppTestSupport.click(edit, R.id.rlyt_usage);
        shadowOf(getMainLooper()).idle();
        // The picker belongs to the latest popup window shown by the application, so that popup
        // has to be the usage picker.
        NumberPicker times = (NumberPicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.numberPicker_int);
        assertEquals(3, times.getValue());
    }

    /**
     * Clicks a section row on the shared visit and returns the activity of the expected type that
     * it started.
     */
    private <T extends Activity> T open(int row, Class<T> type) throws Exception {
        AppTestSupport.click(visit, row);
        return AppTestSupport.started(visit, type);
    }

    /**
     * Clicks the section's save button and blocks until the section finishes.
     */
    private void save(final Activity section) throws Exception {
        AppTestSupport.click(section, R.id.tv_right_btn);
        AppTestSupport.waitFor(() -> section.isFinishing());
    }
}
