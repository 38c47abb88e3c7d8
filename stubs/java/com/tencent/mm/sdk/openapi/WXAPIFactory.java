// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it. Sign-in asks the server
// replacement (weixin/authorize) for an auth code bound to the current WeChat identity and hands it to
// the app's wxapi.WXEntryActivity, as WeChat does. Pay answers "user cancelled" unless a test's own
// call to setPaying(true) made it pay; only then it first tells the server the order is paid
// (weixin/pay/notify) and answers to wxapi.WXPayEntryActivity with errCode 0.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import com.melvalia.funparty.stubs.ServerLink;

import org.json.JSONObject;

public class WXAPIFactory {
	private static final String TYPE = "_wxapi_command_type", ERROR = "_wxapi_baseresp_errcode",
			AUTH_URL = "_wxapi_sendauth_resp_url";
	private static String openid = "wx_openid_1", nickname = "微信用户", headimgurl = "", sex = "1";
	private static boolean paying;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context.getApplicationContext(), appId);
	}

	/** The WeChat identity that signs in (a test's own call). */
	public static void setUser(String openid, String nickname, String headimgurl, String sex) {
		WXAPIFactory.openid = openid;
		WXAPIFactory.nickname = nickname;
		WXAPIFactory.headimgurl = headimgurl;
		WXAPIFactory.sex = sex;
	}

	/** Whether pay requests pay (a test's own call); otherwise the user cancels them. */
	public static void setPaying(boolean paying) {
		WXAPIFactory.paying = paying;
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private final String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			return true;
		}

		public boolean sendReq(final BaseReq req) {
			new Thread(new Runnable() {
				public void run() {
					final Intent answer = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String entry = "WXPayEntryActivity";
					try {
						if (req instanceof SendAuth.Req) {
							entry = "WXEntryActivity";
							answer.putExtra(TYPE, 1);
							JSONObject reply = post("weixin/authorize", "openid", openid, "nickname", nickname, "headimgurl",
									headimgurl, "sex", sex);
							String code = reply.getJSONObject("datas").getString("code");
							answer.putExtra(AUTH_URL, appId + "://oauth?code=" + code + "&state=" + ((SendAuth.Req) req).state);
							answer.putExtra(ERROR, BaseResp.ErrCode.ERR_OK);
						} else if (req instanceof PayReq) {
							answer.putExtra(TYPE, 5);
							answer.putExtra(ERROR, BaseResp.ErrCode.ERR_USER_CANCEL);
							if (paying && "200".equals(post("weixin/pay/notify", "prepayid", ((PayReq) req).prepayId).optString("status")))
								answer.putExtra(ERROR, BaseResp.ErrCode.ERR_OK);
						} else
							return;
					} catch (Exception e) {
						Log.e("WXAPI", "sendReq", e);
						answer.putExtra(ERROR, BaseResp.ErrCode.ERR_COMM);
					}
					answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							context.startActivity(answer);
						}
					});
				}
			}).start();
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			int type = intent.getIntExtra(TYPE, 0);
			if (type == 0)
				return false;
			BaseResp resp = type == 5 ? new PayResp() : new SendAuth.Resp();
			resp.errCode = intent.getIntExtra(ERROR, BaseResp.ErrCode.ERR_COMM);
			if (type == 1) {
				String url = intent.getStringExtra(AUTH_URL);
				((SendAuth.Resp) resp).code = url == null ? null : url.replaceAll(".*code=([^&]*).*", "$1");
			}
			handler.onResp(resp);
			return true;
		}

		private JSONObject post(String path, String... fields) throws Exception {
			return ServerLink.post(context, path, fields);
		}
	}
}
