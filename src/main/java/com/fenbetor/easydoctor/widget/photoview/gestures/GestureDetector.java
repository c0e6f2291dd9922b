/*
 * Contract for a recognizer that is fed MotionEvents, reports scale and drag state, and notifies
 * an OnGestureListener.
 */
package com.fenbetor.easydoctor.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
