/*
 * EditText that, whenever a typeface is set with a style, loads an asset font instead: FZY4JW for
 * bold and FZY3JW for any other style.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEdittextFont extends EditText {

    public MyEdittextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyEdittextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEdittextFont(Context context) {
        super(context);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The Typeface argument is ignored and only the style picks the file. Each call loads the
        // asset again.
        if (style == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZY4JW.TTF"));
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZY3JW.TTF"));
        }
    }
}
