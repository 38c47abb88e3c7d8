/*
 * TextView that applies the application's Y4 typeface in each of its constructors, so instances
 * from layouts and from code get the same font.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvalia.funparty.app.MyApplication;

public class TextView_FZY4JW extends TextView {

    public TextView_FZY4JW(Context context) {
        super(context);

        // This runs after super has applied the XML attributes, so any typeface set in the layout
        // is replaced.
        setTypeface(MyApplication.getInstace().getTypeface_Y4());
    }

    public TextView_FZY4JW(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(MyApplication.getInstace().getTypeface_Y4());
    }

    public TextView_FZY4JW(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(MyApplication.getInstace().getTypeface_Y4());
    }
}
