/*
 * Kinds of image a LoaderConfig can name; COUPON_IMG is the only one.
 */
package com.melvalia.funparty.imageloader;

/**
 * 图片种类。
 */
public enum ImageType {
	COUPON_IMG
}
