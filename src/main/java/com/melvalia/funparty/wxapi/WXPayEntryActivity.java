/*
 * Receives WeChat payment results: initView and onNewIntent both pass the intent to handleIntent,
 * which calls onResp. onResp reacts only to responses of type 5, shows a toast for the outcome and
 * finishes. On success it also sends a broadcast when the stored pay item is 'beautyParty'.
 */
package com.melvalia.funparty.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.util.StaticData;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果返回的Activity
 */
public class WXPayEntryActivity extends Act_base implements IWXAPIEventHandler{
	
	private IWXAPI api;
    private SharedPreferences sp_userInfo;

	@Override
	public void onReq(BaseReq resp) {

	}

	@Override
	public void onResp(BaseResp resp) {
		//5：微信支付结果
		if (resp.getType() == 5) {
			// 0 and -2 are the SDK's OK and user-cancel codes; every other code counts as failure.
			if(resp.errCode == 0){
                showToast("支付成功");
                sp_userInfo=getSharedPreferences(StaticData.SP_USERINFO, 0);
                if(sp_userInfo.getString(StaticData.SP_PAY_ITEM,"").equals("beautyParty")){
                    //是美女派对，需要通知
                    Intent intent=new Intent();
                    intent.setAction(getResourcesString(R.string.BGReceiver_initview_messageCount_Act_beautyPay));
                    sendBroadcast(intent);
                }
            }else if(resp.errCode == -2){
                showToast("取消支付");
            }else{
                showToast("支付失败");
            }
			finish();
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.pay_result);
		
		api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WEICHATAPPID));

        api.handleIntent(getIntent(), this);

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, which is then handled the same
		// way as in initView.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
}
