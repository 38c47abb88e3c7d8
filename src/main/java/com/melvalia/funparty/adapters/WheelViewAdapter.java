package com.melvalia.funparty.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */

public interface WheelViewAdapter {
    /**
     * Gets items count 
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Get a View that displays an item
     * @param index the item index
     * @param view the wheel item View
     * @param parent the wheel view
     * @return wheel item View
     */
    public View getItem(int index, View view, ViewGroup parent);
    
    /**
     * Gets a View that displays the empty item
     * @param view the wheel empty item View
     * @param parent the wheel view
     * @return empty item View
     */
    public View getEmptyItem(View view, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
