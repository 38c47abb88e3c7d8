// Stands in for the app server's endpoints of the user's wallet, coupons, order refunds and redemption.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A user's balance is kept on the user record (total_money, free_money), as member/index shows it.
 * A merchant earns the package's cost price when redeeming a customer's ticket; a withdrawal takes
 * the amount off free_money at once and off total_money when paid out (outside the app).
 * Coupons come only from sharing: a friend who leaves a mobile at the sharer's coupon link
 * (URL_SHARE_COUPON + user_id) and then signs up with it earns the sharer one coupon.
 */
class Wallet {

	static final long DAY = 24 * 3600 * 1000L;

	static void register(AppServer s) {
		s.userProtocol = "趣派对用户协议\n使用趣派对即表示您同意遵守本协议：请如实填写个人资料，文明交友，"
				+ "遵守活动与套餐的预约和退款规则；平台依法保护您的个人信息。";

		s.on("member/users/userprotocol", f -> ok("获取成功", obj("content", s.userProtocol)));

		s.on("member/index/getuserinfo", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			int orders = 0;
			for (Map<String, Object> o : s.orders.values())
				if ("1".equals(o.get("order_kind")) && "1".equals(o.get("paid")) && (u.get("user_id").equals(o.get("user_id"))
						|| u.get("user_id").equals(merchant(s, o))))
					orders++;
			return ok("获取成功", obj("user_id", u.get("user_id"), "nickname", u.get("nickname"), "avatar", Players.face(u),
					"is_wx", u.get("is_wx"), "is_business", u.get("is_business"), "qrcode", Players.qrcode(s, u),
					"total_money", balance(u, "total_money"), "free_money", balance(u, "free_money"),
					"order_Count", orders, "coupon_count", usable(s, f.get("user_id"), -1).size()));
		});

