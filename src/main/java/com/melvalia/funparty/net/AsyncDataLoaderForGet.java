/*
 * Runs one GET-style request off the UI thread and hands the result back on the UI thread. The
 * request is picked by comparing a flag string with string resources. execute takes the context,
 * the flag, the parameter map and a request type, in that order. The loading dialog is shown from
 * onProgressUpdate and closed in onPostExecute, before the callback gets the shared Message, the
 * response text and the type. Exceptions are stored in the Message rather than thrown.
 */
package com.melvalia.funparty.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melvalia.funparty.R;
import com.melvalia.funparty.dialog.ProgressDialog_loading;

import java.util.Map;

/**
 * 
 * 异步通信，拉取做get请求操作的数据
 *
 */
public class AsyncDataLoaderForGet extends AsyncTask<Object, Void, Object> {
	
	private Context mContext;
	private String urlFlag;
	private Map<String, String> paramsList = null;
	private boolean showWaitingFlag = true;
	private String showMessage = "";
	/**
	 * Keeps its default what of 0, equal to MESSAGECODE, unless an exception sets it to EXCEPTION.
	 */
	private Message msg = new Message();
	private int type;//区分数据请求类型
	public final static int  MESSAGECODE =0;
	public final static int  EXCEPTION =1;
	private ICallBackDataGet callBack = null;
	private ProgressDialog_loading loadingDialog ;
	
	@Override
	protected Object doInBackground(Object... params) {
		if(null != params) {
			// This is later cast to Activity in onProgressUpdate, so a plain non-Activity Context
			// fails there while the dialog is on.
			mContext = (Context) params[0];
			if(params.length >= 2) {
				urlFlag = (String)params[1];
			}
			if(params.length >= 3) {
				paramsList = (Map<String, String>)params[2];
			}
			if(params.length >= 4) {
				// Parsed from its string form, so an Integer or a numeric String both work.
				type = Integer.parseInt(params[3].toString());
			}
		}
		// Makes onProgressUpdate run on the UI thread, where the waiting dialog is created.
		publishProgress();
		
		String content = null;
		CommonImpl commonImpl = CommonImpl.getInstance();
		try { 

			Thread.sleep(1000);

			Log.e("aa","urlFlag:-------------"+urlFlag);

			// If the flag matches none of the three resources, content stays null and msg stays
			// unchanged.
			if(urlFlag.equals(mContext.getResources().getString(R.string.PARAM_GETACCESSTOKEN_WEIXIN))) {
				content = commonImpl.getAccessTokenWeiXin(mContext, paramsList);
			}else if(urlFlag.equals(mContext.getResources().getString(R.string.PARAM_GETUSERINFO_WEIXIN))) {
				content = commonImpl.getUserInfoWeiXin(mContext, paramsList);
			}else if(urlFlag.equals(mContext.getResources().getString(R.string.PARAM_WX_PAY_UNIFIEDORDER))) {
				content = commonImpl.payUnifiedorder(mContext, paramsList);
			}
			
			
			Log.e(urlFlag, ""+ content);
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = EXCEPTION;
				msg.obj = e;
			}

		return content;
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if(showWaitingFlag) {//关闭等待框
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			if(callBack != null) {//执行回调方法
				callBack.handleData(msg , result ,type );
			}

			// A null result comes from both exceptions and unmatched flags, so the toast appears
			// in either case, after the callback has already run.
			if(result == null){
				Log.e("urlFlag",urlFlag);
				Toast.makeText(mContext,"网络异常，请检查是否已连接！",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		if(showWaitingFlag) {
			if(null != mContext) {
				if(showWaitingFlag){
					Activity scontext = (Activity)mContext;
					// Skips the dialog when the Activity is already closing, so no window is
					// opened on a screen that is going away.
					if(!scontext.isFinishing()) {
						loadingDialog = new ProgressDialog_loading(mContext, R.style.transcutestyle);
			            loadingDialog.show();
					}
				}
			}
			
		}
	}

	public void setCallBackGet(ICallBackDataGet callBack) {
		this.callBack = callBack;
	}
	
	public interface ICallBackDataGet {
		void handleData(Message msg, Object obj, int type);
	}
	
	private ProgressDialog getDialog(Activity act, String msg) {
		ProgressDialog dialog = new ProgressDialog(act);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(msg);
		return dialog;
	}

	public boolean isShowWaitingFlag() {
		return showWaitingFlag;
	}

	public void setShowWaitingFlag(boolean showWaitingFlag) {
		this.showWaitingFlag = showWaitingFlag;
	}

	public String getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}
	
}
