/*
 * Withdrawal form. It shows the withdrawable amount from the freeMoney extra, keeps typed input in
 * a money-like format, and posts the amount entered. The TextWatcher cuts input to two decimals,
 * prefixes a lone dot with 0, and reduces input that starts with 0 but not "0." to "0". The button
 * checks the amount against count_freeMoney before sending user_id and total_fee. handleData then
 * shows the server's success or error text from its raw JSON reply.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class Act_withdrawDetail extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost
{
	private EditText et_withdraw;
	private SharedPreferences sp_userInfo;
	private String freeMoney = "";
	/**
	 * Parsed once in initView from the freeMoney extra; it is the limit every withdrawal is
	 * checked against.
	 */
	private double count_freeMoney = 0.00;
	private double count_withdraw = 0.00;
	
	@Override
	public void handleData(Message msg, Object result, int type)
	{
		if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_WITHDRAWALS))
		{
			if(result != null)
			{
				JSONObject jsonObject;
				try
				{
					// This response arrives as a raw JSON string, not a bean.
					jsonObject = new JSONObject((String) result);
					if(jsonObject.getString("status").equals("200"))
					{
						// The message shown is whatever text the server put in its "success" or
						// "error" field.
						showToast(jsonObject.getString("success"));
					}
					else
					{
						showToast(jsonObject.getString("error"));
					}
				} catch (JSONException e)
				{
					// A reply that cannot be parsed is only logged, and no toast appears.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.act_withdrawdetail);
		MyApplication.getInstace().addActivity(this);
		
		((TextView) findViewById(R.id.tv_title)).setText("提现");
		setBackClick(null);
		setFonts();
		
		sp_userInfo = getSP_userInfo();
		
		et_withdraw = (EditText)findViewById(R.id.et_withDraw);
		
		freeMoney = getIntent().getStringExtra("freeMoney");
		((TextView) findViewById(R.id.tv_money)).setText(freeMoney);
		// freeMoney is later reused for the typed amount, so this number is what keeps the
		// original limit.
		count_freeMoney = Double.valueOf(freeMoney);
		et_withdraw.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if (s.toString().contains(".")) 
				{  
                    // Counts the characters after the dot. For "12.345", the dot is at index 2 and
                    // 6-1-2 = 3 is more than 2, so the text becomes "12.34".
                    if(s.length()-1-s.toString().indexOf(".")>2) 
                    {  
                    	s = s.toString().subSequence(0,s.toString().indexOf(".")+3);  
                    	// setText runs this watcher again with the shortened text, and the cursor
                    	// is moved to the end.
                    	et_withdraw.setText(s);
                    	et_withdraw.setSelection(s.length());  
                    }  
                }  
                // Input that is only "." becomes "0.", with the cursor after the dot.
                if(s.toString().trim().substring(0).equals(".")) 
                {  
                	s = "0"+s;  
                	et_withdraw.setText(s);
                	et_withdraw.setSelection(2);  
                } 
                
                // For "05", the second character is not ".", so the text is set to "0" and the
                // method stops. "0.5" passes unchanged.
                if(s.toString().startsWith("0")&&s.toString().trim().length()>1)
                {  
                    if(!s.toString().substring(1, 2).equals(".")) 
                    {  
                    	et_withdraw.setText(s.subSequence(0, 1));
                    	et_withdraw.setSelection(1);
                    	return;  
                    }  
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// The button turns black once any text is present and goes back to the default
				// color when the field is emptied.
				if(et_withdraw.getText().toString().length() > 0)
				{
					((Button)findViewById(R.id.btn_withdraw)).setTextColor(getResourcesColor(R.color.black));
				}
				else
				{
					((Button)findViewById(R.id.btn_withdraw)).setTextColor(getResourcesColor(R.color.tv_withdraw_default));
				}
			}
		});
		
		findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				//提现
				freeMoney = et_withdraw.getText().toString();
				// An empty field only shows a prompt and sends nothing.
				if(TextUtils.isEmpty(freeMoney))
				{
					showToast("请输入金额");
				}
				else
				{
					count_withdraw = Double.valueOf(freeMoney);
					// An equal amount is allowed. With 50.0 available, 50.01 is refused and 50 is
					// sent.
					if(count_freeMoney < count_withdraw)
					{
						showToast("超出本次可提额度");
					}
					else
					{
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_withdrawDetail.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						// Double's string form is sent, so an input of 12.50 goes out as "12.5"
						// and 100 goes out as "100.0".
						data_trackList.add(new BasicNameValuePair("total_fee",count_withdraw+""));
						
						mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_MEMBER_ACCOUNT_WITHDRAWALS),data_trackList,getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_WITHDRAWALS));
					}
				}
			}
		});
	}
	
	private void setFonts()
	{
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);//标题
		((TextView) findViewById(R.id.tv_keTiJinE_tag)).setTypeface(typeface_Y4);//可提金额
		((TextView) findViewById(R.id.tv_money)).setTypeface(typeface_Y4);//金额
		((TextView) findViewById(R.id.tv_jinE_tag)).setTypeface(typeface_Y4);//金额
		((EditText) findViewById(R.id.et_withDraw)).setTypeface(typeface_Y4);//输入金额
		((TextView) findViewById(R.id.tv_desc_tag)).setTypeface(typeface_Y4);//描述
		((Button) findViewById(R.id.btn_withdraw)).setTypeface(typeface_Y4);//提现
		((TextView) findViewById(R.id.tv_desc2_tag)).setTypeface(typeface_Y4);//描述2
	}
}
