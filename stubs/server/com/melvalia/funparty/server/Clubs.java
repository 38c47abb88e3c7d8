// Stands in for the app server's endpoints of clubs (groups) and their highlights (marrow).
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A club is a map of its GROUP_DETAIL keys plus "vice_admin" (a set of user ids) and "gags" (user
 * id -> muted until, millis); its members, president included, are s.groupMembers.get(group_id).
 * Join requests wait in s.groupRequests until the president (or a vice president) agrees.
 */
class Clubs {

	/** clubs a user may create unless the user record says otherwise (group_max_count) */
	static final String MAX_GROUPS = "3";

	static void register(AppServer s) {
		// my clubs: those I preside over, then those I joined
		s.on("member/group/index", f -> {
			String me = f.get("user_id");
			Map<String, Object> u = s.users.get(me);
			if (u == null)
				return fail("用户不存在");
			List<Object> mine = new ArrayList<>(), joined = new ArrayList<>();
			for (Map<String, Object> g : s.groups.values())
				if (me.equals(g.get("user_id")))
					mine.add(item(s, g));
				else if (members(s, g).contains(me))
					joined.add(item(s, g));
			return ok("获取成功", obj("has_group_count", mine.size(), "max_group_count", max(u),
					"myCreateGroup", mine, "myJionGroup", joined));
		});

		s.on("group/create", f -> {
			String me = f.get("user_id");
			Map<String, Object> u = s.users.get(me);
			if (u == null)
				return fail("用户不存在");
			for (String k : new String[] { "group_name", "category_id", "province", "group_desc" })
				if (f.get(k).isEmpty())
					return fail("请填写完整的社团资料");
			if (!Arrays.asList("1", "2", "3", "4").contains(f.get("category_id")))
				return fail("社团类型无效");
			if (s.groups.values().stream().filter(g -> me.equals(g.get("user_id"))).count() >= Integer.parseInt(max(u)))
				return fail("您创建的社团数量已达上限");
			String id = s.newId();
			Map<String, Object> g = obj("group_id", id, "user_id", me, "group_img", new ArrayList<>(), "vip", "0",
					"status", "1", "max_count", "200", "create_date", now().substring(0, 10),
					"vice_admin", new LinkedHashSet<String>(), "gags", new HashMap<String, Long>());
			edit(g, f);
			s.groups.put(id, g);
			members(s, g).add(me);
			notice(s, me, "1", "您创建的社团已通过审核", obj("msg_type", "sys_group_type_3", "group_id", id,
					"group_name", g.get("group_name")));
			return ok("创建成功", obj("group_id", id));
		});

		s.on("group/modify", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null)
				return fail("社团不存在");
			edit(g, f);
			g.put("group_img", f.list("group_img"));
			return ok("修改成功", null);
		});

		// clubs by type mask ("1010": types 1 and 3; none set means any) and by id or name
		s.on("group/search/index", f -> {
			String mask = f.get("group_type_id"), text = f.get("group_id");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : s.groups.values()) {
				int type = Integer.parseInt((String) g.get("category_id")) - 1;
				if (!"1".equals(g.get("status")) || mask.contains("1") && (type >= mask.length() || mask.charAt(type) != '1')
						|| !text.isEmpty() && !text.equals(g.get("group_id")) && !((String) g.get("group_name")).contains(text))
					continue;
				List<Map<String, Object>> acts = Events.ofGroup(s, (String) g.get("group_id"));
				Map<String, Object> last = acts.isEmpty() ? obj("act_name", "", "act_type_id", "") : acts.get(0);
				l.add(obj("group_id", g.get("group_id"), "group_name", g.get("group_name"), "group_img", img(g),
						"group_desc", g.get("group_desc"), "category_id", g.get("category_id"),
						"user_count", members(s, g).size(), "max_count", g.get("max_count"),
						"act_name", last.get("act_name"), "act_type_id", last.get("act_type_id")));
			}
			return page(f, l, f.has("count") ? Integer.parseInt(f.get("count")) : 10);
		});

		s.on("group/detail/index", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null)
				return fail("社团不存在");
			Map<String, Object> p = s.users.get(g.get("user_id"));
			List<Object> users = new ArrayList<>(), acts = new ArrayList<>();
			for (String id : members(s, g))
				if (!id.equals(g.get("user_id")))
					users.add(obj("user_id", id, "face_img", face(s.users.get(id))));
			List<Map<String, Object>> all = Events.ofGroup(s, (String) g.get("group_id"));
			for (Map<String, Object> a : all.subList(0, Math.min(3, all.size())))
				acts.add(Events.item(a));
			List<Map<String, Object>> marrows = marrows(s, (String) g.get("group_id"));
			Map<String, Object> d = obj("group_id", g.get("group_id"), "group_name", g.get("group_name"),
					"group_img", g.get("group_img"), "status", g.get("status"), "category_id", g.get("category_id"),
					"vip", g.get("vip"), "province", g.get("province"), "city", g.get("city"),
					"district", g.get("district"), "group_desc", g.get("group_desc"),
					"user_count", members(s, g).size(), "max_count", g.get("max_count"), "create_date", g.get("create_date"),
					"create_user", obj("user_id", p.get("user_id"), "mobile", p.get("mobile"), "avatar", face(p),
							"nickname", p.get("nickname"), "sex", p.get("sex")),
					"user", users, "acts", acts, "act_count", all.size(), "marrow_count", marrows.size(),
					"marrow", marrows.isEmpty() ? null : obj("content", images(marrows.get(0))));
			if (d.get("marrow") == null)
				d.remove("marrow");
			return ok("获取成功", d);
		});

		// the club's newest event still to come, for the banner of the club chat
		s.on("group/detail/recentact", f -> {
			for (Map<String, Object> a : Events.ofGroup(s, f.get("group_id")))
				if (!Events.status(a).equals("4"))
					return ok("获取成功", Events.item(a));
			return ok("获取成功", obj("act_id", "", "act_name", "", "startdate", "", "act_type_id", ""));
		});

		// role: "-1" not a member, "0" member, "1" vice president, "2" president
		s.on("member/group/validate", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null)
				return fail("社团不存在");
			Map<String, Object> r = ok("获取成功", null);
			r.put("role", role(s, g, f.get("user_id")));
			return r;
		});

		s.on("member/group/addgroup", f -> {
			String me = f.get("user_id");
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null || !s.users.containsKey(me))
				return fail("社团不存在");
			if (members(s, g).contains(me))
				return fail("您已是该社团成员");
			if (full(s, g))
				return fail("该社团人数已满");
			for (Map<String, Object> r : s.groupRequests)
				if (g.get("group_id").equals(r.get("group_id")) && me.equals(r.get("user_id")))
					return fail("您已申请加入该社团，请等待审核");
			s.groupRequests.add(obj("group_id", g.get("group_id"), "user_id", me, "msg", f.get("msg"), "sendtime", now()));
			return ok("申请已发送，请等待社长审核", null);
		});

		// user_id is the one who asked to join (the screen sends no admin id)
		s.on("member/group/agree", f -> {
			String who = f.get("user_id");
			Map<String, Object> g = s.groups.get(f.get("group_id")), req = null;
			for (Map<String, Object> r : s.groupRequests)
				if (g != null && g.get("group_id").equals(r.get("group_id")) && who.equals(r.get("user_id")))
					req = r;
			if (req == null)
				return fail("该申请不存在");
			if (full(s, g))
				return fail("该社团人数已满");
			s.groupRequests.remove(req);
			members(s, g).add(who);
			notice(s, who, "1", "您已成功加入社团" + g.get("group_name"), obj("msg_type", "user_join_group_sucess",
					"group_id", g.get("group_id"), "group_name", g.get("group_name"), "user_id", who));
			return ok("已同意加入社团", null);
		});

		s.on("member/group/quitgroup", f -> {
			String me = f.get("user_id");
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null || !members(s, g).contains(me))
				return fail("您不是该社团成员");
			if (me.equals(g.get("user_id")))
				return fail("社长不能退出社团");
			members(s, g).remove(me);
			admins(g).remove(me);
			notice(s, (String) g.get("user_id"), "1", s.users.get(me).get("nickname") + "退出了社团",
					obj("msg_type", "user_exit_group", "group_id", g.get("group_id"), "group_name", g.get("group_name"), "user_id", me));
			return ok("已退出社团", null);
		});

		s.on("member/group/report", f -> {
			if (!s.groups.containsKey(f.get("group_id")) || f.get("type").isEmpty())
				return fail("举报失败");
			s.groupReports.add(obj("group_id", f.get("group_id"), "user_id", f.get("user_id"), "type", f.get("type"), "time", now()));
			return ok("举报成功，我们会尽快处理", null);
		});

		// the president heads the list; vice presidents and the other members follow apart
		s.on("group/member", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null)
				return fail("社团不存在");
			List<Object> vice = new ArrayList<>(), member = new ArrayList<>();
			for (String id : members(s, g))
				if (admins(g).contains(id))
					vice.add(member(s.users.get(id)));
				else if (!id.equals(g.get("user_id")))
					member.add(member(s.users.get(id)));
			if (f.has("page")) {
				Map<String, Object> r = page(f, member, 10);
				if (!r.containsKey("datas"))
					return r;
				member = new ArrayList<>((List<?>) r.get("datas"));
			}
			Map<String, Object> d = member(s.users.get(g.get("user_id")));
			d.put("vice_admin", vice);
			d.put("member", member);
			return ok("获取成功", d);
		});

		s.on("member/group/setadmin", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			String who = f.get("user_id");
			if (g == null || !members(s, g).contains(who) || who.equals(g.get("user_id")))
				return fail("该用户不是社团成员");
			if (!admins(g).add(who))
				return fail("该成员已是副社长");
			return ok("已设为副社长", null);
		});

		s.on("member/group/deladmin", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null || !admins(g).remove(f.get("user_id")))
				return fail("该成员不是副社长");
			return ok("已取消副社长", null);
		});

		@SuppressWarnings("unchecked")
		AppServer.Handler gag = f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			String who = f.get("user_id");
			if (g == null || !members(s, g).contains(who) || who.equals(g.get("user_id")))
				return fail("该用户不是社团成员");
			if (!Arrays.asList("10", "30", "60").contains(f.get("minute")))
				return fail("禁言时长无效");
			((Map<String, Long>) g.get("gags")).put(who, System.currentTimeMillis() + Long.parseLong(f.get("minute")) * 60000);
			return ok("已禁言" + f.get("minute") + "分钟", null);
		};
		s.on("group/gag/add", gag);

		// the clubs I belong to, where I may publish events
		s.on("group/index/items", f -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : s.groups.values())
				if ("1".equals(g.get("status")) && members(s, g).contains(f.get("user_id")))
					l.add(obj("group_id", g.get("group_id"), "group_name", g.get("group_name"), "category_id", g.get("category_id")));
			return ok("获取成功", l);
		});

		AppServer.Handler history = f -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : Events.ofGroup(s, f.get("group_id")))
				l.add(Events.item(a));
			return page(f, l, 10);
		};
		s.on("group/activity/history", history);
		s.on("group/activity", history);

		// highlights of a club's events: the app has no screen that posts one (Act_addWonderfulShare
		// stops short), so this takes user_id, group_id, act_id, content[i][text], content[i][images][j]
		s.on("activity/marrow/show", f -> {
			Map<String, Object> g = s.groups.get(f.get("group_id")), a = s.acts.get(f.get("act_id"));
			if (g == null || !members(s, g).contains(f.get("user_id")) || a == null || !g.get("group_id").equals(a.get("group_id")))
				return fail("只有社团成员可以分享社团的活动");
			String id = s.newId();
			s.marrows.put(id, obj("marrow_id", id, "group_id", g.get("group_id"), "act_id", a.get("act_id"),
					"user_id", f.get("user_id"), "content", Events.content(f), "sendtime", now(),
					"likes", new LinkedHashSet<String>(), "comments", new ArrayList<Map<String, Object>>(), "view_count", 0));
			return ok("分享成功", obj("marrow_id", id));
		});

		s.on("activity/marrow/marrowlist", f -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> m : marrows(s, f.get("group_id"))) {
				Map<String, Object> a = s.acts.get(m.get("act_id")), u = s.users.get(m.get("user_id"));
				String text = "";
				for (Map<String, Object> b : AppServer.maps(m.get("content")))
					text = text.isEmpty() ? (String) b.get("text") : text;
				l.add(obj("marrow_id", m.get("marrow_id"), "act_name", a.get("act_name"), "act_start_time", a.get("startdate"),
						"sendtime", m.get("sendtime"), "sendtime_value", m.get("sendtime"),
						"content", obj("text", text, "images", images(m)),
						"user", obj("nickname", u.get("nickname"), "avatar", face(u))));
			}
			return page(f, l, 10);
		});

		s.on("activity/party/detail", f -> {
			Map<String, Object> m = s.marrows.get(f.get("marrow_id"));
			if (m == null)
				return fail("分享不存在");
			m.put("view_count", (Integer) m.get("view_count") + 1);
			List<Object> comments = new ArrayList<>();
			for (Map<String, Object> c : AppServer.maps(m.get("comments"))) {
				Map<String, Object> u = s.users.get(c.get("user_id"));
				comments.add(obj("id", c.get("id"), "user_id", c.get("user_id"), "content", c.get("content"),
						"sendtime", c.get("sendtime"), "nickname", u.get("nickname"), "face_img", face(u)));
			}
			boolean liked = likes(m).contains(f.get("user_id"));
			return ok("获取成功", obj("content", m.get("content"), "comments", comments, "comments_count", comments.size(),
					"zambia", likes(m).size(), "status", liked ? "1" : "0", "collect", likes(m).size(),
					"is_collect", liked ? "Y" : "N", "view_count", m.get("view_count"),
					"act_name", s.acts.get(m.get("act_id")).get("act_name")));
		});

		s.on("activity/marrow/zambia", f -> {
			Map<String, Object> m = s.marrows.get(f.get("marrow_id"));
			if (m == null || !s.users.containsKey(f.get("user_id")))
				return fail("分享不存在");
			boolean unliked = likes(m).remove(f.get("user_id")) || !likes(m).add(f.get("user_id"));
			return ok(unliked ? "已取消赞" : "点赞成功", obj("status", unliked ? "N" : "Y", "count", likes(m).size()));
		});

		AppServer.Handler comment = f -> {
			Map<String, Object> m = s.marrows.get(f.get("marrow_id"));
			if (m == null || !s.users.containsKey(f.get("user_id")))
				return fail("分享不存在");
			if (f.get("content").trim().isEmpty())
				return fail("评论内容不能为空");
			AppServer.maps(m.get("comments")).add(obj("id", s.newId(), "user_id", f.get("user_id"),
					"content", f.get("content"), "sendtime", now()));
			return ok("评论成功", null);
		};
		s.on("activity/marrow/addcomment", comment);
		s.on("marrow/addcomment", comment);
	}

	/** join requests waiting for the clubs that userId runs, as MEMBER_FRIENDS_APPLYLIST lists them (type "2") */
	static List<Map<String, Object>> joinRequests(AppServer s, String userId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : s.groupRequests) {
			Map<String, Object> g = s.groups.get(r.get("group_id")), u = s.users.get(r.get("user_id"));
			if (userId.equals(g.get("user_id")) || admins(g).contains(userId))
				l.add(obj("user_id", u.get("user_id"), "nickname", u.get("nickname"), "face_img", face(u),
						"sex", u.get("sex"), "agegroup", u.get("agegroup"), "msg", r.get("msg"), "type", "2",
						"group_id", g.get("group_id")));
		}
		return l;
	}

	static Set<String> members(AppServer s, Map<String, Object> g) {
		return s.groupMembers.computeIfAbsent((String) g.get("group_id"), k -> new LinkedHashSet<>());
	}

	@SuppressWarnings("unchecked")
	static Set<String> admins(Map<String, Object> g) {
		return (Set<String>) g.get("vice_admin");
	}

	@SuppressWarnings("unchecked")
	static Set<String> likes(Map<String, Object> m) {
		return (Set<String>) m.get("likes");
	}

	static String role(AppServer s, Map<String, Object> g, String userId) {
		return userId.equals(g.get("user_id")) ? "2" : admins(g).contains(userId) ? "1"
				: members(s, g).contains(userId) ? "0" : "-1";
	}

	static boolean full(AppServer s, Map<String, Object> g) {
		return members(s, g).size() >= Integer.parseInt((String) g.get("max_count"));
	}

	static String max(Map<String, Object> u) {
		return (String) u.getOrDefault("group_max_count", MAX_GROUPS);
	}

	/** the fields that the create and modify screens send */
	static void edit(Map<String, Object> g, AppServer.Form f) {
		for (String k : new String[] { "group_name", "category_id", "province", "city", "district", "group_desc" })
			g.put(k, f.get(k));
	}

	/** first picture's key, or "" */
	static String img(Map<String, Object> g) {
		List<?> l = (List<?>) g.get("group_img");
		return l.isEmpty() ? "" : (String) l.get(0);
	}

	/** a user's first photo (avatarlist) or avatar key, "" when none */
	static Object face(Map<String, Object> u) {
		Object l = u.get("avatarlist");
		return l instanceof List && !((List<?>) l).isEmpty() ? ((List<?>) l).get(0) : u.get("avatar");
	}

	static Map<String, Object> member(Map<String, Object> u) {
		return obj("user_id", u.get("user_id"), "nickname", u.get("nickname"), "sex", u.get("sex"),
				"agegroup", u.get("agegroup"), "signature", u.get("signature"), "face_img", face(u));
	}

	/** a club as the lists show it (AssociationItem) */
	static Map<String, Object> item(AppServer s, Map<String, Object> g) {
		return obj("group_id", g.get("group_id"), "user_id", g.get("user_id"), "group_name", g.get("group_name"),
				"category_id", g.get("category_id"), "group_face", img(g), "vip", g.get("vip"),
				"user_count", members(s, g).size(), "max_count", g.get("max_count"),
				"group_desc", g.get("group_desc"), "status", g.get("status"), "group_img", img(g));
	}

	/** a club's highlights, newest first */
	static List<Map<String, Object>> marrows(AppServer s, String groupId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> m : s.marrows.values())
			if (m.get("group_id").equals(groupId))
				l.add(m);
		Collections.reverse(l);
		return l;
	}

	static List<Object> images(Map<String, Object> m) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> b : AppServer.maps(m.get("content")))
			l.addAll((List<?>) b.get("images"));
		return l;
	}

	/** page (from 1) of size rows; past the last page, with rows before it, an error ends the paging */
	static Map<String, Object> page(AppServer.Form f, List<Object> l, int size) {
		int page = f.has("page") ? Integer.parseInt(f.get("page")) : 1, from = (page - 1) * size;
		if (page > 1 && from >= l.size())
			return fail("404", "没有更多数据");
		return ok("获取成功", l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
	}

	/** a system notice as the RongCloud stand-in's TextMessage reads it: its text, and extra as JSON */
	static void notice(AppServer s, String userId, String sender, String text, Map<String, Object> extra) {
		s.queueNotice(userId, sender, "RC:TxtMsg", s.gson.toJson(obj("content", text, "extra", s.gson.toJson(AppServer.strings(extra)))));
	}
}
