// Stands in for the app server's endpoints of local parties (normal acts).
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A party (s.normalActs) holds the NormalAct_searchNewIndex keys (the creator's nickname,
 * face_img, sex and agegroup as at publishing; address and image from the package), plus
 * out_trade_no, sort_date, "joins" (the paid sign-ups' user_ids) and "signed" (those checked in).
 * item(s, party) gives a list item as the app reads it.
 */
class Parties {

	static void register(AppServer s) {
		s.on("activity/normal/actlist", f -> {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> a : Bounty.newestFirst(s.normalActs))
				items.add(item(s, a));
			return Bounty.page(items, f.get("page"));
		});

		s.on("activity/normal/detail", f -> {
			Map<String, Object> a = s.normalActs.get(f.get("act_id"));
			if (a == null)
				return fail("派对不存在");
			Map<String, Object> d = item(s, a);
			d.put("avatar", d.get("face_img"));
			d.put("is_join", joins(a).contains(f.get("user_id")) ? "Y" : "N");
			List<Object> users = new ArrayList<>();
			for (Object u : joins(a))
				users.add(Bounty.face(s, (String) u));
			d.put("join_users", users);
			return ok("获取成功", d);
		});

		s.on("activity/normal/joinlist", f -> {
			Map<String, Object> a = s.normalActs.get(f.get("act_id"));
			if (a == null)
				return fail("派对不存在");
			List<Object> male = new ArrayList<>(), female = new ArrayList<>();
			for (Object u : joins(a)) {
				Map<String, Object> m = Bounty.face(s, (String) u);
				m.put("signature", s.users.get(u).get("signature"));
				(m.get("sex").equals("1") ? male : female).add(m);
			}
			return ok("获取成功", obj("male", male, "fenmale", female));
		});

		s.on("activity/create/normalindex", f -> {
			Map<String, Object> u = s.users.get(f.get("create_user_id"));
			if (u == null)
				return fail("请先登录");
			String error = Bounty.packageError(s, f.get("create_user_id"), f.get("out_trade_no"), f.get("great_act_id"));
			if (error != null)
				return fail(error);
			for (Map<String, Object> a : s.normalActs.values())
				if (a.get("out_trade_no").equals(f.get("out_trade_no")))
					return fail("该套餐已发布过派对");
			if (f.get("act_name").isEmpty() || f.get("act_content").isEmpty() || f.get("start_date").isEmpty())
				return fail("请填写派对主题、内容和时间");
			for (String k : new String[] { "man_number", "woman_number", "man_price", "woman_price" })
				if (!f.get(k).matches("[0-9]{1,6}"))
					return fail("人数和价格有误");
			Map<String, Object> p = Bounty.pkg(s, f.get("great_act_id"));
			String id = s.newId();
			s.normalActs.put(id, obj("act_id", id, "create_user_id", u.get("user_id"), "act_name", f.get("act_name"),
					"act_content", f.get("act_content"), "great_act_id", f.get("great_act_id"),
					"great_act_name", p.get("great_act_name"), "image", Bounty.image(p), "address", p.get("address"),
					"man_number", f.get("man_number"), "woman_number", f.get("woman_number"),
					"man_price", f.get("man_price"), "woman_price", f.get("woman_price"), "nickname", u.get("nickname"),
					"face_img", u.get("avatar"), "sex", u.get("sex"), "agegroup", u.get("agegroup"),
					"time_type", f.get("time_type"), "start_date", f.get("start_date"), "createdate", now(),
					"sort_date", now(), "total_count", "0", "out_trade_no", f.get("out_trade_no"),
					"joins", new ArrayList<>(), "signed", new ArrayList<>()));
			return ok("发布成功", null);
		});

		// the host scans a guest's ticket: user_id-act_id-great_act_id
		s.on("activity/normal/siginin", f -> {
			Map<String, Object> a = s.normalActs.get(f.get("act_id"));
			if (a == null || !a.get("great_act_id").equals(f.get("great_act_id")) || !joins(a).contains(f.get("user_id")))
				return fail("不是本派对的门票");
			List<Object> signed = list(a, "signed");
			if (!signed.contains(f.get("user_id")))
				signed.add(f.get("user_id"));
			return ok(s.users.get(f.get("user_id")).get("nickname") + "签到成功", null);
		});

		// after WeChat pay: the user's paid party order (MEMBER_ORDER_BUILDORDERNORMAL) becomes a sign-up
		s.on("activity/normal/detail/callback", f -> {
			Map<String, Object> a = s.normalActs.get(f.get("act_id"));
			Map<String, Object> order = null;
			for (Map<String, Object> o : s.orders.values())
				if (o.get("user_id").equals(f.get("user_id")) && "3".equals(o.get("order_kind"))
						&& f.get("act_id").equals(o.get("act_id")) && "1".equals(o.get("paid")))
					order = o;
			if (a == null || order == null)
				return fail("订单未支付");
			String error = joinError(s, f.get("act_id"), f.get("user_id"));
			if (error != null)
				return fail(error);
			Map<String, Object> u = s.users.get(f.get("user_id"));
			joins(a).add(u.get("user_id"));
			a.put("total_count", String.valueOf(joins(a).size()));
			s.queueNotice((String) a.get("create_user_id"), "3", "RC:TxtMsg", Bounty.notice(s,
					u.get("nickname") + "报名了你的派对",
					obj("msg_type", "normal_act_type_3", "act_id", a.get("act_id"), "act_name", a.get("act_name"),
							"buy_user_nickname", u.get("nickname"), "buy_user_image", u.get("avatar"),
							"great_act_id", a.get("great_act_id"), "join_user_id", u.get("user_id"))));
			s.queueNotice((String) u.get("user_id"), "4", "RC:TxtMsg", Bounty.notice(s, "你已成功报名" + a.get("act_name"),
					obj("msg_type", "normal_act_type_2", "act_id", a.get("act_id"), "act_name", a.get("act_name"),
							"act_image", a.get("image"), "act_time", a.get("start_date"), "total_fee", order.get("total_fee"),
							"pay_time", now(), "pay_type", "微信支付", "order_id", order.get("out_trade_no"),
							"buy_user_nickname", u.get("nickname"), "number", "1", "buy_user_mobile", u.get("mobile"),
							"user_id", u.get("user_id"))));
			return ok("报名成功", null);
		});
	}

	/**
	 * Why the user may not sign up for the party, or null: the host can't, nor one already signed
	 * up, nor one whose sex has no places left. MEMBER_ORDER_BUILDORDERNORMAL calls this too.
	 */
	static String joinError(AppServer s, String actId, String userId) {
		Map<String, Object> a = s.normalActs.get(actId);
		Map<String, Object> u = s.users.get(userId);
		if (a == null || u == null)
			return "派对不存在";
		if (a.get("create_user_id").equals(userId))
			return "不能报名自己的派对";
		if (joins(a).contains(userId))
			return "你已报名该派对";
		boolean man = u.get("sex").equals("1");
		int same = 0;
		for (Object j : joins(a))
			same += s.users.get(j).get("sex").equals("1") == man ? 1 : 0;
		if (same >= Integer.parseInt((String) a.get(man ? "man_number" : "woman_number")))
			return man ? "男士名额已满" : "女士名额已满";
		return null;
	}

	static Map<String, Object> item(AppServer s, Map<String, Object> a) {
		Map<String, Object> m = obj();
		m.putAll(a);
		m.remove("joins");
		m.remove("signed");
		m.putAll(Bounty.user(s, (String) a.get("create_user_id")));
		return m;
	}

	static List<Object> joins(Map<String, Object> a) {
		return list(a, "joins");
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Map<String, Object> a, String key) {
		return (List<Object>) a.get(key);
	}
}
