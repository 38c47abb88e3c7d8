// Stands in for the app server's endpoints of bounty tasks (hunter acts).
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A task (s.hunterActs) holds the HunAct_searchNewIndex keys (the creator's nickname, face_img,
 * sex and agegroup as at publishing, is_join "N"), plus out_trade_no, time_type, start_date,
 * sort_date, and "enters" (sign-ups: maps of user_id, createdate) and "joins" (the accepted
 * user_ids). item(s, task, viewer) gives a list item as the app reads it.
 */
class Bounty {

	static final int PAGE = 10;

	static void register(AppServer s) {
		s.on("activity/hunteract/hunactlist", f -> {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> t : newestFirst(s.hunterActs))
				items.add(item(s, t, f.get("user_id")));
			return page(items, f.get("page"));
		});

		s.on("activity/hunteract/detail", f -> {
			Map<String, Object> t = s.hunterActs.get(f.get("hunter_act_id"));
			if (t == null)
				return fail("任务不存在");
			Map<String, Object> d = item(s, t, f.get("user_id"));
			List<Object> enter = new ArrayList<>(), join = new ArrayList<>();
			for (Map<String, Object> e : enters(t))
				enter.add(face(s, (String) e.get("user_id")));
			for (Object u : joins(t))
				join.add(face(s, (String) u));
			d.put("enter_users", enter);
			d.put("join_users", join);
			return ok("获取成功", d);
		});

		// tag "2": a hunter signs up; tag "1": the creator moves the task to the top
		s.on("activity/hunteract/joinandrefresh", f -> {
			Map<String, Object> t = s.hunterActs.get(f.get("hunter_act_id"));
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (t == null || u == null)
				return fail("任务不存在");
			if (f.get("tag").equals("1")) {
				if (!u.get("user_id").equals(t.get("user_id")))
					return fail("只能刷新自己的任务");
				s.hunterActs.remove(t.get("hunter_act_id"));
				s.hunterActs.put((String) t.get("hunter_act_id"), t);
				t.put("sort_date", now());
				return ok("刷新成功，任务已置顶", null);
			}
			String error = joinError(s, t, u);
			if (error != null)
				return fail(error);
			enters(t).add(obj("user_id", u.get("user_id"), "createdate", now()));
			t.put("total_count", String.valueOf(enters(t).size()));
			s.queueNotice((String) t.get("user_id"), "3", "RC:TxtMsg", notice(s, u.get("nickname") + "报名了你的赏金任务",
					obj("msg_type", "hunter_act_type_2", "join_user_id", u.get("user_id"), "join_user_name", u.get("nickname"),
							"great_act_id", t.get("great_act_id"), "great_act_name", t.get("great_act_name"),
							"buy_user_id", u.get("user_id"), "hunter_act_id", t.get("hunter_act_id"))));
			return ok("报名成功", null);
		});

