/*
 * Activity that shows the conversation list layout and registers itself in the application's
 * activity list.
 */
package com.melvalia.funparty.act;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

public class ConversationListActivity extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.conversation_list);
		MyApplication.getInstace().addActivity(this);
	}

}
