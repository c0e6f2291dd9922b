/*
 * Opens the blood pressure screen for P1001 from the detail screen and checks its reading list and
 * then its curve. The list check reads the first row after any header views. The curve check
 * switches views with the right button, advances the main looper and polls until the chart has
 * data before it counts points.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientBloodPressureActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void listAndCurveShowSeededPressures() throws Exception {
        PatientDetailActivity detail = PatientDetailActivityTest.openPatient("P1001");
        AppTestSupport.click(detail, R.id.btn_bloodpressure);
        final PatientBloodPressureActivity a = AppTestSupport.next(detail, PatientBloodPressureActivity.class);

        final ListView list = (ListView) a.findViewById(R.id.lv_blood_pressure);
        // A ListView's adapter count includes header and footer views, so a reading exists only
        // when the count is above their sum.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The index equal to the header count is the first reading, which is expected to be 142
        // over 92.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("142", ((TextView) first.findViewById(R.id.tv_value_sbp)).getText().toString());
        assertEquals("92", ((TextView) first.findViewById(R.id.tv_value_dbp)).getText().toString());

        AppTestSupport.click(a, R.id.iv_right_btn);
        // Moves the looper clock on one second so that delayed work started by the view switch can
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final LineChart curve = (LineChart) a.findViewById(R.id.chart_bpm);
        AppTestSupport.waitFor(() -> curve.getData() != null);
        // The curve's first data set is expected to hold eleven points.
        assertEquals(11, curve.getData().getDataSetByIndex(0).getValueCount());
    }
}