		s.on("activity/hunteract/creathunact", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("请先登录");
			String error = packageError(s, f.get("user_id"), f.get("out_trade_no"), f.get("great_act_id"));
			if (error != null)
				return fail(error);
			for (Map<String, Object> t : s.hunterActs.values())
				if (t.get("out_trade_no").equals(f.get("out_trade_no")))
					return fail("该套餐已发布过赏金任务");
			if (!f.get("number").matches("[1-9][0-9]*") || !f.get("sex").matches("[12]"))
				return fail("请选择邀约人数和性别");
			if (f.get("reward_money").isEmpty())
				return fail("请输入任务赏金");
			if (f.get("time_type").equals("2") && f.get("start_date").isEmpty())
				return fail("请选择时间");
			Map<String, Object> p = pkg(s, f.get("great_act_id"));
			String id = s.newId();
			s.hunterActs.put(id, obj("hunter_act_id", id, "user_id", u.get("user_id"), "great_act_id", f.get("great_act_id"),
					"great_act_name", p.get("great_act_name"), "image", image(p), "nickname", u.get("nickname"),
					"face_img", u.get("avatar"), "sex", u.get("sex"), "agegroup", u.get("agegroup"), "createdate", now(),
					"sort_date", now(), "target_num", f.get("number"), "target_sex", f.get("sex"), "total_count", "0",
					"reward_money", f.get("reward_money"), "is_show", f.get("is_show"),
					"is_join", "N", "out_trade_no", f.get("out_trade_no"), "time_type", f.get("time_type"),
					"start_date", f.get("start_date"), "enters", new ArrayList<>(), "joins", new ArrayList<>()));
			return ok("发布成功", null);
		});

		// tasks I signed up for and tasks I published, newest first
		s.on("activity/hunteract/myhunact", f -> {
			List<Object> join = new ArrayList<>(), create = new ArrayList<>();
			String me = f.get("user_id");
			for (Map<String, Object> t : newestFirst(s.hunterActs)) {
				Map<String, Object> m = obj();
				for (String k : new String[] { "great_act_id", "sort_date", "hunter_act_id", "user_id", "reward_money",
						"time_type", "start_date", "target_sex", "target_num", "great_act_name", "image" })
					if (!t.get(k).equals("")) // no start_date: the app shows 时间待定
						m.put(k, t.get(k));
				if (t.get("user_id").equals(me))
					create.add(m);
				else if (signedUp(t, me))
					join.add(m);
			}
			return ok("获取成功", obj("join", join, "create", create));
		});

		// the creator (user_id) accepts a sign-up (fuid)
		s.on("activity/hunteract/agree", f -> {
			String error = accept(s, f.get("hunter_act_id"), f.get("user_id"), f.get("fuid"));
			return error == null ? ok("已通过TA的报名", null) : fail(error);
		});
	}

	/**
	 * The creator accepts one who signed up: the hunter joins the task and the two become friends.
	 * Returns null, or the error to show. MEMBER_ACTIVITY_SENDINVITEMSG with send_type "2" (the
	 * app's accept) calls this too.
	 */
	static String accept(AppServer s, String hunterActId, String creatorId, String hunterId) {
		Map<String, Object> t = s.hunterActs.get(hunterActId);
		if (t == null || !t.get("user_id").equals(creatorId))
			return "任务不存在";
		if (!signedUp(t, hunterId))
			return "TA没有报名该任务";
		if (joins(t).contains(hunterId))
			return "已经邀请过TA";
		if (joins(t).size() >= Integer.parseInt((String) t.get("target_num")))
			return "邀约人数已满";
		joins(t).add(hunterId);
		s.friends.computeIfAbsent(creatorId, k -> new LinkedHashSet<>()).add(hunterId);
		s.friends.computeIfAbsent(hunterId, k -> new LinkedHashSet<>()).add(creatorId);
		return null;
	}

	/** Why the user may not sign up, or null. Non-VIPs: one task a day, ten a month. */
	private static String joinError(AppServer s, Map<String, Object> t, Map<String, Object> u) {
		if (u.get("user_id").equals(t.get("user_id")))
			return "不能报名自己的任务";
		if (!u.get("sex").equals(t.get("target_sex")))
			return t.get("target_sex").equals("1") ? "仅限男士报名" : "仅限女士报名";
		if (signedUp(t, (String) u.get("user_id")))
			return "你已报名该任务";
		if (enters(t).size() >= 5 * Integer.parseInt((String) t.get("target_num")))
			return "报名席位已满";
		int today = 0, month = 0;
		for (Map<String, Object> o : s.hunterActs.values())
			for (Map<String, Object> e : enters(o))
				if (e.get("user_id").equals(u.get("user_id"))) {
					today += ((String) e.get("createdate")).startsWith(now().substring(0, 10)) ? 1 : 0;
					month += ((String) e.get("createdate")).startsWith(now().substring(0, 7)) ? 1 : 0;
				}
		if (!"1".equals(u.get("vip")) && (today >= 1 || month >= 10))
			return "普通用户每天只可报名一个赏金猎人派对，每月10次";
		return null;
	}

	/** Why the order can't carry a task or party, or null: it must be the user's paid, unused package. */
	static String packageError(AppServer s, String userId, String outTradeNo, String greatActId) {
		Map<String, Object> o = s.orders.get(outTradeNo);
		if (o == null || !userId.equals(o.get("user_id")) || !"1".equals(o.get("order_kind"))
				|| !"1".equals(o.get("paid")) || "1".equals(o.get("used")) || !greatActId.equals(o.get("great_act_id"))
				|| pkg(s, greatActId) == null)
			return "请选择套餐";
		return null;
	}

	static Map<String, Object> item(AppServer s, Map<String, Object> t, String viewer) {
		Map<String, Object> m = obj();
		m.putAll(t);
		m.remove("enters");
		m.remove("joins");
		m.putAll(user(s, (String) t.get("user_id")));
		m.put("is_join", joins(t).contains(viewer) ? "Y" : "N"); // accepted, as join_users
		return m;
	}

	/** A user's fields as the lists show them. */
	static Map<String, Object> user(AppServer s, String userId) {
		Map<String, Object> u = s.users.get(userId);
		return obj("nickname", u.get("nickname"), "face_img", u.get("avatar"), "sex", u.get("sex"),
				"agegroup", u.get("agegroup"));
	}

	static Map<String, Object> face(AppServer s, String userId) {
		Map<String, Object> m = user(s, userId);
		m.put("user_id", userId);
		return m;
	}

	static boolean signedUp(Map<String, Object> t, String userId) {
		for (Map<String, Object> e : enters(t))
			if (e.get("user_id").equals(userId))
				return true;
		return false;
	}

	static List<Map<String, Object>> enters(Map<String, Object> t) {
		return AppServer.maps(t.get("enters"));
	}

	@SuppressWarnings("unchecked")
	static List<Object> joins(Map<String, Object> t) {
		return (List<Object>) t.get("joins");
	}

	static Map<String, Object> pkg(AppServer s, String greatActId) {
		for (Map<String, Object> p : s.packages)
			if (p.get("great_act_id").equals(greatActId))
				return p;
		return null;
	}

	/** A package's first image. */
	static Object image(Map<String, Object> p) {
		return ((List<?>) p.get("image")).get(0);
	}

	static List<Map<String, Object>> newestFirst(Map<String, Map<String, Object>> records) {
		List<Map<String, Object>> l = new ArrayList<>(records.values());
		java.util.Collections.reverse(l);
		return l;
	}

	/** Page n (from 1) of ten; an empty first page is still 200, past the end is 404. */
	static Map<String, Object> page(List<Object> items, String page) {
		int n = page.matches("[1-9][0-9]{0,5}") ? Integer.parseInt(page) : 1;
		int from = (n - 1) * PAGE;
		if (n > 1 && from >= items.size())
			return fail("404", "没有更多数据");
		return ok("获取成功", items.subList(Math.min(from, items.size()), Math.min(from + PAGE, items.size())));
	}

	/** A system notice's content as the app reads it: a text message whose extra is JSON. */
	static String notice(AppServer s, String text, Map<String, Object> extra) {
		return s.gson.toJson(obj("content", text, "extra", s.gson.toJson(AppServer.strings(extra))));
	}
}
