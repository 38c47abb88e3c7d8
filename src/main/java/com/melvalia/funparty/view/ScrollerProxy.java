/*
 * Abstract fling scroller. getScroller returns PreGingerScroller below API level 9 (GINGERBREAD)
 * and IcsScroller otherwise, so callers never check the platform version themselves.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerProxy {

	public static ScrollerProxy getScroller(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new PreGingerScroller(context);
		} else {
			return new IcsScroller(context);
		}
	}

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract int getCurrX();

	public abstract int getCurrY();

	public abstract boolean isFinished();
}
