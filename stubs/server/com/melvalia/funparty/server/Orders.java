// Stands in for the app server's endpoints of orders and WeChat pay records.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An order is built unpaid with its WeChat prepay record (s.newPrepay); only WeChat's notify call
 * (weixin/pay/notify) makes it paid. My orders list the paid package orders.
 */
class Orders {

	static void register(AppServer s) {
		s.on("member/order/buildordergreatest", f -> {
			Map<String, Object> p = Packages.find(s, f.get("great_act_id"));
			if (p == null)
				return fail("套餐不存在");
			return build(s, f, Packages.card(s, p, "user_id", "great_act_id", "great_act_name", "actdate", "address",
					"image", "sale_price"), "1");
		});

		// club events and parties: the payer's sex picks the price
		s.on("member/order/buildorder", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			if (a == null)
				return fail("活动不存在");
			if (Events.mine(s, a, f.get("user_id")))
				return fail("你已报名该活动");
			return build(s, f, obj("act_id", a.get("act_id"), "great_act_id", "", "great_act_name", a.get("act_name"),
					"actdate", a.get("startdate"), "address", a.get("address"), "image", a.get("image"),
					"sale_price", a.get(male(s, f) ? "male_price" : "female_price")), "2");
		});

		s.on("member/order/buildordernormal", f -> {
			Map<String, Object> a = s.normalActs.get(f.get("act_id"));
			String error = Parties.joinError(s, f.get("act_id"), f.get("user_id"));
			if (error != null)
				return fail(error);
			return build(s, f, obj("act_id", a.get("act_id"), "great_act_id", a.get("great_act_id"),
					"great_act_name", a.get("act_name"), "actdate", a.get("start_date"), "address", a.get("address"),
					"image", a.get("image"), "sale_price", a.get(male(s, f) ? "man_price" : "woman_price")), "3");
		});

		// a new prepay record for an unpaid order of the user's
		AppServer.Handler pay = f -> {
			Map<String, Object> o = s.orders.get(f.get("out_trade_no"));
			if (o == null || !o.get("user_id").equals(f.get("user_id")))
				return fail("订单不存在");
			if (o.get("paid").equals("1"))
				return fail("订单已支付");
			return ok("下单成功", payReq(s, o));
		};
		s.on("weixin/pay/unifiedorder", pay);
		s.on("activity/wxpay/actionpays", pay);

		// order_type 1: not used yet, 2: used; order_tag 1: an order of my package (as its merchant), 2: my own
		s.on("member/order/orderlist", f -> {
			String me = f.get("user_id"), used = f.get("order_type").equals("2") ? "1" : "0";
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> o : s.orders.values()) {
				Map<String, Object> p = Packages.find(s, String.valueOf(o.get("great_act_id")));
				if (me.isEmpty() || !o.get("order_kind").equals("1") || !o.get("paid").equals("1") || !o.get("used").equals(used))
					continue;
				String tag = o.get("user_id").equals(me) ? "2" : p.get("user_id").equals(me) ? "1" : null;
				if (tag == null)
					continue;
				Map<String, Object> item = Packages.card(s, o, "user_id", "out_trade_no", "great_act_id", "great_act_name",
						"hunter_act_id", "actdate", "address", "image", "sale_price", "number", "total_fee", "is_refuse");
				item.put("order_tag", tag);
				list.add(item);
			}
			return list.isEmpty() ? fail("-1", "暂无订单") : ok("获取成功", list);
		});

	}

	/**
	 * The system notices of a just paid order: a package's to its buyer and its merchant, a club
	 * event's to its buyer; a party's come with its sign-up (activity/normal/detail/callback).
	 */
	static void paid(AppServer s, Map<String, Object> o) {
		Map<String, Object> u = s.users.get(o.get("user_id"));
		for (Map<String, Object> c : s.coupons)
			if (c.get("id").equals(o.get("coupon_id")))
				c.put("used", "1");
		Object name = o.get("great_act_name");
		Map<String, Object> n = obj("act_name", name, "total_fee", o.get("total_fee"), "pay_time", now(), "pay_type", "微信支付",
				"order_id", o.get("out_trade_no"));
		if (o.get("order_kind").equals("1")) {
			n.put("msg_type", "great_act_type_2");
			Clubs.notice(s, (String) u.get("user_id"), "4", "您已成功购买套餐" + name, n);
			n.putAll(obj("msg_type", "great_act_type_3", "buy_user_id", u.get("user_id"), "buy_user_nickname", u.get("nickname"),
					"buy_user_mobile", u.get("mobile"), "number", o.get("number")));
			Clubs.notice(s, (String) Packages.find(s, (String) o.get("great_act_id")).get("user_id"), "4",
					u.get("nickname") + "购买了您的套餐" + name, n);
		} else if (o.get("order_kind").equals("2")) {
			Map<String, Object> a = s.acts.get(o.get("act_id")), g = s.groups.get(a.get("group_id")),
					p = s.users.get(g.get("user_id"));
			n.putAll(obj("msg_type", "bm_msg_type_1", "act_time", a.get("startdate"), "group_name", g.get("group_name"),
					"group_creater", obj("user_id", p.get("user_id"), "user_name", p.get("nickname"), "mobile", p.get("mobile"))));
			Clubs.notice(s, (String) u.get("user_id"), "4", "您已成功支付活动" + name, n);
			// and the sign-up itself, among the party messages
			Clubs.notice(s, (String) u.get("user_id"), "3", "您已成功报名活动" + name,
					obj("msg_type", "bm_msg_type_2", "act_name", name, "act_id", o.get("act_id")));
		}
	}

	private static boolean male(AppServer s, AppServer.Form f) {
		return "1".equals(s.users.getOrDefault(f.get("user_id"), Map.of()).get("sex"));
	}

	/** An unpaid order of target (its Member_order_orderlist keys) for one place, and its prepay record. */
	private static Map<String, Object> build(AppServer s, AppServer.Form f, Map<String, Object> target, String kind) {
		if (!s.users.containsKey(f.get("user_id")))
			return fail("请先登录");
		double total = Double.parseDouble(String.valueOf(target.get("sale_price")));
		String couponId = "";
		for (Map<String, Object> c : Wallet.usable(s, f.get("user_id"), total))
			if (c.get("id").equals(f.get("coupon_id"))) {
				total = Math.max(0, total - Double.parseDouble(String.valueOf(c.get("money"))));
				couponId = f.get("coupon_id");
			}
		Map<String, Object> o = obj("out_trade_no", s.newId(), "user_id", f.get("user_id"), "order_kind", kind);
		o.putAll(target);
		o.putAll(obj("number", "1", "total_fee", String.format("%.2f", total), "coupon_id", couponId, "is_refuse", "0",
				"used", "0", "createdate", now()));
		s.orders.put((String) o.get("out_trade_no"), o);
		return ok("下单成功", payReq(s, o));
	}

	/** What the app hands to WeChat's PayReq, for a new prepay record of the order. */
	private static Map<String, Object> payReq(AppServer s, Map<String, Object> o) {
		return obj("prepayid", s.newPrepay(o), "package", "Sign=WXPay", "noncestr", AppServer.newToken(),
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "out_trade_no", o.get("out_trade_no"),
				"total_fee", o.get("total_fee"));
	}
}
