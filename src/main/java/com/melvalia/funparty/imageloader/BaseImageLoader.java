/*
 * Holds one loading configuration for its subclasses; LoaderConfig is a mutable holder of a
 * default image resource, size, corner radius, image type and circle flag.
 */
package com.melvalia.funparty.imageloader;

/**
 * 图片加载器的基类，保存加载配置。
 */
public class BaseImageLoader {
	/**
	 * The reference given to the constructor is kept, so later changes to its public fields are
	 * seen here.
	 */
	protected LoaderConfig config;

	public BaseImageLoader(LoaderConfig config) {
		this.config = config;
	}

	/**
	 * 加载配置：默认图、宽高、圆角半径、图片种类、是否圆形
	 */
	public static class LoaderConfig {
		public int defaultImageRes;
		public int width;
		public int height;
		public int cornerRadius;
		public ImageType imageType;
		public boolean isCircle;

		public LoaderConfig(int defaultImageRes, int width, int height, int cornerRadius, ImageType imageType,
				boolean isCircle) {
			this.defaultImageRes = defaultImageRes;
			this.width = width;
			this.height = height;
			this.cornerRadius = cornerRadius;
			this.imageType = imageType;
			this.isCircle = isCircle;
		}
	}
}
