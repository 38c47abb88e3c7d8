/*
 * Shows a row of count page-indicator dots, drawing the dot at selectIndex with point_select and
 * every other dot with point_default. The row is built once, so showing another selection needs a
 * new instance. A count of 0 gives an empty row.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvalia.funparty.R;

public class View_point extends LinearLayout{
    private Context mContext;
    private int count = 0;
    private int selectIndex = 0;

    public View_point(Context context,int count,int selectIndex){
        super(context);
        mContext = context;
        this.count = count;
        this.selectIndex = selectIndex;

        initView();
    }

    private void initView(){
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);

        for(int i=0;i<count;i++){
            LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_point, null);

            ImageView iv = (ImageView) item.findViewById(R.id.iv_point);

            // For count 3 and selectIndex 1, the dots are default, selected, default; an index
            // outside 0 to count-1 highlights none.
            if(selectIndex == i)
                iv.setImageResource(R.drawable.point_select);
            else
                iv.setImageResource(R.drawable.point_default);

            addView(item);
        }
    }
}
