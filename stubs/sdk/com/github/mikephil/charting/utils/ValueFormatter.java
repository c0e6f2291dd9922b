// Stand-in for the MPAndroidChart library: turns a data value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
