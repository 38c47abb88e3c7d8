/*
 * A BaseImageLoader subclass that only passes its configuration up.
 */
package com.melvalia.funparty.imageloader;

/**
 * 优惠券图片的加载器。
 */
public class CouponImageLoader extends BaseImageLoader {

	public CouponImageLoader(LoaderConfig config) {
		super(config);
	}
}
