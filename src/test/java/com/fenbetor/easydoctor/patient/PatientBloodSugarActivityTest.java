/*
 * Checks the three views of the blood sugar screen for P1001: the daily grid, the day curve and
 * the monthly pie chart, switching between them with the right-side buttons. After each switch the
 * test advances the main looper one second and polls until the chart has data, since the data
 * arrives after the click. The grid is matched by today's date, so the grid check depends on the
 * clock when the test runs.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientBloodSugarActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void gridCurveAndStatisticsShowSeededReadings() throws Exception {
        PatientDetailActivity detail = PatientDetailActivityTest.openPatient("P1001");
        AppTestSupport.click(detail, R.id.btn_bloodsugar);
        final PatientBloodSugarActivity a = AppTestSupport.next(detail, PatientBloodSugarActivity.class);

        // Today's row of the grid holds the seeded 7.1 before breakfast.
        final ListView grid = (ListView) a.findViewById(R.id.lv_blsugar_grid);
        // Grid items are keyed by date strings such as "20240131", formatted with the default time
        // zone.
        final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        AppTestSupport.waitFor(() -> {
            ListAdapter ad = grid.getAdapter();
            // The lambda returns at the first row matching today, so a wrong value in that row
            // keeps the wait going instead of searching further.
            for (int i = 0; i < ad.getCount(); i++) {
                if (today.equals(ad.getItem(i))) {
                    View row = ad.getView(i, null, grid);
                    // The value is compared as text, so it has to be formatted exactly as "7.1".
                    return "7.1".equals(((TextView) row.findViewById(R.id.tv_blsugar_grid_two)).getText().toString());
                }
            }
            return false;
        });

        // The day curve plots the stored readings; the seeded 10.8 after breakfast is a point.
        AppTestSupport.click(a, R.id.iv_right_btn2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final LineChart day = (LineChart) a.findViewById(R.id.chart_daybs);
        AppTestSupport.waitFor(() -> day.getData() != null);
        // By the time the curve has data, the loading overlay has to be INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rlyt_loading).getVisibility());
        boolean found = false;
        for (Object e : day.getData().getDataSetByIndex(0).getYVals()) {
            // Floats are compared exactly, so the match relies on the entry holding the same float
            // value as 10.8f.
            found |= ((Entry) e).getVal() == 10.8f;
        }
        assertTrue(found);

        // Statistics of the month count all 49 seeded readings of P1001.
        AppTestSupport.click(a, R.id.iv_right_btn3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final PieChart pie = (PieChart) a.findViewById(R.id.pchart_statistics);
        AppTestSupport.waitFor(() -> pie.getData() != null);
        // The center text puts the count and its label on two lines, separated by a newline.
        assertEquals("49次\n共测量", pie.getCenterText());
    }
}
