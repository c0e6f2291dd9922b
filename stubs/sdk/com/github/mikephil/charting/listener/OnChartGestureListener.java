// Stand-in for the MPAndroidChart library (the variant this app uses, which also reports reaching
// the ends of the data while dragging): gestures on a chart.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);

    void onChartTranslateToXStart();

    void onChartTranslateToXEnd();

    void onChartTranslateToYStart();

    void onChartTranslateToYEnd();
}
