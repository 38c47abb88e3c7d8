/*
 * Shows a notice that a user signed up for a bounty-hunter party. The launch intent's "extra" JSON
 * supplies the joiner's name and ID, the party's name and ID, and a buyer ID. These build one
 * sentence in which the name part opens a member home page and the party name opens the party
 * detail screen. Span offsets come from the lengths of the pieces, so the sentence must be joined
 * in the same order the pieces are measured. The chat button's listener opens a private RongIM
 * chat with the joiner, but the button itself is hidden.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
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

public class Act_signUpBountyHunter_notice extends Act_base implements View.OnClickListener {

	private TextView tv_content;

	/**
	 * Stays empty if "extra" lacks the field, which makes the name's clickable span zero-length.
	 */
	private String from_user_name = "";
	private String joinText = "报名了你的名为：";
	private String great_act_name = "";
	private String awardText = "赏金猎人派对。";
	private String great_act_id = "";
	private String user_id = "";
	private String buy_user_id = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_bountyhunterdetail_notice);

		findViewById(R.id.tv_item4_bountyHunterDetail_notice).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("活动邀请");
		setBackClick(null);

		setFonts();

		tv_content = (TextView) findViewById(R.id.tv_item3_bountyHunterDetail_notice);

		((TextView) findViewById(R.id.tv_title)).setText("活动邀请");

		String extra = getIntent().getStringExtra("extra");
		// Fields are read in order; once one is missing, the JSONException leaves it and every
		// later field as an empty string.
		try {
			JSONObject jsonObject = new JSONObject(extra);
			from_user_name = jsonObject.getString("join_user_name");
			great_act_name = jsonObject.getString("great_act_name");
			great_act_id = jsonObject.getString("great_act_id");
			user_id = jsonObject.getString("join_user_id");
			buy_user_id = jsonObject.getString("buy_user_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String message = from_user_name + joinText + great_act_name + awardText;
		SpannableString spannable = new SpannableString(message);

		// Example: a name "Ann" (3 characters) and a party "Run" (3), with joinText at 8
		// characters, give a name span of 0–3 and a party span of 11–14.
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				intent = new Intent(mContext, Act_associationmemberHomePage.class);
				// The name span opens the buyer's home page rather than the joiner's, because it
				// passes buy_user_id.
				intent.putExtra("user_id", buy_user_id);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Drops the underline that the base class draws and keeps the link styling.
				ds.setUnderlineText(false);
			}
		}, 0, from_user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				intent = new Intent(mContext, Act_hotPlayDetail.class);
				intent.putExtra("great_act_id", great_act_id);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, from_user_name.length() + joinText.length(), from_user_name.length() + joinText.length()
				+ great_act_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Both colored ranges match the two clickable ranges exactly.
		spannable.setSpan(new ForegroundColorSpan(
				getResourcesColor(R.color.bountyHunterDetail_notice)),
				from_user_name.length() + joinText.length(), from_user_name.length()
						+ joinText.length() + great_act_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannable.setSpan(new ForegroundColorSpan(
				getResourcesColor(R.color.bountyHunterDetail_notice)), 0, from_user_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_content.setText(spannable);

		// Zero is a fully transparent color, so tapped spans show no background flash.
		tv_content.setHighlightColor(0);
		// Without a link movement method, taps never reach the ClickableSpan callbacks.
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
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item4_bountyHunterDetail_notice:
			// Opens a private chat with the joiner's ID, titled with their name.
			RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, user_id,
					from_user_name);
			break;
		}
	}

}
