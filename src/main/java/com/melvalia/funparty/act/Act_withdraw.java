/*
 * Wallet screen that shows the total balance passed in by the caller and links to the withdrawal
 * and account-history screens. Both amounts arrive as the Intent extras totalMoney and freeMoney.
 * Only freeMoney is passed on, to Act_withdrawDetail, as the amount that can be withdrawn. No
 * request is sent from here, so handleData has nothing to process.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

/**
 * 我的钱包
 */
public class Act_withdraw extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost
{
	private SharedPreferences sp_userInfo;
	/**
	 * Amount string from the caller, shown with the 元 suffix.
	 */
	private String totalMoney = "";
	/**
	 * Kept only to be forwarded to the withdrawal screen.
	 */
	private String freeMoney = "";
	
	@Override
	public void handleData(Message msg, Object result, int type)
	{
		
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.act_withdraw);
		MyApplication.getInstace().addActivity(this);
		
		((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
		setBackClick(null);
		setFonts();
		
		sp_userInfo = getSP_userInfo();
		totalMoney = getIntent().getStringExtra("totalMoney");
		freeMoney = getIntent().getStringExtra("freeMoney");
		((TextView)findViewById(R.id.tv_money)).setText(totalMoney+"元");
		
		((TextView) findViewById(R.id.iv_right)).setText("账户明细");
		
		findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				//跳转至提现界面
				Intent intent = new Intent(mContext,Act_withdrawDetail.class);
				// Act_withdrawDetail parses this extra as the upper limit for a withdrawal.
				intent.putExtra("freeMoney", freeMoney);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The history screen loads its own records by user id, so no extras are passed.
				toActivityWithoutParams(Act_withdrawHistory.class, false);
			}
		});
	}
	
	private void setFonts()
	{
		((TextView) findViewById(R.id.iv_right)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_money)).setTypeface(typeface_Y4);
		((Button) findViewById(R.id.btn_withdraw)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_desc)).setTypeface(typeface_Y3);
	}
}
