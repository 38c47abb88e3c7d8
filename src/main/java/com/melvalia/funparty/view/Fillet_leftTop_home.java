/*
 * Paints a fixed 100×100 pixel square in the fillet_home color, then erases one wedge of it. The
 * wedge is the quarter of the inscribed circle (centre 50,50, radius 50) that runs from angle 0
 * clockwise by 90 degrees, which is its lower-right quadrant.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvalia.funparty.R;

/**
 * 左上角切成圆角的view
 *
 */
public class Fillet_leftTop_home extends View {

	private Context mContext;

	public Fillet_leftTop_home(Context context) {
		super(context);
		mContext = context;
	}

	public Fillet_leftTop_home(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public Fillet_leftTop_home(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(mContext.getResources().getColor(R.color.fillet_home));
		paint.setStrokeWidth(1f); // 设置画笔的宽度
		paint.setAntiAlias(true);
		// The size is in pixels from the top-left corner and does not follow the view's measured
		// size.
		RectF rectF = new RectF(0f, 0f, 100f, 100f); // 设置个新的长方形
		// The offscreen layer makes CLEAR erase only the square just drawn, not whatever lies
		// under this view. restoreToCount then composites the layer back.
		int layer = canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);
		canvas.drawRect(rectF, paint);
		paint.setColor(Color.TRANSPARENT);
		// CLEAR zeroes every pixel it covers, so the transparent color above only documents the
		// intent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		RectF rectF1 = new RectF(0f, 0f, 100f, 100f);
		canvas.drawArc(rectF1, 0f, 90f, true, paint);// 画弧，第一个参数是RectF：该类是第二个参数是角度的开始，第三个参数是多少度，第四个参数是真的时候画扇形，是假的时候画弧线
		canvas.restoreToCount(layer);
	}

}
