/*
 * Abstract base for the app's screens. onCreate hides the title bar, fixes the orientation, loads
 * two asset fonts, builds a loading dialog and registers the screen with MyApplication, then calls
 * the subclass's initView, so every field set here is ready inside initView. The other methods are
 * helpers that subclasses call from initView and their callbacks: plain and custom-layout toasts,
 * resource lookups, navigation, click wiring for the back, left and right header views, the
 * user-info preferences and parsing of status-only JSON replies. onResume and onPause forward to
 * the analytics agent, and onDestroy unregisters the screen.
 */
package com.melvalia.funparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.dialog.ProgressDialog_loading;
import com.melvalia.funparty.net.AsyncDataLoaderForGet;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

//所有Activity基类
public abstract class Act_base extends Activity{
	//这是最顶级的Activity继承对象
		protected Context mContext;
		/**
		 * Created in onCreate for subclasses to use; nothing in this class shows or dismisses it.
		 */
		protected ProgressDialog_loading progressDialog_loading;
		/**
		 * Shared with subclasses and overwritten by toActivityWithoutParams, so it only ever holds
		 * the most recently built intent.
		 */
		protected Intent intent;

		/**
		 * Loaded from assets once per screen in onCreate; the three custom toasts all use
		 * typeface_Y4.
		 */
		protected Typeface typeface_Y4;
		protected Typeface typeface_Y3;

		/**
		 * Called last in onCreate; subclasses call setContentView here, so the header helpers and
		 * findViewById only find views from this point on.
		 */
		protected abstract void initView();
		/**
		 * Left null here; subclasses create a new loader for each request.
		 */
		protected AsyncDataLoaderForPost mDataLoader_post;
		protected AsyncDataLoaderForGet mDataLoader_get;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
		 
			// Window features must be requested before any content is set, so this runs before
			// super.onCreate and before initView's setContentView; the platform throws if it is
			// requested afterwards.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);  
			super.onCreate(savedInstanceState);
			mContext = this;
			
			// Reads the font file from assets each time a screen is created; a missing file throws
			// and aborts onCreate.
			typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");

			typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
	 
			progressDialog_loading = new ProgressDialog_loading(mContext, R.style.transcutestyle);
			// Every screen registers itself with MyApplication when created, until destroyed.
			MyApplication.getInstace().addActivity(this);
	 