		// edits the own profile: avatar[i] is the whole photo list (none sent: no photos)
		s.on("member/modify/index", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			if (f.get("nickname").isEmpty())
				return fail("昵称不能为空");
			List<Object> photos = f.list("avatar");
			u.put("avatarlist", photos);
			u.put("avatar", photos.isEmpty() ? "" : photos.get(0));
			for (String k : new String[] { "nickname", "agegroup", "province", "city", "county", "signature", "show_join_group",
					"birthday", "hobby" })
				if (f.has(k))
					u.put(k, f.get(k));
			return ok("保存成功", null);
		});

		s.on("member/account/total", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			Map<String, Object> r = ok("获取成功", null);
			r.put("data", obj("total_money", balance(u, "total_money"), "free_money", balance(u, "free_money")));
			return r;
		});

		s.on("member/account/withdrawals", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			double amount;
			try {
				amount = Double.parseDouble(f.get("total_fee"));
			} catch (NumberFormatException e) {
				return fail("请输入金额");
			}
			if (u == null)
				return fail("用户不存在");
			if (amount <= 0)
				return fail("提现金额须大于0");
			if (amount > num(u.get("free_money")) + 0.001)
				return fail("超出本次可提额度");
			u.put("free_money", money(num(u.get("free_money")) - amount));
			s.withdrawals.add(obj("user_id", u.get("user_id"), "total_fee", money(amount), "status", "0", "time", now()));
			entry(s, u, -amount, "提现");
			s.queueNotice((String) u.get("user_id"), "4", "RC:TxtMsg", Bounty.notice(s, "你发起了" + money(amount) + "元提现",
					obj("msg_type", "tx_msg_type_1", "total_fee", money(amount), "user_id", u.get("user_id"), "create_time", now())));
			return ok("提现申请已提交", null);
		});

		// newest first, pages of 10; past the last page: not 200
		s.on("member/account/detail", f -> {
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> e : s.accountEntries)
				if (e.get("user_id").equals(f.get("user_id")))
					mine.add(0, obj("money", e.get("money"), "title", e.get("title"), "time", e.get("time")));
			int page = f.get("page").isEmpty() ? 1 : Integer.parseInt(f.get("page")), from = (page - 1) * 10;
			if (page > 1 && from >= mine.size())
				return fail("404", "没有更多数据");
			return ok("获取成功", mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())));
		});

		// the share card for the user's coupon link, which from now on takes friends' mobiles
		s.on("member/coupon/coupon/url", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			String sharer = (String) u.get("user_id"), face = String.valueOf(Players.face(u));
			s.on("share/coupon/" + sharer, g -> {
				String mobile = g.get("mobile");
				if (!mobile.matches("1\\d{10}"))
					return fail("请输入正确的手机号");
				for (Map<String, Object> v : s.users.values())
					if (mobile.equals(v.get("mobile")))
						return fail("该手机号已注册");
				if (s.referrals.containsKey(mobile))
					return fail("该手机号已领取");
				s.referrals.put(mobile, sharer);
				return ok("领取成功，注册趣派对后好友将获得优惠券", null);
			});
			return ok("获取成功", obj("title", u.get("nickname") + "邀请你一起玩趣派对",
					"image", face.isEmpty() ? "" : AppServer.HOST + "img/" + face));
		});

		// the user's coupons that are not used yet, expired ones included; none: not 200
		s.on("member/coupon", f -> {
			grant(s);
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> c : s.coupons)
				if (c.get("user_id").equals(f.get("user_id")) && "0".equals(c.get("used")))
					mine.add(c);
			return items(mine);
		});

		s.on("member/coupon/getcount", f -> {
			Map<String, Object> r = ok("获取成功", null);
			r.put("count", usable(s, f.get("user_id"), -1).size());
			return r;
		});

		// the coupon picker of the pay screens: all usable coupons (the screen checks consume_fee);
		// this replaces the orders area's registration, made before this one
		s.on("member/coupon/user/avi/list", f -> items(usable(s, f.get("user_id"), -1)));

		// the coupons an order of the user's may take
		s.on("member/coupon/user/avi/order", f -> {
			Map<String, Object> o = s.orders.get(f.get("out_trade_no"));
			if (o == null || !o.get("user_id").equals(f.get("user_id")))
				return fail("订单不存在");
			return items(usable(s, f.get("user_id"), num(o.get("total_fee"))));
		});

		// the buyer asks for a refund of an unused package order: it is refunded to the account paid from
		s.on("member/order/refuse", f -> {
			Map<String, Object> o = s.orders.get(f.get("order_number"));
			if (o == null || !o.get("user_id").equals(f.get("user_id")) || !"1".equals(o.get("paid")))
				return fail("订单不存在");
			if ("1".equals(o.get("used")))
				return fail("订单已使用，不能退款");
			if ("1".equals(o.get("is_refuse")))
				return fail("该订单已申请退款");
			o.put("is_refuse", "1");
			o.put("refuse_time", now());
			s.queueNotice((String) o.get("user_id"), "4", "RC:TxtMsg", Bounty.notice(s, o.get("great_act_name") + "已退款",
					obj("msg_type", "tk_msg_type_5", "great_act_name", o.get("great_act_name"), "total_fee", o.get("total_fee"),
							"refuse_time", o.get("refuse_time"), "account_tag", "微信支付原路退回", "out_trade_no", o.get("out_trade_no"),
							"user_id", o.get("user_id"), "create_time", o.get("refuse_time"))));
			return ok("退款申请成功", null);
		});

		// a merchant redeems a customer's ticket (the scanned out_trade_no) of one of his packages
		s.on("member/activity/touse", f -> {
			Map<String, Object> o = s.orders.get(f.get("order_number")), m = s.users.get(f.get("user_id"));
			if (o == null || m == null || !"1".equals(o.get("paid")) || !"1".equals(o.get("order_kind")))
				return fail("无效的订单");
			if (!m.get("user_id").equals(merchant(s, o)))
				return fail("该订单不属于您的套餐");
			if ("1".equals(o.get("used")))
				return fail("该订单已使用");
			if ("1".equals(o.get("is_refuse")))
				return fail("该订单已退款");
			o.put("used", "1");
			o.put("use_time", now());
			double earned = num(Packages.find(s, (String) o.get("great_act_id")).get("cost_price")) * num(o.get("number"));
			m.put("total_money", money(num(m.get("total_money")) + earned));
			m.put("free_money", money(num(m.get("free_money")) + earned));
			entry(s, m, earned, "套餐核销：" + o.get("great_act_name"));
			return ok("验证成功，" + o.get("great_act_name") + "已使用", null);
		});
	}

	/** The user_id of the merchant whose package the order is for, or null. */
	static Object merchant(AppServer s, Map<String, Object> order) {
		Map<String, Object> p = Packages.find(s, String.valueOf(order.get("great_act_id")));
		return p == null ? null : p.get("user_id");
	}

	/** Unused, unexpired coupons of the user that an order of total (-1: any) may take. */
	static List<Map<String, Object>> usable(AppServer s, String userId, double total) {
		grant(s);
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : s.coupons)
			if (c.get("user_id").equals(userId) && "0".equals(c.get("used")) && !expire(c).equals("2")
					&& (total < 0 || num(c.get("consume_fee")) <= total))
				l.add(c);
		return l;
	}

	/** Coupons as Result_memberCoupon reads them; none: not 200. */
	static Map<String, Object> items(List<Map<String, Object>> coupons) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> c : coupons)
			list.add(item(c));
		return list.isEmpty() ? fail("-1", "暂无可用卡券") : ok("获取成功", list);
	}

	/** A coupon as Data_memberCoupon reads it. */
	static Map<String, Object> item(Map<String, Object> c) {
		return obj("id", c.get("id"), "title", c.get("title"), "sender", c.get("sender"), "type", c.get("type"),
				"consume_fee", c.get("consume_fee"), "money", c.get("money"), "start_date", c.get("start_date"),
				"end_date", c.get("end_date"), "expire", expire(c), "image", c.get("image"));
	}

	/** "2" expired, "0" ends within 3 days, "1" otherwise. */
	static String expire(Map<String, Object> c) {
		String end = (String) c.get("end_date");
		return end.compareTo(now()) < 0 ? "2" : end.compareTo(date(System.currentTimeMillis() + 3 * DAY)) < 0 ? "0" : "1";
	}

	/** One coupon to the sharer for each friend who has now signed up with a mobile left at the link. */
	private static void grant(AppServer s) {
		for (Map<String, Object> u : s.users.values()) {
			String sharer = s.referrals.remove(String.valueOf(u.get("mobile")));
			if (sharer != null)
				s.coupons.add(obj("id", s.newId(), "user_id", sharer, "title", "推荐好友优惠券", "sender", "趣派对", "type", "2",
						"consume_fee", "0", "money", "10", "start_date", now(),
						"end_date", date(System.currentTimeMillis() + 30 * DAY), "image", "", "used", "0"));
		}
	}

	private static void entry(AppServer s, Map<String, Object> u, double amount, String title) {
		s.accountEntries.add(obj("user_id", u.get("user_id"), "money", (amount > 0 ? "+" : "") + money(amount), "title", title,
				"time", now()));
	}

	private static String balance(Map<String, Object> u, String key) {
		return money(num(u.get(key)));
	}

	static double num(Object o) {
		return o == null || o.toString().isEmpty() ? 0 : Double.parseDouble(o.toString());
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	private static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
