/*
 * Logs in, has the patient tab store fans locally, then checks the follow-up tab's list and
 * creates a follow-up for a patient chosen there. The flow runs from the tab's add button to the
 * patient chooser, to a DialogActivity answered with click_code 2, and then to a
 * NewFollowUpVisitActivity with a generated id, after which the chooser closes.
 */
package com.fenbetor.easydoctor.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.followup.FollowUpChoosePatientActivity;
import com.fenbetor.easydoctor.followup.NewFollowUpVisitActivity;
import com.fenbetor.easydoctor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowUpFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void followUpTabListsRecordsAndCreatesOneForAChosenPatient() throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // the chooser lists the fans that the patient tab's fans page has stored locally
        AppTestSupport.click(main, R.id.rb_my_fans);
        AppTestSupport.waitFor(() -> DBHelper.getInstance().getDaoSession().getPatientInfoDao().queryBuilder()
                .where(PatientInfoDao.Properties.RelationCode.eq("10")).count() > 0);
        AppTestSupport.click(main, R.id.rb_tab_follow_up);
        final ListView list = (ListView) main.findViewById(R.id.lv_visit_remind);
        // The first name is read from the third row, so the list must hold more than two rows.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals("张伟", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_name)).getText().toString());

        // Takes the second fragment in the manager's list to be the follow-up tab's fragment,
        // whose add button opens the chooser.
        main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.iv_right_btn).performClick();
        final FollowUpChoosePatientActivity choose = AppTestSupport.next(main, FollowUpChoosePatientActivity.class);
        final ListView patients = (ListView) choose.findViewById(R.id.lv_patients);
        // The chooser's adapter wraps the data adapter for header support, so the wait counts data
        // rows only; the click position counts the header rows as well.
        AppTestSupport.waitFor(() -> ((HeaderViewListAdapter) patients.getAdapter()).getWrappedAdapter().getCount() > 0);
        patients.performItemClick(null, 1, 0);
        // Takes the first intent started for a result to be the confirmation dialog, and checks
        // its target class before answering it.
        Intent dialog = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        shadowOf(choose).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("click_code", 2));
        // The visit screen starts asynchronously after confirmation, so the test waits until an
        // intent is queued.
        AppTestSupport.waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        NewFollowUpVisitActivity visit = AppTestSupport.next(choose, NewFollowUpVisitActivity.class);
        // The id of the newly created visit starts with FU.
        assertTrue(visit.getIntent().getStringExtra("followUpId").startsWith("FU"));
        assertTrue(choose.isFinishing());
    }
}
