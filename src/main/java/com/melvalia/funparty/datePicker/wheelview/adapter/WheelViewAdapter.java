/*
 * Contract for feeding views to a wheel: a view for each index with an optional view to reuse, a
 * filler view for empty slots, the item count, and observers of data changes.
 */
package com.melvalia.funparty.datePicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);
    
    View getEmptyItem(View convertView, ViewGroup parent);
    
    int getItemsCount();
    
    void registerDataSetObserver(DataSetObserver observer);
    
    void unregisterDataSetObserver(DataSetObserver observer);
}
