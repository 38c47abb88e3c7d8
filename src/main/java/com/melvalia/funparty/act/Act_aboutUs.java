/*
 * Shows the about screen. It sets the layout and fonts, fills the body with the aboutus_content
 * string wrapped in grey HTML, opens the site link in an external viewer when its label is tapped,
 * and shows the installed version name after the app name.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

public class Act_aboutUs extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.act_aboutus);
		MyApplication.getInstace().addActivity(this);
		
		//设置字体
		setFonts();
 
		//返回
		setBackClick(null);
	 
		((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml("<font color='#b4b5b5'>      "+getResourcesString(R.string.aboutus_content)+"</font>"));
	 
		//官网
		findViewById(R.id.tv_www_tag).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Implicit VIEW intent; startActivity throws if no installed app can handle the
				// URL.
				Intent intent = new Intent();        
		        intent.setAction("android.intent.action.VIEW");    
		        Uri content_url = Uri.parse("http://www.sample-site.example");   
		        intent.setData(content_url);  
		        startActivity(intent);
			}
		});
		
		//版本号
		try {
			PackageManager manager = this.getPackageManager();
			// Looks up this app's own package with flag 0; if it fails, the catch only prints the
			// trace and tv_version keeps its layout text.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			
			((TextView) findViewById(R.id.tv_version)).setText("FunParty "+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Applies typeface_Y4 to each text view and underlines the site label; it looks views up, so
	 * it must run after setContentView.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title_aboutus_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_content)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_guanWang_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_www_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_www_tag)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		((TextView) findViewById(R.id.tv_gongZhongHao_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_version)).setTypeface(typeface_Y4);
	}
}
