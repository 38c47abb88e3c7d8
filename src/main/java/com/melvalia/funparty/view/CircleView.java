/*
 * Draws a red filled circle behind the view's text, then lets TextView draw the white, centred
 * text over it.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标：红色圆底上居中的白字。
 */
public class CircleView extends TextView {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Only the two-argument constructor used when inflating from layout XML is provided.
	 */
	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side, so in a non-square view the circle touches only the
		// shorter edges. It is drawn before super.onDraw so the text stays on top.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}
}
