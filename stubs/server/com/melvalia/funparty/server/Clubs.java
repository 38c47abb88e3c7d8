// Stands in for the app server's endpoints of clubs (groups) and their highlights (marrow).
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
			return ok("获取成功", obj("has_group_count", mine.size(),
					"max_group_count", u.getOrDefault("group_max_count", MAX_GROUPS),
					"myCreateGroup", mine, "myJionGroup", joined));
		});
	}

	static Set<String> members(AppServer s, Map<String, Object> g) {
		return s.groupMembers.computeIfAbsent((String) g.get("group_id"), k -> new LinkedHashSet<>());
	}

	/** first picture's key, or "" */
	static String img(Map<String, Object> g) {
		List<?> l = (List<?>) g.get("group_img");
		return l.isEmpty() ? "" : (String) l.get(0);
	}

	/** a club as the lists show it (AssociationItem) */
	static Map<String, Object> item(AppServer s, Map<String, Object> g) {
		return obj("group_id", g.get("group_id"), "user_id", g.get("user_id"), "group_name", g.get("group_name"),
				"category_id", g.get("category_id"), "group_face", img(g), "vip", g.get("vip"),
				"user_count", members(s, g).size(), "max_count", g.get("max_count"),
				"group_desc", g.get("group_desc"), "status", g.get("status"), "group_img", img(g));
	}
}