			// Must stay last, because subclasses rely on mContext, both fonts and the dialog
			// already being set.
			initView();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Undoes the registration made in onCreate.
			MyApplication.getInstace().removeActivity(this);
		}
	 
		
		protected void showToast(String message) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
 
		
		
		protected void showToastError(String msg) {
			// Builds a custom toast: inflate the layout, set the font and text on tv_desc, make
			// the ll background partly transparent, then show it centred for the short duration.
			LayoutInflater inflater = LayoutInflater.from(this);
			View toastRoot = inflater.inflate(R.layout.view_toast1, null);
			LinearLayout ll = (LinearLayout) toastRoot.findViewById(R.id.ll);
			
			TextView tv = (TextView) toastRoot.findViewById(R.id.tv_desc);
			tv.setTypeface(typeface_Y4);
			tv.setText(msg);
			// An alpha of 200 out of 255 leaves the background about 78% opaque.
			ll.getBackground().setAlpha(200);
			
			Toast toast=new Toast(this);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastRoot);
			toast.show();
		}
		
		/**
		 * Same steps as showToastError, but with the view_toast3 layout.
		 */
		protected void showToastQuestion(String msg) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View toastRoot = inflater.inflate(R.layout.view_toast3, null);
			LinearLayout ll = (LinearLayout) toastRoot.findViewById(R.id.ll);
			
			TextView tv = (TextView) toastRoot.findViewById(R.id.tv_desc);
			tv.setTypeface(typeface_Y4);
			tv.setText(msg);
			ll.getBackground().setAlpha(200);
			
			Toast toast=new Toast(this);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastRoot);
			toast.show();
		}
		
		/**
		 * Same layout steps with view_toast2, with the short toast duration.
		 */
		protected void showToastYes(String msg) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View toastRoot = inflater.inflate(R.layout.view_toast2, null);
			LinearLayout ll = (LinearLayout) toastRoot.findViewById(R.id.ll);
			
			TextView tv = (TextView) toastRoot.findViewById(R.id.tv_desc);
			tv.setTypeface(typeface_Y4);
			tv.setText(msg);
			ll.getBackground().setAlpha(200);
			
			Toast toast=new Toast(this);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastRoot);
			toast.show();
		}
		
		
		protected String getResourcesString(int stringID) {
			return getResources().getString(stringID);
		}

		protected int getResourcesInteger(int integerID) {
			return getResources().getInteger(integerID);
		}

		protected int getResourcesColor(int colorID) {
			return getResources().getColor(colorID);
		}
 
		/**
		 * Starts target with no extras; with isFinish true the current screen is finished right
		 * after, so Back will not return to it.
		 */
		protected void toActivityWithoutParams(Class<?> target, boolean isFinish) {
			intent = new Intent(mContext, target);
			startActivity(intent);
			if (isFinish) {
				finish();
			}
		}
		
		/**
		 * With a null listener, tapping the layout's back view finishes the screen; otherwise the
		 * given listener is used instead. The current layout must contain R.id.back, or
		 * findViewById returns null and this throws.
		 */
		protected void setBackClick(View.OnClickListener listener) {
			if(listener == null){
				findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						finish();					
					}
				});
			}else{
				findViewById(R.id.back).setOnClickListener(listener);
			}
		
		}
		
		/**
		 * Same rule for iv_right: a null listener means the screen finishes on tap.
		 */
		protected void setRight(View.OnClickListener listener) {
			if(listener == null){
				findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						finish();					
					}
				});
			}else{
				findViewById(R.id.iv_right).setOnClickListener(listener);
			}
		
		}
		
		/**
		 * Same rule for iv_left: a null listener means the screen finishes on tap.
		 */
		protected void setLeft(View.OnClickListener listener) {
			if(listener == null){
				findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						finish();					
					}
				});
			}else{
				findViewById(R.id.iv_left).setOnClickListener(listener);
			}
		
		}
		
		
		/**
		 * Private-mode preferences file named by StaticData.SP_USERINFO; each call looks it up
		 * again.
		 */
		protected SharedPreferences getSP_userInfo(){
			 SharedPreferences sp_userInfo = getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE);
			 return sp_userInfo;
		}
		
		
		
		//没有data数据的解析。一般用于请求操作成功或者失败的json
		protected void showNoDataResult(Object result, int resultCode, boolean isFinish){
			// result must be a JSON String with a "status" key. "200" toasts the "success" text
			// and any other value toasts "error". A parse failure or a missing key only prints the
			// trace and shows nothing. A resultCode of 0 skips setResult. Example:
			// {"status":"200","success":"OK"} with resultCode 5 and isFinish true toasts OK, sets
			// result 5 and finishes.
			try {
		 
				JSONObject jsonObject = new JSONObject((String) result);
					if(jsonObject.getString("status").equals("200")){
						showToast(jsonObject.getString("success"));
						
						if(resultCode != 0){
							setResult(resultCode);
						}
						
						if(isFinish){
							finish();
						}
						
					}else{
						showToast(jsonObject.getString("error"));
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		//===========================================友盟统计===================================================
		@Override
		protected void onResume() {
			// Analytics tracking is paired, with this call in onResume and its match in onPause,
			// each made after the superclass call.
			super.onResume();
			// umeng
			MobclickAgent.onResume(this);
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// umeng
			MobclickAgent.onPause(this);
		}
		
		// The screens hand findViewById's result to PopupWindow.showAtLocation, which takes a View
		// or an IBinder; returning a plain View, as the API the code was written for did, keeps
		// those calls unambiguous.
		@Override
		public View findViewById(int id) {
			return super.findViewById(id);
		}

}
