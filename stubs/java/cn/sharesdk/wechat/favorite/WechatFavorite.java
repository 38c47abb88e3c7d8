package cn.sharesdk.wechat.favorite;

/** Stand-in for ShareSDK's WechatFavorite platform (WeChat favourites): its name. */
public class WechatFavorite {
	public static final String NAME = "WechatFavorite";
}
