// Stands in for the app server's endpoints of players and friends: profiles, search, ranking, friend requests, invitations.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Players {

	static void register(AppServer s) {
		// talents: players (merchants aside) with the most friends first, at most 20
		s.on("member/users/rank", f -> {
			List<Map<String, Object>> l = new ArrayList<>();
			s.users.values().stream().filter(u -> !"1".equals(u.get("is_business")))
					.sorted(Comparator.comparingInt(u -> -friends(s, (String) u.get("user_id")).size()))
					.limit(20).forEach(u -> l.add(obj("user_id", u.get("user_id"), "face_img", face(u))));
			return ok("获取成功", l);
		});
	}

	static Set<String> friends(AppServer s, String userId) {
		return s.friends.getOrDefault(userId, Set.of());
	}

	/** A user's first photo (avatarlist) or avatar key, "" when none. */
	static Object face(Map<String, Object> u) {
		Object l = u.get("avatarlist");
		if (l instanceof List && !((List<?>) l).isEmpty())
			return ((List<?>) l).get(0);
		return u.get("avatar");
	}
}
