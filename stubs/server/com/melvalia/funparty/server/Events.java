// Stands in for the app server's endpoints of club events: create, detail, comments, collects, sign-in.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * An event is a map of the keys ACTIVITY_CREATE sends (content as a list of {text, images}) plus
 * "collects" (user ids), "comments", "signs" (user id -> "in" or "out") and "sign_key", the secret in
 * its sign-in and sign-out QR codes. Its participants are the payers of its orders (s.orders,
 * order_kind "2"); the creator counts as joined without paying.
 */
class Events {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** as the new-event screen sends times: its default start is not zero-padded ("2016-5-3 9:5") */
	static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-M-d H:m");
	/** event status texts by status "0" to "6" */
	static final String[] STATUS = { "等待审核", "报名中", "审核失败", "进行中", "已结束", "已失败", "报名结束" };

	static void register(AppServer s) {
		// the event types of a club type
		s.on("category/index/search", f -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : s.categories)
				if (c.get("group_type_id").equals(f.get("group_type_id")))
					l.add(obj("category_id", c.get("category_id"), "name", c.get("name")));
			return ok("获取成功", l);
		});

		s.on("activity/create", f -> {
			String me = f.get("user_id");
			Map<String, Object> g = s.groups.get(f.get("group_id"));
			if (g == null || !Clubs.members(s, g).contains(me))
				return fail("您不是该社团成员，不能发布活动");
			for (String k : new String[] { "act_name", "sub_name", "address", "image", "startdate", "enddate", "enrolldate",
					"act_type_id", "male_price", "is_deposit", "signin", "signout" })
				if (f.get(k).isEmpty())
					return fail("请填写完整的活动信息");
			if (!f.get("male").matches("[1-9]\\d*") || !f.get("female").matches("[1-9]\\d*"))
				return fail("请填写派对人数");
			LocalDateTime start = LocalDateTime.parse(f.get("startdate"), SENT), end = LocalDateTime.parse(f.get("enddate"), SENT),
					enroll = LocalDateTime.parse(f.get("enrolldate"), SENT);
			if (!end.isAfter(start) || enroll.isAfter(start))
				return fail("活动时间不正确");
			String id = s.newId();
			Map<String, Object> a = obj("act_id", id, "group_id", g.get("group_id"), "user_id", me, "content", content(f),
					"status", "1", "view_count", 0, "createdate", now(), "sign_key", AppServer.newToken(),
					"collects", new LinkedHashSet<String>(), "comments", new ArrayList<Map<String, Object>>(),
					"signs", new HashMap<String, String>());
			a.putAll(obj("startdate", start.format(TIME), "enddate", end.format(TIME), "enrolldate", enroll.format(TIME)));
			for (String k : new String[] { "act_name", "sub_name", "describe", "image", "group_type_id", "act_type_id", "male", "female", "male_price", "female_price", "is_deposit",
					"signin", "signout", "address" })
				a.put(k, f.get(k));
			for (String type : new String[] { "in", "out" })
				s.storeFile("qrcode/act_" + id + "_" + type + ".png", qr("activity/signin?act_id=" + id + "&type=" + type + "&k=" + a.get("sign_key")));
			s.acts.put(id, a);
			Clubs.notice(s, me, "3", "您发布的活动已发布成功", obj("msg_type", "act_type_5", "act_id", id, "act_name", a.get("act_name"),
					"act_time", a.get("startdate"), "group_id", g.get("group_id"), "group_name", g.get("group_name")));
			return ok("发布成功", obj("act_id", id));
		});

		// everything the detail screen shows, as user_id sees it; each view counts
		s.on("activity/detail/index", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			if (a == null)
				return fail("活动不存在");
			a.put("view_count", (Integer) a.get("view_count") + 1);
			String me = f.get("user_id");
			Map<String, Object> g = s.groups.get(a.get("group_id")), c = s.users.get(a.get("user_id"));
			List<Object> users = new ArrayList<>(), collects = new ArrayList<>(), comments = new ArrayList<>();
			int male = 0;
			for (String id : joined(s, a)) {
				users.add(face(s.users.get(id)));
				male += "1".equals(s.users.get(id).get("sex")) ? 1 : 0;
			}
			for (String id : collects(a))
				collects.add(face(s.users.get(id)));
			for (Map<String, Object> m : AppServer.maps(a.get("comments"))) {
				Map<String, Object> u = s.users.get(m.get("user_id"));
				comments.add(obj("id", m.get("id"), "user_id", u.get("user_id"), "nickname", u.get("nickname"),
						"face_img", Clubs.face(u), "content", m.get("content"), "create_date", m.get("create_date")));
			}
			Map<String, Object> d = new HashMap<>(a);
			d.keySet().removeAll(List.of("signs", "sign_key"));
			d.putAll(obj("status", status(a), "group_name", g.get("group_name"), "group_img", Clubs.img(g),
					"group_desc", g.get("group_desc"), "user_count", Clubs.members(s, g).size(), "max_count", g.get("max_count"),
					"signin", window(a, "startdate", "signin"), "signout", window(a, "enddate", "signout"),
					"users", users, "join_male", male, "join_female", users.size() - male,
					"collects", collects, "collect", collects.size(), "is_collect", collects(a).contains(me) ? "Y" : "N",
					"comments", comments, "comments_count", comments.size(),
					"create_user", obj("user_id", c.get("user_id"), "mobile", c.get("mobile")),
					"is_buy", joined(s, a).contains(me) || me.equals(a.get("user_id")) ? "Y" : "N"));
			// only the creator shows the codes that participants scan
			if (me.equals(a.get("user_id")))
				d.put("qrcode", obj("signin_img", AppServer.HOST + "img/qrcode/act_" + a.get("act_id") + "_in.png",
						"signout_img", AppServer.HOST + "img/qrcode/act_" + a.get("act_id") + "_out.png"));
			return ok("获取成功", d);
		});

		s.on("comment/add", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			if (a == null || !s.users.containsKey(f.get("user_id")))
				return fail("活动不存在");
			if (f.get("content").trim().isEmpty())
				return fail("评论内容不能为空");
			AppServer.maps(a.get("comments")).add(obj("id", s.newId(), "user_id", f.get("user_id"),
					"content", f.get("content"), "create_date", now()));
			return ok("评论成功", null);
		});

		// a favourite toggles
		s.on("activity/member/collect", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			if (a == null || !s.users.containsKey(f.get("user_id")))
				return fail("活动不存在");
			if (collects(a).remove(f.get("user_id")))
				return ok("已取消收藏", null);
			collects(a).add(f.get("user_id"));
			return ok("收藏成功", null);
		});

		// the participants by sex ("fenmale" as the bean names it), with their sign state
		s.on("activity/member", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			if (a == null)
				return fail("活动不存在");
			List<Object> male = new ArrayList<>(), female = new ArrayList<>();
			for (String id : joined(s, a)) {
				Map<String, Object> u = s.users.get(id);
				String sign = signs(a).get(id);
				("1".equals(u.get("sex")) ? male : female).add(obj("user_id", id, "nickname", u.get("nickname"),
						"signature", u.get("signature"), "agegroup", u.get("agegroup"), "sex", u.get("sex"), "avatar", Clubs.face(u),
						"is_status", sign == null ? "未签到" : sign.equals("in") ? "已签到" : "已签退"));
			}
			return ok("获取成功", obj("male", male, "fenmale", female));
		});

		s.on("activity/member/feedback", f -> {
			if (!s.acts.containsKey(f.get("act_id")) || f.get("content").trim().isEmpty())
				return fail("内容不能为空");
			s.feedback.add(obj("user_id", f.get("user_id"), "act_id", f.get("act_id"), "text", f.get("content"), "time", now()));
			return ok("提交成功，我们会尽快处理", null);
		});

		// the path and query are the QR text (act_id, type in/out, k); a participant signs in the
		// hours before and after the start that the event set, and out likewise around the end
		s.on("activity/signin", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			String me = f.get("user_id"), type = f.get("type");
			if (a == null || !f.get("k").equals(a.get("sign_key")) || !type.matches("in|out"))
				return fail("二维码无效");
			if (!joined(s, a).contains(me))
				return fail("您没有报名该活动");
			boolean in = type.equals("in");
			LocalDateTime at = LocalDateTime.parse((String) a.get(in ? "startdate" : "enddate"), TIME), now = LocalDateTime.now();
			long minutes = (long) (Double.parseDouble((String) a.get(in ? "signin" : "signout")) * 60);
			if (now.isBefore(at.minusMinutes(minutes)) || now.isAfter(at.plusMinutes(minutes)))
				return fail(in ? "不在签到时间内" : "不在签退时间内");
			String was = signs(a).get(me);
			if (in ? was != null : !"in".equals(was))
				return fail(in ? "您已签到" : was == null ? "请先签到" : "您已签退");
			signs(a).put(me, type);
			return ok(in ? "签到成功" : "签退成功", null);
		});

		// my events to come: those I publish or joined, and those I collected
		s.on("member/activity/index", f -> {
			String me = f.get("user_id");
			List<Object> join = new ArrayList<>(), collect = new ArrayList<>();
			for (Map<String, Object> a : s.acts.values())
				if (status(a).equals("4"))
					continue;
				else if (mine(s, a, me))
					join.add(item(a));
				else if (collects(a).contains(me))
					collect.add(item(a));
			Collections.reverse(join);
			Collections.reverse(collect);
			return ok("获取成功", obj("join", join, "collect", collect));
		});

		s.on("member/activity/history", f -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : s.acts.values())
				if (status(a).equals("4") && mine(s, a, f.get("user_id")))
					l.add(item(a));
			Collections.reverse(l);
			return ok("获取成功", l);
		});

		// the creator deletes an event nobody joined; anyone else drops it from the collected ones
		s.on("member/activity/del", f -> {
			Map<String, Object> a = s.acts.get(f.get("act_id"));
			String me = f.get("user_id");
			if (a != null && me.equals(a.get("user_id"))) {
				if (!joined(s, a).isEmpty())
					return fail("已有人报名，不能删除该活动");
				s.acts.remove(a.get("act_id"));
				return ok("删除成功", null);
			}
			if (a == null || !collects(a).remove(me))
				return fail("不能删除该活动");
			return ok("删除成功", null);
		});
	}

	/** "0" to "6": an approved event is open until enrolment ends, then full, going on, ended */
	static String status(Map<String, Object> a) {
		if (!"1".equals(a.get("status")))
			return (String) a.get("status");
		LocalDateTime now = LocalDateTime.now();
		return now.isBefore(LocalDateTime.parse((String) a.get("enrolldate"), TIME)) ? "1"
				: now.isBefore(LocalDateTime.parse((String) a.get("startdate"), TIME)) ? "6"
				: now.isBefore(LocalDateTime.parse((String) a.get("enddate"), TIME)) ? "3" : "4";
	}

	/** when signing opens: the given time less the event's hours for it */
	static String window(Map<String, Object> a, String time, String hours) {
		long minutes = (long) (Double.parseDouble((String) a.get(hours)) * 60);
		return LocalDateTime.parse((String) a.get(time), TIME).minusMinutes(minutes).format(TIME);
	}

	/** who paid for the event (orders of kind "2") */
	static Set<String> joined(AppServer s, Map<String, Object> a) {
		Set<String> l = new LinkedHashSet<>();
		for (Map<String, Object> o : s.orders.values())
			if ("2".equals(o.get("order_kind")) && a.get("act_id").equals(o.get("act_id")) && "1".equals(o.get("paid")))
				l.add((String) o.get("user_id"));
		return l;
	}

	static boolean mine(AppServer s, Map<String, Object> a, String userId) {
		return userId.equals(a.get("user_id")) || joined(s, a).contains(userId);
	}

	@SuppressWarnings("unchecked")
	static Set<String> collects(Map<String, Object> a) {
		return (Set<String>) a.get("collects");
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> signs(Map<String, Object> a) {
		return (Map<String, String>) a.get("signs");
	}

	static Map<String, Object> face(Map<String, Object> u) {
		return obj("user_id", u.get("user_id"), "sex", u.get("sex"), "face_img", Clubs.face(u));
	}

	/** an event as the lists show it (MyEventsItem, NewEvent) */
	static Map<String, Object> item(Map<String, Object> a) {
		return obj("act_id", a.get("act_id"), "act_name", a.get("act_name"), "startdate", a.get("startdate"),
				"status_msg", STATUS[Integer.parseInt(status(a))], "act_type_id", a.get("act_type_id"), "image", a.get("image"));
	}

	/** a club's events, newest first */
	static List<Map<String, Object>> ofGroup(AppServer s, String groupId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> a : s.acts.values())
			if (a.get("group_id").equals(groupId))
				l.add(a);
		Collections.reverse(l);
		return l;
	}

	/** content[i][text] and content[i][images][j] as a list of {text, images} */
	static List<Object> content(AppServer.Form f) {
		List<Object> l = new ArrayList<>();
		for (Object b : f.list("content")) {
			Map<String, Object> m = AppServer.map(b);
			l.add(obj("text", m.getOrDefault("text", ""), "images", AppServer.Form.values(m.get("images"))));
		}
		return l;
	}

	/** a QR code of the text as a PNG */
	static byte[] qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++)
			for (int y = 0; y < m.getHeight(); y++)
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
