package com.melvalia.funparty.act;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

public class Act_start extends Act_base {
	 @Override
	protected void initView() {
		setContentView(R.layout.act_start);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	 // Shows the splash screen for three seconds, then opens the home screen
	 Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					toActivityWithoutParams(Act_home.class, true);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
}
