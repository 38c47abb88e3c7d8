// Stands in for the RongCloud chat server: issues chat tokens and keeps one message queue per
// user, which the RongCloud stand-in (stubs/java) fills with rong/send and drains with rong/pull.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Chat {

	static void register(AppServer s) {
		// token reply read by the app: top-level "token"
		s.on("rongcloud/auth/token", f -> {
			String userId = f.get("user_id");
			if (!s.users.containsKey(userId))
				return fail("用户不存在");
			String token = null;
			for (Map.Entry<String, String> e : s.chatTokens.entrySet())
				if (e.getValue().equals(userId))
					token = e.getKey();
			if (token == null) {
				token = AppServer.newToken();
				s.chatTokens.put(token, userId);
			}
			Map<String, Object> r = ok("获取成功", null);
			r.put("token", token);
			return r;
		});

		s.on("rong/connect", f -> {
			String userId = s.chatTokens.get(f.get("token"));
			return userId == null ? fail("token无效") : ok("连接成功", obj("user_id", userId));
		});

		s.on("rong/send", f -> {
			String sender = s.chatTokens.get(f.get("token"));
			if (sender == null)
				return fail("token无效");
			String type = f.get("conversation_type"), target = f.get("target_id");
			// the receivers see a group message in the group's conversation, any other in the sender's
			Set<String> to = type.equals("GROUP") ? s.groupMembers.get(target) : Set.of(target);
			if (to == null)
				return fail("群组不存在");
			// a member the club muted (GROUP_GAG_ADD) can't send to it until the time is up
			Map<?, ?> gags = (Map<?, ?>) s.groups.getOrDefault(target, Map.of()).getOrDefault("gags", Map.of());
			if (type.equals("GROUP") && gags.containsKey(sender) && (Long) gags.get(sender) > System.currentTimeMillis())
				return fail("您已被禁言");
			Map<String, Object> m = message(s, sender, type.equals("GROUP") ? target : sender, type,
					f.get("object_name"), f.get("content"));
			// nor does one who muted this conversation (member/group/closemessage) get it
			for (String u : to)
				if (!u.equals(sender) && !s.mutes.getOrDefault(u, Set.of()).contains(m.get("target_id")))
					s.chatQueues.computeIfAbsent(u, k -> new ArrayList<>()).add(m);
			return ok("发送成功", obj("message_id", m.get("message_id"), "sent_time", m.get("sent_time")));
		});

		s.on("rong/pull", f -> {
			String userId = s.chatTokens.get(f.get("token"));
			if (userId == null)
				return fail("token无效");
			List<Map<String, Object>> q = s.chatQueues.remove(userId);
			return ok("", q == null ? new ArrayList<>() : q);
		});
	}

	static Map<String, Object> message(AppServer s, String senderId, String targetId, String type,
			String objectName, String content) {
		return obj("message_id", s.newId(), "sender_user_id", senderId, "target_id", targetId,
				"conversation_type", type, "object_name", objectName, "content", content,
				"sent_time", String.valueOf(System.currentTimeMillis()));
	}
}
