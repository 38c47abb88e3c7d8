package com.melvalia.funparty.wheel.widget;

/**
 *滚轮改变监听器接口，
 *在WheelView的滚轮改变时通知，将它的子类注册给WheelView，
 *当WheelView滚轮改变时，在条目改变时回调
 *
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
