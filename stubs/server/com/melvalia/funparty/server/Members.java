// Stands in for the app server's member endpoints (version row, feedback).
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.now;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

class Members {

	static void register(AppServer s) {
		s.on("member/version", f -> ok("获取成功", s.version));

		s.on("member/feedback/add", f -> {
			if (f.get("text").isEmpty())
				return fail("内容不能为空");
			s.feedback.add(obj("user_id", f.get("user_id"), "text", f.get("text"), "time", now()));
			return ok("提交成功，感谢您的反馈", null);
		});
	}
}
