package com.fenbetor.easydoctor.followup;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFollowUpVisitActivityTest {

    private NewFollowUpVisitActivity visit;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        final LoginAndRegisterActivity login = AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        started(login, MainActivity.class);
        // a new follow-up for 刘芳 from her records of the year
        PatientFollowUp pfu = new PatientFollowUp();
        pfu.setPatientId("P1002");
        FollowUpRecordsActivity records = Robolectric.buildActivity(FollowUpRecordsActivity.class,
                new Intent().putExtra("PatientFollowUp", pfu)).setup().get();
        AppTestSupport.click(records, R.id.iv_right_btn);
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("click_code", 2));
        visit = started(records, NewFollowUpVisitActivity.class);
    }

    @Test
    public void completingNeedsEverySectionAndEachSaveIsReadBack() throws Exception {
        AppTestSupport.click(visit, R.id.btn_complete);
        ErrorActivity error = started(visit, ErrorActivity.class);
        assertTrue(((TextView) error.findViewById(R.id.tv_hint)).getText().toString().contains("7.随访评价未填写"));

        FollowBaseInfoActivity base = open(R.id.rl_base_info, FollowBaseInfoActivity.class);
        AppTestSupport.click(base, R.id.type);
        FollowUpChooseDialogActivity choose = AppTestSupport.next(base, FollowUpChooseDialogActivity.class);
        ListView types = (ListView) choose.findViewById(R.id.lv_data);
        types.performItemClick(null, 1, 0);
        String type = ((TextView) base.findViewById(R.id.type)).getText().toString();
        save(base);
        base = open(R.id.rl_base_info, FollowBaseInfoActivity.class);
        assertEquals(type, ((TextView) base.findViewById(R.id.type)).getText().toString());

        save(open(R.id.rl_symptom, FollowSymptomActivity.class));
        save(open(R.id.rl_signs, FollowSignsActivity.class));
        save(open(R.id.rl_life_style, FollowLifeStyleActivity.class));
        save(open(R.id.rl_examination, FollowExaminationActivity.class));
        save(open(R.id.rl_drug, FollowDrugActivity.class));
        save(open(R.id.rl_evaluation, FollowEvaluationActivity.class));
        AppTestSupport.click(visit, R.id.btn_complete);
        AppTestSupport.waitFor(() -> visit.isFinishing());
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
        assertEquals(visit.getIntent().getStringExtra("followUpId"),
                started(records, NewFollowUpVisitActivity.class).getIntent().getStringExtra("followUpId"));
    }

    private <T extends Activity> T open(int row, Class<T> type) throws Exception {
        AppTestSupport.click(visit, row);
        return started(visit, type);
    }

    private void save(final Activity section) throws Exception {
        AppTestSupport.click(section, R.id.tv_right_btn);
        AppTestSupport.waitFor(() -> section.isFinishing());
    }

    private static <T extends Activity> T started(final Activity from, Class<T> type) throws Exception {
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppTestSupport.next(from, type);
    }
}
