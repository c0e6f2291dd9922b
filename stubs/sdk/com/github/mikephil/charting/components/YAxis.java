// Stand-in for the MPAndroidChart library: a y axis with its range, label count and formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Only the set minimum and maximum are read. Unlike MPAndroidChart, the label count, zero start
 * and formatter change nothing.
 */
public class YAxis extends AxisBase {
    private int labelCount = 6;
    private boolean startAtZero = true;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private ValueFormatter valueFormatter;

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** NaN when not set. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
