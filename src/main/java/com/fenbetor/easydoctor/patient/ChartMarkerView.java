/*
 * Formats the marker text for a chart point: the reading's value to one decimal, then its measure
 * time reformatted from a compact timestamp.
 */
package com.fenbetor.easydoctor.patient;

import android.content.Context;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Marker for the selected point on the blood sugar chart: shows that reading's blood sugar value and measuring time.
 */
public class ChartMarkerView extends MarkerView {
    private final TextView tvContent;
    /**
     * The measure date must match this pattern, for example "20150301083000", which the next
     * format turns into "03-01 08:30".
     */
    private final SimpleDateFormat parseFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private final SimpleDateFormat showFormat = new SimpleDateFormat("MM-dd HH:mm");

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        // Each Entry must carry a BloodSugar as its data, or this cast fails.
        String time = ((BloodSugar) e.getData()).getMeasureDate();
        try {
            // When the text does not match parseFormat, the raw string is kept and shown
            // unchanged.
            time = showFormat.format(parseFormat.parse(time));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // The value uses one decimal place, so 5.64 shows as "5.6", with the time on the second
        // line.
        tvContent.setText(String.format("%.1f\n%s", e.getVal(), time));
    }
}
