// Stands in for WeChat's OAuth endpoints (sns access token, user info) and its pay notify call,
// fed by the WeChat stand-in (stubs/java): weixin/authorize binds an auth code to an identity.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.util.Map;

class Weixin {

	static void register(AppServer s) {
		s.on("weixin/authorize", f -> {
			String openid = f.get("openid");
			if (openid.isEmpty())
				return fail("openid为空");
			s.wxUsers.put(openid, obj("openid", openid, "nickname", f.get("nickname"), "sex", f.get("sex"),
					"province", f.get("province"), "city", f.get("city"), "country", f.get("country"),
					"headimgurl", f.get("headimgurl"),
					"unionid", f.has("unionid") ? f.get("unionid") : "union_" + openid));
			String code = AppServer.newToken();
			s.wxCodes.put(code, openid);
			return ok("", obj("code", code));
		});

		// WeChat's own reply shapes, no envelope; a code is good for one token
		s.on("weixin/accesstoken", f -> {
			String openid = s.wxCodes.remove(f.get("code"));
			if (openid == null || !f.get("grant_type").equals("authorization_code"))
				return obj("errcode", "40029", "errmsg", "invalid code");
			String token = AppServer.newToken();
			s.wxTokens.put(token, openid);
			return obj("access_token", token, "expires_in", "7200", "refresh_token", AppServer.newToken(),
					"openid", openid, "scope", "snsapi_userinfo", "unionid", s.wxUsers.get(openid).get("unionid"));
		});

		s.on("weixin/userinfo", f -> {
			String openid = s.wxTokens.get(f.get("access_token"));
			if (openid == null || !openid.equals(f.get("openid")))
				return obj("errcode", "40001", "errmsg", "invalid credential");
			return s.wxUsers.get(openid);
		});

		s.on("weixin/pay/notify", f -> {
			Map<String, Object> order = s.prepays.get(f.get("prepayid"));
			if (order == null)
				return fail("订单不存在");
			order.put("paid", "1");
			Orders.paid(s, order);
			return ok("支付成功", null);
		});
	}
}
