package com.melvalia.funparty.wheel.widget;

/**
 * 滚轮滚动监听接口，
 * 在这些点滚动切换：
 * 开始滚动，完成滚动，在WheelView滚动时通知它，将它的子类注册给WheeView，
 *当WheelView滚动时，在滚动开始和滚动结束时回调
 *
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动结束
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
