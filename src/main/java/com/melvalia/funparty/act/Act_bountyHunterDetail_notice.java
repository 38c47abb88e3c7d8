/*
 * Shows a notice that the sender accepted the user's bounty party sign-up. The sender, activity
 * and ids are read from a JSON "extra" string in the intent. The sender name and activity name are
 * coloured, tappable spans inside one sentence, opening the sender's homepage and the activity
 * detail. A button opens a private RongIM conversation with the sender. Span offsets are computed
 * from the lengths of the concatenated pieces, so the texts and the offsets must change together.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_bountyHunterDetail_notice extends Act_base implements View.OnClickListener {

	private TextView tv_content;
	private String from_user_name="";
	private String text_middle="通过了你的赏金猎人派对报名，派对为：";
	private String great_act_name="";
	private String text_tail="套票，请仔细核实邀约人资料及活动详情，谨慎赴约!接受即成为好友，可以开始聊天，Have fun!";
	private String great_act_id="";
	private String user_id="";
	@Override
	protected void initView() {
		setContentView(R.layout.act_bountyhunterdetail_notice);
		((TextView) findViewById(R.id.tv_title)).setText("活动邀请");
		setBackClick(null);
		setFonts();
		tv_content=(TextView) findViewById(R.id.tv_item3_bountyHunterDetail_notice);
		((TextView) findViewById(R.id.tv_title)).setText("活动邀请");
		// If parsing throws partway, the fields read before the failure keep their values and the
		// rest stay empty, which gives zero-length spans.
		String extra=getIntent().getStringExtra("extra");
		try {
			JSONObject jb=new JSONObject(extra);
			from_user_name=jb.getString("from_user_name");
			great_act_name=jb.getString("great_act_name");
			great_act_id=jb.getString("great_act_id");
			user_id=jb.getString("from_user_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	        
		// The sender span covers [0, name length). The activity span starts at name length plus
		// text_middle length, so a 3-character name puts the activity at 3 + text_middle.length().
		String full_text=from_user_name+text_middle+great_act_name+text_tail;

		SpannableString spannable = new SpannableString(full_text);
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//跳转到用户首页
				intent=new Intent(mContext,Act_associationmemberHomePage.class);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Drawing through super keeps the link look, but the underline is removed.
				ds.setUnderlineText(false);
			}

		}
		, 0, from_user_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				intent=new Intent(mContext, Act_hotPlayDetail.class);
				intent.putExtra("great_act_id", great_act_id);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}

		}
		, from_user_name.length()+text_middle.length(), from_user_name.length()+text_middle.length()+great_act_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		   // The colour spans use the same ranges as the clickable spans, so each tappable part is
		   // also coloured.
		   spannable.setSpan(new ForegroundColorSpan(            
				   getResourcesColor(R.color.bountyHunterDetail_notice)),
				     from_user_name.length()+text_middle.length(), from_user_name.length()+text_middle.length()+great_act_name.length(),    
				   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			spannable.setSpan(new ForegroundColorSpan(            
					   getResourcesColor(R.color.bountyHunterDetail_notice)),
					     0, from_user_name.length(),    
					   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		tv_content.setText(spannable);
		// A transparent highlight stops the span from showing a pressed background when tapped.
		tv_content.setHighlightColor(Color.TRANSPARENT);
		// Without LinkMovementMethod, the ClickableSpans would never receive taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		findViewById(R.id.tv_item4_bountyHunterDetail_notice).setOnClickListener(this);

	}
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1_bountyHunterDetail_notice))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2_bountyHunterDetail_notice))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3_bountyHunterDetail_notice))
				.setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_item4_bountyHunterDetail_notice))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title))
				.setTypeface(typeface_Y4);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_item4_bountyHunterDetail_notice:
			// The conversation target is the sender's id, and the sender's name is the
			// conversation title.
			RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, user_id,
					from_user_name);
			break;
		}
	}

}
