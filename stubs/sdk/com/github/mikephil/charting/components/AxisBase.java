// Stand-in for the MPAndroidChart library: grid lines and limit lines of an axis.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores grid and limit-line settings that no chart here draws, unlike MPAndroidChart.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private float[] gridDash;
    private boolean limitLinesBehindData;
    private final List<LimitLine> limitLines = new ArrayList<LimitLine>();

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        limitLinesBehindData = behind;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }
}
