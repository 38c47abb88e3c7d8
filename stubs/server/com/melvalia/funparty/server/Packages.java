// Stands in for the app server's endpoints of date packages (great acts): home lists, detail, likes, comments, collects, likers.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Packages {

	static final String[] ITEM = { "great_act_id", "great_act_name", "sub_great_act_name", "sale_price", "sale_units",
			"original_price", "image", "address", "actdate", "createdate", "great_act_type", "creat_user_id" };

	static void register(AppServer s) {
		// del_z_index 4: the home screen's lists and cards; 2: the couples packages
		s.on("activity/search/newindex", f -> {
			List<Object> recommend = new ArrayList<>(), classic = new ArrayList<>(), couples = new ArrayList<>();
			for (Map<String, Object> p : s.packages) {
				if ("1".equals(p.get("recommend")))
					recommend.add(card(s, p, "user_id", ITEM));
				if ("1".equals(p.get("classic")))
					classic.add(card(s, p, "user_id", ITEM));
				if ("2".equals(p.get("great_act_type")))
					couples.add(card(s, p, "user_id", ITEM));
			}
			if (f.get("del_z_index").equals("2"))
				return ok("获取成功", couples);
			if (!f.get("del_z_index").equals("4"))
				return fail("参数错误");
			Map<String, Object> datas = obj("recommend", recommend, "classic", classic, "hunAct", new ArrayList<>());
			Map<String, Object> task = last(s.hunterActs);
			if (task != null)
				datas.put("hunAct", List.of(Bounty.item(s, task, f.get("user_id"))));
			Map<String, Object> party = last(s.normalActs);
			if (party != null) // left out when there is none: the client tests it for null
				datas.put("normal_Act", Parties.item(s, party));
			return ok("获取成功", datas);
		});

		s.on("activity/detail/newindex", f -> {
			Map<String, Object> p = find(s, f.get("great_act_id"));
			if (p == null)
				return fail("套餐不存在");
			String id = (String) p.get("great_act_id");
			Map<String, Object> d = card(s, p, "user_id", "great_act_id", "user_id", "group_id", "great_act_name",
					"actdate", "address", "cost_price", "sale_price", "sale_units", "original_price");
			Map<String, Object> merchant = s.users.get(p.get("user_id"));
			d.put("business_infor", obj("business_name", merchant.get("business_name"),
					"business_mobile", merchant.get("business_mobile")));
			d.put("is_zambia", likes(s, id).contains(f.get("user_id")) ? "Y" : "N");
			List<Object> users = new ArrayList<>();
			for (String u : likes(s, id))
				users.add(card(s, obj("user_id", u), "user_id", "face_img", "sex", "user_id"));
			d.put("users", users);
			d.put("content", obj("reason_title", p.get("reason_title"), "reason", p.get("reason"),
					"feature_title", p.get("feature_title"), "feature", p.get("feature"),
					"combo_content", p.get("combo_content"), "explain", p.get("explain"), "image", p.get("content_image")));
			d.put("image", p.get("image"));
			List<Object> comments = new ArrayList<>();
			for (Map<String, Object> c : s.packageComments.getOrDefault(id, List.of()))
				comments.add(card(s, c, "user_id", "id", "user_id", "nickname", "face_img", "content", "create_date"));
			Collections.reverse(comments); // newest first
			d.put("comments", comments);
			return ok("获取成功", d);
		});

		// the client takes "取消赞" as unliked and any other text as liked
		s.on("activity/member/newactzambia", f -> {
			Map<String, Object> p = find(s, f.get("great_act_id"));
			if (p == null || !s.users.containsKey(f.get("user_id")))
				return fail("操作失败");
			Set<String> likes = likes(s, f.get("great_act_id"));
			if (likes.remove(f.get("user_id")))
				return ok("取消赞", null);
			likes.add(f.get("user_id"));
			return ok("点赞成功", null);
		});

		s.on("activity/member/newactcollect", f -> {
			if (find(s, f.get("great_act_id")) == null || !s.users.containsKey(f.get("user_id")))
				return fail("操作失败");
			Set<String> collects = s.packageCollects.computeIfAbsent(f.get("great_act_id"), k -> new LinkedHashSet<>());
			if (collects.remove(f.get("user_id")))
				return ok("取消收藏", null);
			collects.add(f.get("user_id"));
			return ok("收藏成功", null);
		});

		// type 1: a comment on a package (act_id is its great_act_id)
		s.on("activity/comment/add", f -> {
			if (!f.get("type").equals("1") || find(s, f.get("act_id")) == null)
				return fail("套餐不存在");
			if (!s.users.containsKey(f.get("user_id")))
				return fail("请先登录");
			if (f.get("content").isEmpty())
				return fail("评论内容不能为空");
			s.packageComments.computeIfAbsent(f.get("act_id"), k -> new ArrayList<>()).add(obj("id", s.newId(),
					"user_id", f.get("user_id"), "content", f.get("content"), "create_date", now()));
			return ok("评论成功", null);
		});

		// who liked the package (the client keeps the other sex)
		s.on("activity/member/greatactusers", f -> {
			if (find(s, f.get("great_act_id")) == null)
				return fail("套餐不存在");
			List<Object> users = new ArrayList<>();
			for (String u : likes(s, f.get("great_act_id")))
				users.add(card(s, obj("user_id", u), "user_id", "user_id", "nickname", "signature", "agegroup", "sex", "avatar"));
			return ok("获取成功", users);
		});
	}

	static Map<String, Object> find(AppServer s, String greatActId) {
		for (Map<String, Object> p : s.packages)
			if (p.get("great_act_id").equals(greatActId))
				return p;
		return null;
	}

	private static Set<String> likes(AppServer s, String greatActId) {
		return s.packageLikes.computeIfAbsent(greatActId, k -> new LinkedHashSet<>());
	}

	private static Map<String, Object> last(Map<String, Map<String, Object>> records) {
		Map<String, Object> last = null;
		for (Map<String, Object> r : records.values())
			last = r;
		return last;
	}

	/**
	 * The keys of a reply item, each from the record, else from its user (the user at userKey;
	 * face_img is the user's avatar); creat_user_id is a package's user_id, image its first one.
	 */
	static Map<String, Object> card(AppServer s, Map<String, Object> r, String userKey, String... keys) {
		Map<String, Object> u = s.users.getOrDefault(String.valueOf(r.get(userKey)), Map.of());
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) {
			Object v = r.get(k);
			if (v == null)
				v = k.equals("face_img") ? u.get("avatar") : k.equals("creat_user_id") ? r.get("user_id") : u.get(k);
			m.put(k, v instanceof List ? ((List<?>) v).get(0) : v);
		}
		return m;
	}
}
