/*
 * TextView that replaces the font with an asset font whenever setTypeface is called with a style:
 * FZY4JW for bold, FZY3JW otherwise.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_FZY3JW extends TextView {
	public TextView_FZY3JW(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public TextView_FZY3JW(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public TextView_FZY3JW(Context context) {
		super(context);
	}

	// 代码中使用Typeface改变字体时调用该方法
	@Override
	public void setTypeface(Typeface tf, int style) {
		// Only an exact match picks the bold file. BOLD_ITALIC is 3, not 1 (BOLD), so it gets
		// FZY3JW.
		if (style == Typeface.BOLD) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZY4JW.TTF"));
		} else {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZY3JW.TTF"));
		}
	}
}
