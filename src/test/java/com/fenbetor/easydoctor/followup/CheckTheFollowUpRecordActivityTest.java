/*
 * Opens patient P1001's follow-up records, starts the viewer on the first record and checks that
 * it shows the patient's name, the disease type and a vital sign from a later page. Each check
 * waits, because the viewer fills its pages asynchronously.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.model.PatientFollowUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckTheFollowUpRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void finishedRecordOfTheYearOpensWithEverySection() throws Exception {
        AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        PatientFollowUp pfu = new PatientFollowUp();
        pfu.setPatientId("P1001");
        final FollowUpRecordsActivity records = Robolectric.buildActivity(FollowUpRecordsActivity.class,
                new Intent().putExtra("PatientFollowUp", pfu)).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.lv_records);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // The viewer is reached through started, applied to the records activity.
        final CheckTheFollowUpRecordActivity check = AppTestSupport.started(records, CheckTheFollowUpRecordActivity.class);
        // Waits for the patient name to be filled in, since the data arrives after the viewer is
        // created.
        AppTestSupport.waitFor(() -> "张伟".equals(((TextView) check.findViewById(R.id.name)).getText().toString()));
        assertEquals("糖尿病", ((TextView) check.findViewById(R.id.type)).getText().toString());
        ((ViewPager) check.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppTestSupport.waitFor(() -> check.findViewById(R.id.sbp) != null);
        // The value is shown together with its unit.
        assertEquals("145 mmHg", ((TextView) check.findViewById(R.id.sbp)).getText().toString());
    }
}
