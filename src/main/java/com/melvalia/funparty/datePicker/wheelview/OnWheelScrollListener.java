/*
 * Callbacks that fire when a wheel starts scrolling and when it stops.
 */
package com.melvalia.funparty.datePicker.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
