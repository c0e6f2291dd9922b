// Stand-in for the MPAndroidChart library: a line chart view holding its data, axes and gesture
// listener. It draws nothing, but keeps the visible x window (zoom and scroll): dragging moves the
// window and tells the listener, also when the drag reaches the first or last x index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean highlightIndicatorEnabled = true;
    private OnChartGestureListener gestureListener;
    /** Zoom on x: 1 shows every x index. */
    private float scaleX = 1f;
    /** The lowest visible x index. */
    private float lowX;
    private float lastTouchX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        highlightIndicatorEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    private int xCount() {
        return data == null ? 0 : data.getXVals().size();
    }

    private float visibleRange() {
        return xCount() / scaleX;
    }

    /** Resets zoom and scroll so that all data shows. */
    public void fitScreen() {
        scaleX = 1f;
        lowX = 0;
    }

    /** Zooms in so that at most the given number of x indices shows. */
    public void setVisibleXRange(float maxXRange) {
        scaleX = Math.max(scaleX, xCount() / maxXRange);
        moveViewToX(lowX);
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        moveViewToX(lowX);
    }

    /** Scrolls so that the given x index is the lowest visible one, as far as the data allows. */
    public void moveViewToX(float xIndex) {
        lowX = Math.max(0, Math.min(xIndex, xCount() - visibleRange()));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !dragEnabled || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dX = event.getX() - lastTouchX;
            lastTouchX = event.getX();
            moveViewToX(lowX - dX * visibleRange() / getWidth());
            if (gestureListener != null) {
                gestureListener.onChartTranslate(event, dX, 0);
                if (dX > 0 && lowX == 0) {
                    gestureListener.onChartTranslateToXStart();
                } else if (dX < 0 && lowX >= xCount() - visibleRange()) {
                    gestureListener.onChartTranslateToXEnd();
                }
            }
        }
        return true;
    }
}
