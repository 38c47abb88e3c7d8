// Stands in for the app server's endpoints of accounts: log-in, registration, SMS codes, password reset, WeChat sign-in and binding.
package com.melvalia.funparty.server;

import static com.melvalia.funparty.server.AppServer.fail;
import static com.melvalia.funparty.server.AppServer.obj;
import static com.melvalia.funparty.server.AppServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Accounts {

	static void register(AppServer s) {
		s.on("login", f -> {
			Map<String, Object> u = byMobile(s, f.get("mobile"));
			if (u == null)
				return fail("该手机号未注册");
			if (f.get("password").isEmpty() || !f.get("password").equals(u.get("password")))
				return fail("密码错误");
			return ok("登录成功", profile(u));
		});

		// type "1" is the WeChat sign-up's check, where the phone may have an account already
		s.on("sendmessage", f -> {
			if (f.get("mobile").isEmpty())
				return fail("手机号码不能为空");
			if (!f.get("type").equals("1") && byMobile(s, f.get("mobile")) != null)
				return fail("该手机号已注册");
			s.newSmsCode(f.get("mobile"));
			return ok("验证码已发送", null);
		});

		s.on("login/signup1", f -> {
			if (byMobile(s, f.get("mobile")) != null)
				return fail("该手机号已注册");
			if (!useCode(s, f.get("mobile"), f.get("vcode")))
				return fail("验证码错误");
			Map<String, Object> u = s.newUser("mobile", f.get("mobile"), "password", f.get("password"));
			return ok("验证成功", obj("user_id", u.get("user_id")));
		});

		// the form with the avatar's key, or (multipart) the avatar file alone
		s.on("login/signup2", f -> {
			if (multipart(f) != null)
				return upload(s, f);
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			if (f.get("nickname").isEmpty())
				return fail("昵称不能为空");
			u.put("nickname", f.get("nickname"));
			if (!f.get("avatar").isEmpty())
				u.put("avatar", f.get("avatar"));
			return ok("保存成功", obj("avatar", u.get("avatar")));
		});

		s.on("login/signup3", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			for (String k : new String[] { "sex", "agegroup", "province", "city", "county" })
				u.put(k, f.get(k));
			return ok("注册成功", null);
		});

		s.on("modify/sendmessage", f -> {
			if (byMobile(s, f.get("mobile")) == null)
				return fail("该手机号未注册");
			s.newSmsCode(f.get("mobile"));
			return ok("验证码已发送", null);
		});

		s.on("modify/findpassword", f -> {
			Map<String, Object> u = byMobile(s, f.get("mobile"));
			if (u == null)
				return fail("该手机号未注册");
			if (!useCode(s, f.get("mobile"), f.get("code")))
				return fail("验证码错误");
			u.put("password", f.get("password"));
			return ok("密码修改成功", profile(u));
		});

		// the client reads datas whatever the status
		s.on("member/signin/wx", f -> {
			Map<String, Object> u = byWx(s, "unionid", f.get("unionid"));
			if (u != null)
				return ok("登录成功", obj("is_wx", "1", "user_id", u.get("user_id"), "mobile", u.get("mobile"),
						"sex", u.get("sex"), "nickname", u.get("nickname")));
			return ok("请绑定手机号", obj("is_wx", "0", "user_id", "", "mobile", "", "sex", f.get("sex"),
					"nickname", f.get("nickname")));
		});

		// "100": the phone has an account, now bound to this WeChat; "200": a new account waits for step two
		s.on("member/signin/code/check", f -> {
			String mobile = f.get("mobile");
			if (!useCode(s, mobile, f.get("vcode"))) {
				Map<String, Object> r = fail("验证码错误");
				r.put("datas", obj());
				return r;
			}
			Map<String, Object> u = byMobile(s, mobile);
			if (u == null) {
				s.wxSignups.put(f.get("unionid"), obj("mobile", mobile, "openid", f.get("openid"),
						"nickname", f.get("nickname"), "headimgurl", f.get("headimgurl")));
				return ok("验证成功", obj("user_id", ""));
			}
			bindWx(s, u, f.get("openid"), f.get("unionid"));
			Map<String, Object> r = ok("登录成功", profile(u));
			r.put("status", "100");
			return r;
		});

		s.on("member/modify/wxbind", f -> {
			Map<String, Object> p = s.wxSignups.get(f.get("unionid"));
			if (p == null || !p.get("mobile").equals(f.get("mobile")))
				return fail("请先验证手机号");
			if (byMobile(s, f.get("mobile")) != null)
				return fail("该手机号已注册");
			s.wxSignups.remove(f.get("unionid"));
			Map<String, Object> u = s.newUser("mobile", f.get("mobile"), "password", f.get("password"),
					"nickname", p.get("nickname"), "headimgurl", p.get("headimgurl"), "sex", f.get("sex"),
					"province", f.get("province"), "city", f.get("city"), "county", f.get("country"));
			bindWx(s, u, f.get("openid"), f.get("unionid"));
			return ok("绑定成功", obj("user_id", u.get("user_id"), "mobile", u.get("mobile"), "sex", u.get("sex"),
					"nickname", u.get("nickname")));
		});

		// "2": the WeChat account is bound to another user; force=1 moves it
		s.on("member/bind/wx", f -> {
			Map<String, Object> u = s.users.get(f.get("user_id"));
			if (u == null)
				return fail("用户不存在");
			if (f.get("openid").isEmpty())
				return fail("微信授权失败");
			Map<String, Object> other = byWx(s, "openid", f.get("openid"));
			if (other == null)
				other = byWx(s, "unionid", f.get("unionid"));
			if (other == u)
				other = null;
			if (other != null && !f.get("force").equals("1"))
				return fail("2", "该微信已绑定其他账号");
			if (other != null)
				other.putAll(obj("is_wx", "0", "openid", "", "unionid", ""));
			bindWx(s, u, f.get("openid"), f.get("unionid"));
			return ok("绑定成功", null);
		});

		s.on("uploadavatar", f -> upload(s, f));
	}

	static Map<String, Object> byMobile(AppServer s, String mobile) {
		for (Map<String, Object> u : s.users.values())
			if (!mobile.isEmpty() && mobile.equals(u.get("mobile")))
				return u;
		return null;
	}

	/** The user bound to WeChat with this openid or unionid. */
	static Map<String, Object> byWx(AppServer s, String key, String id) {
		for (Map<String, Object> u : s.users.values())
			if (!id.isEmpty() && id.equals(u.get(key)) && "1".equals(u.get("is_wx")))
				return u;
		return null;
	}

	static void bindWx(AppServer s, Map<String, Object> u, String openid, String unionid) {
		u.putAll(obj("is_wx", "1", "openid", openid, "unionid", unionid));
	}

	/** The user as a log-in stores it. */
	static Map<String, Object> profile(Map<String, Object> u) {
		return obj("user_id", u.get("user_id"), "mobile", u.get("mobile"), "avatar", u.get("avatar"),
				"nickname", u.get("nickname"), "sex", u.get("sex"));
	}

	/** Whether code is the last one sent to the mobile; a good code is used up. */
	static boolean useCode(AppServer s, String mobile, String code) {
		if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile)))
			return false;
		s.smsCodes.remove(mobile);
		return true;
	}

	/** Stores the file part "avatar" and answers its key. */
	static Map<String, Object> upload(AppServer s, AppServer.Form f) throws Exception {
		Map<String, byte[]> parts = multipart(f);
		if (parts == null || !parts.containsKey("avatar"))
			return fail("没有文件");
		String key = "avatar/" + s.newId() + ".jpg";
		s.storeFile(key, parts.get("avatar"));
		return ok("上传成功", obj("avatar", key));
	}

	/** The parts of a multipart/form-data body by name, or null for any other body. */
	static Map<String, byte[]> multipart(AppServer.Form f) {
		String type = f.ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("multipart/form-data"))
			return null;
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String body = new String(f.body, StandardCharsets.ISO_8859_1); // one char per byte
		Map<String, byte[]> parts = new HashMap<>();
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0 || !part.endsWith("\r\n"))
				continue;
			String name = part.substring(0, end).replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
			parts.put(name, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}
}
