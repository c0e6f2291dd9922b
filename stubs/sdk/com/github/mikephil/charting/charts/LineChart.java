// Stand-in for the MPAndroidChart library: a line chart view holding its data, axes and gesture
// listener. It keeps the visible x window (zoom and scroll): dragging moves the window and tells
// the listener, also when the drag reaches the first or last x index. It draws the entries in that
// window as lines with a dot per entry, between the left axis's set minimum and maximum (the
// data's otherwise), and their x labels along the bottom (as many as fit without overlapping); no
// grid, values, limit lines or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(xAxis.getTextSize() * density);
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float pad = 8 * density;
        float left = pad, right = getWidth() - pad, top = pad;
        float bottom = getHeight() - pad - (xAxis.isEnabled() ? 2 * labelPaint.getFontSpacing() : 0);
        float yMin = axisLeft.getAxisMinValue(), yMax = axisLeft.getAxisMaxValue();
        if (Float.isNaN(yMin) || Float.isNaN(yMax)) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (LineDataSet set : data.getDataSets()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
            yMin = Float.isNaN(yMin) ? min : yMin;
            yMax = Float.isNaN(yMax) ? max : yMax;
        }
        float ySpan = yMax > yMin ? yMax - yMin : 1f;
        float slot = (right - left) / visibleRange();
        boolean[] labelled = new boolean[xCount()];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        for (LineDataSet set : data.getDataSets()) {
            paint.setStrokeWidth(set.getLineWidth() * density);
            float[] xs = new float[set.getValueCount()], ys = new float[set.getValueCount()];
            for (int i = 0; i < xs.length; i++) {
                Entry e = set.getYVals().get(i);
                xs[i] = left + (e.getXIndex() - lowX + 0.5f) * slot;
                ys[i] = bottom - (e.getVal() - yMin) / ySpan * (bottom - top);
                if (i > 0 && xs[i] >= left - slot && xs[i - 1] <= right + slot) {
                    paint.setColor(set.getColor(i - 1));
                    canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
                }
            }
            // the dots go on top of the whole line
            for (int i = 0; i < xs.length; i++) {
                if (xs[i] < left || xs[i] > right) {
                    continue;
                }
                labelled[set.getYVals().get(i).getXIndex()] = true;
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * density, paint);
                }
            }
        }
        canvas.restore();
        // labels wider than a slot show on every step-th index only, so that none overlap
        float labelWidth = 0;
        for (String label : data.getXVals()) {
            for (String line : label.split("\n")) {
                labelWidth = Math.max(labelWidth, labelPaint.measureText(line));
            }
        }
        int step = (int) Math.ceil((labelWidth + 4 * density) / slot);
        for (int xIndex = 0; xAxis.isEnabled() && xIndex < labelled.length; xIndex++) {
            if (labelled[xIndex] && xIndex % step == 0) {
                float x = left + (xIndex - lowX + 0.5f) * slot;
                float y = bottom + pad - labelPaint.ascent();
                for (String line : data.getXVals().get(xIndex).split("\n")) {
                    canvas.drawText(line, x, y, labelPaint);
                    y += labelPaint.getFontSpacing();
                }
            }
        }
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
