// Stands in for the app server's endpoints of players and friends: profiles, search, ranking, friend requests, invitations.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class Players {

	static final String[] SIGNS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座" };
	static final int[] SIGN_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 }; // first day of the next sign, per month

	static void register(AppServer s) {
		// talents: players (merchants aside) with the most friends first, at most 20
		s.on("member/users/rank", f -> {
			List<Map<String, Object>> l = new ArrayList<>();
			s.users.values().stream().filter(u -> !"1".equals(u.get("is_business")))
					.sorted(Comparator.comparingInt(u -> -friends(s, (String) u.get("user_id")).size()))
					.limit(20).forEach(u -> l.add(obj("user_id", u.get("user_id"), "face_img", face(u))));
			return ok("获取成功", l);
		});

		// a profile as fuid (the viewer, may be "") sees it; from the user record: avatarlist (or avatar), hobby,
		// birthday, show_join_group, group_max_count, total_money, and qrcode (made here when missing)
		s.on("member/index", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			String id = f.get("user_id");
			boolean own = id.equals(f.get("fuid")) || !f.has("fuid");
			List<Object> groups = new ArrayList<>(), acts = new ArrayList<>();
			int joined = 0;
			for (Map<String, Object> g : s.groups.values())
				if (s.groupMembers.getOrDefault(g.get("group_id"), Set.of()).contains(id)) {
					joined++;
					if (own || !"0".equals(u.get("show_join_group")))
						groups.add(Clubs.item(s, g));
				}
			// joined club events: paid club-event orders
			for (Map<String, Object> o : s.orders.values()) {
				Map<String, Object> a = s.acts.get(o.get("act_id"));
				if (a != null && id.equals(o.get("user_id")) && "2".equals(o.get("order_kind")) && "1".equals(o.get("paid")))
					acts.add(obj("act_id", a.get("act_id"), "act_name", a.get("act_name"), "act_type_id", a.get("act_type_id"),
							"image", a.get("image"), "startdate", a.get("startdate")));
			}
			String birthday = (String) u.getOrDefault("birthday", "");
			return ok("获取成功", obj("user_id", id, "nickname", u.get("nickname"), "sex", u.get("sex"),
					"agegroup", u.get("agegroup"), "province", u.get("province"), "city", u.get("city"),
					"county", u.get("county"), "signature", u.get("signature"), "regdate", u.get("regdate"),
					"hobby", u.getOrDefault("hobby", ""), "birthday", birthday, "constellation", constellation(birthday),
					"avatarlist", avatars(u), "group", groups, "join_group_count", joined,
					"group_max_count", Clubs.max(u), "activity", acts, "activity_count", acts.size(),
					"is_friend", friends(s, f.get("fuid")).contains(id) ? "1" : "0", "is_wx", u.get("is_wx"),
					"show_join_group", u.getOrDefault("show_join_group", "1"), "qrcode", qrcode(s, u),
					"account", obj("total_money", u.getOrDefault("total_money", "0.00"))));
		});

		// players other than me and merchants, by sex ("2" = not male), age band and hobbies (every
		// "1" of the mask); pages of count (10)
		s.on("member/users/search", f -> {
			String sex = f.get("sex"), age = f.get("agegroup"), hobby = f.get("hobby");
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> u : s.users.values()) {
				String h = (String) u.getOrDefault("hobby", "");
				boolean hobbies = true;
				for (int i = 0; i < hobby.length(); i++)
					hobbies &= hobby.charAt(i) != '1' || (i < h.length() && h.charAt(i) == '1');
				if (!u.get("user_id").equals(f.get("user_id")) && !"1".equals(u.get("is_business")) && hobbies
						&& (sex.isEmpty() || sex.equals("1") == "1".equals(u.get("sex")))
						&& (age.isEmpty() || age.equals(u.get("agegroup"))))
					found.add(obj("user_id", u.get("user_id"), "nickname", u.get("nickname"), "sex", u.get("sex"),
							"agegroup", u.get("agegroup"), "signature", u.get("signature"), "face_img", face(u)));
			}
			int page = f.get("page").isEmpty() ? 1 : Integer.parseInt(f.get("page"));
			int count = f.get("count").isEmpty() ? 10 : Integer.parseInt(f.get("count"));
			int from = (page - 1) * count;
			if (page > 1 && from >= found.size())
				return fail("404", "没有更多数据");
			return ok("获取成功", found.subList(Math.min(from, found.size()), Math.min(from + count, found.size())));
		});

		// a friend request: kept until agreed, and told to the other user as a contact notice
		s.on("member/friends/addtofriends", f -> {
			String me = f.get("user_id"), to = f.get("fuid");
			if (!s.users.containsKey(me) || !s.users.containsKey(to))
				return fail("用户不存在");
			if (me.equals(to))
				return fail("不能添加自己为好友");
			if (friends(s, me).contains(to))
				return fail("你们已经是好友了");
			s.friendRequests.removeIf(a -> me.equals(a.get("user_id")) && to.equals(a.get("to_user_id")));
			s.friendRequests.add(obj("user_id", me, "to_user_id", to, "msg", f.get("msg")));
			s.queueNotice(to, me, "RC:ContactNtf", s.gson.toJson(obj("message", f.get("msg"))));
			return ok("好友申请已发送", null);
		});

		// waiting requests to me: to be friends (type "1") and to join a club I run (type "2"), newest first
		s.on("member/friends/applylist", f -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> a : s.friendRequests)
				if (f.get("user_id").equals(a.get("to_user_id")))
					l.add(0, apply(s.users.get(a.get("user_id")), "1", "", a.get("msg")));
			for (Map<String, Object> a : Clubs.joinRequests(s, f.get("user_id")))
				l.add(0, a);
			return ok("获取成功", l);
		});

		s.on("member/friends/agree", f -> {
			String me = f.get("user_id"), from = f.get("fuid");
			if (!s.friendRequests.removeIf(a -> from.equals(a.get("user_id")) && me.equals(a.get("to_user_id"))))
				return fail("好友申请不存在");
			befriend(s, me, from);
			return ok("已添加为好友", null);
		});

		// my friends, in the new-friends list's shape (msg: the friend's signature)
		s.on("member/friends/loadlist", f -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (String id : friends(s, f.get("user_id")))
				l.add(apply(s.users.get(id), "1", "", s.users.get(id).get("signature")));
			return ok("获取成功", l);
		});

		// a user by mobile number or FunID
		s.on("member/friends/search", f -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> u : s.users.values())
				if (f.get("search").equals(u.get("mobile")) || f.get("search").equals(u.get("user_id")))
					l.add(obj("user_id", u.get("user_id"), "nickname", u.get("nickname"), "avatar", face(u),
							"signature", u.get("signature")));
			return ok("获取成功", l);
		});

		s.on("member/friends/delfriends", f -> {
			String me = f.get("user_id"), other = f.get("fuid");
			if (!friends(s, me).contains(other))
				return fail("你们还不是好友");
			s.friends.get(me).remove(other);
			s.friends.get(other).remove(me);
			return ok("已删除好友", null);
		});

		s.on("member/friends/report", f -> {
			if (!s.users.containsKey(f.get("fuid")))
				return fail("用户不存在");
			if (f.get("type").isEmpty())
				return fail("请选择举报理由");
			s.reports.add(obj("user_id", f.get("user_id"), "fuid", f.get("fuid"), "type", f.get("type"), "time", now()));
			return ok("举报成功", null);
		});

		// mute (close) or unmute (open) a conversation with a friend or a club, its id sent as group_id
		s.on("member/group/closemessage", f -> {
			s.mutes.computeIfAbsent(f.get("user_id"), k -> new HashSet<>()).add(f.get("group_id"));
			return ok("已屏蔽消息", null);
		});
		s.on("member/group/openmessge", f -> {
			s.mutes.getOrDefault(f.get("user_id"), new HashSet<>()).remove(f.get("group_id"));
			return ok("已开启消息", null);
		});

		// an invitation to a package ("1"), or the acceptance of a bounty task's applicant ("2"), told to the
		// invitee as a system notice; a friend gets a package invitation as a card in the chat instead
		s.on("member/activity/sendinvitemsg", f -> {
			Map<String, Object> from = s.users.get(f.get("from_user_id")), to = s.users.get(f.get("to_user_id"));
			if (from == null || to == null)
				return fail("用户不存在");
			if (from == to)
				return fail("不能邀请自己");
			String type = f.get("send_type"), fromId = f.get("from_user_id"), toId = f.get("to_user_id");
			boolean friend = friends(s, fromId).contains(toId);
			if (type.equals("2")) {
				String error = Bounty.accept(s, f.get("hunter_act_id"), fromId, toId);
				if (error != null)
					return fail(error);
			} else if (!type.equals("1"))
				return fail("邀请类型错误");
			Map<String, Object> inv = obj("from_user_id", fromId, "to_user_id", toId, "send_type", type,
					"great_act_id", f.get("great_act_id"), "great_act_name", f.get("great_act_name"),
					"great_act_image", f.get("great_act_image"), "great_act_price", f.get("great_act_price"),
					"great_act_address", f.get("great_act_address"), "hunter_act_id", f.get("hunter_act_id"), "accepted", "0");
			s.invitations.add(inv);
			String text = from.get("nickname") + (type.equals("1") ? "邀请您参加套餐活动" : "邀请您参加赏金任务");
			if (friend && type.equals("1")) {
				s.chatQueues.computeIfAbsent(toId, k -> new ArrayList<>()).add(Chat.message(s, fromId, fromId, "PRIVATE",
						"FP:ShareHotPlayMsg", s.gson.toJson(obj("actName", f.get("great_act_name"), "actURL",
								AppServer.HOST + "img/" + f.get("great_act_image"), "titleString", text, "extra", f.get("great_act_id")))));
				return ok("邀请已发送", null);
			}
			Map<String, Object> extra = obj("msg_type", type.equals("1") ? "great_act_type_1" : "hunter_act_type_1",
					"from_user_id", fromId, "from_user_name", from.get("nickname"), "from_user_image", face(from),
					"great_act_id", inv.get("great_act_id"), "great_act_name", inv.get("great_act_name"));
			if (type.equals("1")) {
				extra.put("great_act_image", inv.get("great_act_image"));
				extra.put("great_act_address", inv.get("great_act_address"));
				extra.put("great_act_price", inv.get("great_act_price"));
			} else
				extra.put("hunter_act_id", inv.get("hunter_act_id"));
			s.queueNotice(toId, type.equals("1") ? "1" : "3", "RC:TxtMsg",
					s.gson.toJson(obj("content", text, "extra", s.gson.toJson(extra))));
			return ok("邀请已发送", null);
		});

		// accepting a package invitation: from fuid, or (fuid "") the latest one still open; the two become friends
		s.on("member/friends/newactagree", f -> {
			String me = f.get("user_id"), from = f.get("fuid");
			Map<String, Object> inv = null;
			for (Map<String, Object> i : s.invitations)
				if (me.equals(i.get("to_user_id")) && "1".equals(i.get("send_type")) && "0".equals(i.get("accepted"))
						&& (from.isEmpty() || from.equals(i.get("from_user_id"))))
					inv = i;
			if (inv == null)
				return fail("邀请不存在");
			inv.put("accepted", "1");
			befriend(s, me, (String) inv.get("from_user_id"));
			return ok("已接受邀请", null);
		});
	}

	/** A row of the new-friends list (MemberFriendsapplylistitem). */
	static Map<String, Object> apply(Map<String, Object> u, String type, Object groupId, Object msg) {
		return obj("user_id", u.get("user_id"), "type", type, "group_id", groupId, "msg", msg, "nickname", u.get("nickname"),
				"face_img", face(u), "agegroup", u.get("agegroup"), "sex", u.get("sex"));
	}

	static Set<String> friends(AppServer s, String userId) {
		return s.friends.getOrDefault(userId, Set.of());
	}

	static void befriend(AppServer s, String a, String b) {
		s.friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
		s.friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
	}

	/** A user's photo keys: avatarlist, else avatar (a list or one key). */
	static List<Object> avatars(Map<String, Object> u) {
		Object l = u.get("avatarlist") instanceof List ? u.get("avatarlist") : u.get("avatar");
		if (l instanceof List)
			return new ArrayList<>((List<?>) l);
		List<Object> one = new ArrayList<>();
		if (l != null && !l.toString().isEmpty())
			one.add(l);
		return one;
	}

	/** A user's first photo key, "" when none. */
	static Object face(Map<String, Object> u) {
		List<Object> l = avatars(u);
		return l.isEmpty() ? "" : l.get(0);
	}

	/** The sign of a yyyyMMdd birthday, "null" without one (as the profile screens read it). */
	static String constellation(String birthday) {
		if (birthday.length() < 8)
			return "null";
		int month = Integer.parseInt(birthday.substring(4, 6)), day = Integer.parseInt(birthday.substring(6, 8));
		return SIGNS[day < SIGN_START[month - 1] ? month - 1 : month];
	}

	/** The key of the user's QR image (text "<host>user?<user_id>?", scanned to add a friend), made once. */
	static synchronized String qrcode(AppServer s, Map<String, Object> u) throws Exception {
		String key = (String) u.getOrDefault("qrcode", "");
		if (!key.isEmpty())
			return key;
		BitMatrix m = new QRCodeWriter().encode(AppServer.HOST + "user?" + u.get("user_id") + "?", BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++)
			for (int y = 0; y < m.getHeight(); y++)
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		key = "qrcode/user" + u.get("user_id") + ".png";
		s.storeFile(key, out.toByteArray());
		u.put("qrcode", key);
		return key;
	}
}
