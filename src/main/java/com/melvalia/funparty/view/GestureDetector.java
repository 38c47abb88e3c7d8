/*
 * Contract for a touch detector that feeds gestures to an OnGestureListener.
 */
package com.melvalia.funparty.view;

import android.view.MotionEvent;

public interface GestureDetector {

	void setOnGestureListener(OnGestureListener onGestureListener);

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();
}
