/*
 * Every constructor runs the superclass constructor first and then loads and applies the bundled
 * font, so code-built and XML-inflated views end with the same typeface.
 */
package io.rong.imkit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses the FZY4JW font from the app's assets.
 */
public class TextView_tf3 extends TextView {
    /**
     * Set by each constructor, which calls createFromAsset again for every view instance.
     */
    Typeface typeface_Y4;
    public TextView_tf3(Context context) {
        super(context);
        typeface_Y4 = Typeface.createFromAsset(context.getAssets(),"fonts/FZY4JW.TTF");
        setTypeface(typeface_Y4);
    }

    /**
     * The font is applied after super, so it replaces any typeface set through XML attributes.
     */
    public TextView_tf3(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface_Y4 = Typeface.createFromAsset(context.getAssets(),"fonts/FZY4JW.TTF");
        setTypeface(typeface_Y4);
    }

    public TextView_tf3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        typeface_Y4 = Typeface.createFromAsset(context.getAssets(),"fonts/FZY4JW.TTF");
        setTypeface(typeface_Y4);
    }
}
