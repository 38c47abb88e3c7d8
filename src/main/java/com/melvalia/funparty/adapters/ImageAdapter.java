/*
 * Serves a carousel of ImageViews that pages endlessly. It reports a page count of
 * Integer.MAX_VALUE and maps each page onto the list by remainder.
 */
package com.melvalia.funparty.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图的适配器：页数很大，第 position 页显示第 position % size 张图，可一直往后翻。
 */
public class ImageAdapter extends PagerAdapter {
	private ArrayList<ImageView> viewlist;

	/**
	 * The list is stored as given, not copied. It must hold at least one view, since an empty one
	 * makes position % 0 throw ArithmeticException.
	 */
	public ImageAdapter(ArrayList<ImageView> viewlist) {
		this.viewlist = viewlist;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 同一张图会被别的页再用，这里不移除，由 instantiateItem 挪过去
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three images, page 7 shows 7 % 3 = 1, the second image.
		ImageView view = viewlist.get(position % viewlist.size());
		// A view can have only one parent, so it is detached from wherever it sits before being
		// added here again.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}
}
