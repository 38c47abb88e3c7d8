package com.melvalia.funparty.wheel.widget;

/**
 * 滚轮单击监听接口，
 *在单击WheelView时通知,将它的子类注册给WheelView，
 *当WheelView被单击时，在条目处于未滚动状态时回调
 *
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
