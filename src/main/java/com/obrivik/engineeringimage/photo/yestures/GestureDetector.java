/*
 * Passes touch events to a gesture recognizer, reports whether a scale or drag is in progress, and
 * sets the listener that receives results.
 */
package com.obrivik.engineeringimage.photo.yestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
