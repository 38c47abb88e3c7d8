package com.melvalia.funparty.wheel.widget;

/**
 * 滚轮的适配器接口
 * Wheel adapter interface
 */
public interface WheelAdapter {
    
    /**
     * 获取条目总数（用于设定日期条目数）
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 返回特定的Wheel条目(显示相应的数字)
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * 返回条目的最大长度（用于设定条目长度（选择的范围大小））
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     * 
     * @return the maximum item length or -1
     */
    public int getMaximumLength();
}
