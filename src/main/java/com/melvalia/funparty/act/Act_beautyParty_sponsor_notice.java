/*
 * Shows the organizer of a local party that a user has signed up, using a JSON string passed in
 * the launching Intent under "extra". initView parses that JSON into the fields. It then builds
 * one sentence from the sign-up user's nickname, a fixed lead-in, the party name and a fixed tail,
 * and makes the nickname and the party name colored and tappable. Tapping the nickname opens that
 * user's home page, tapping the party name opens the party detail screen, and a click on the
 * item-four view starts a private chat with the sign-up user.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 *同城美咖发起派对者---消息
 */
public class Act_beautyParty_sponsor_notice extends Act_base implements View.OnClickListener{
    private TextView tv_content;
    /**
     * The fields default to empty strings so the sentence and the span offsets below can still be
     * built when the JSON is missing or a key is absent; each field is overwritten only by a
     * successful getString.
     */
    private String from_user_name = "";
    private String text_before_act_name="报名了你的发起的同城组局派对，派对名为：";
    private String great_act_name = "";
    private String text_after_act_name="。请联系报名用户，约定时间地点，并在报名用户到场后扫描用户二维码签到，同时报名费用将实时转账到你的个人账户！";
    private String great_act_id = "";
    private String user_id = "";
    private String act_id = "";
    @Override
    protected void initView() {
        setContentView(R.layout.act_bountyhunterdetail_notice);
        findViewById(R.id.tv_item4_bountyHunterDetail_notice).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_title)).setText("活动邀请");
        setBackClick(null);
        setFonts();
        tv_content = (TextView) findViewById(R.id.tv_item3_bountyHunterDetail_notice);
        ((TextView) findViewById(R.id.tv_title)).setText("活动邀请");
        // A null extra becomes an empty string, which the JSONObject constructor rejects with a
        // JSONException, so every field keeps its default. Keys are read in order, so one missing
        // key stops the reading there and the later fields keep their defaults too.
        String extra = getIntent().getStringExtra("extra");
        try {
            JSONObject jsonObject = new JSONObject(extra == null ? "" : extra);
            this.from_user_name = jsonObject.getString("buy_user_nickname");
            this.great_act_name = jsonObject.getString("act_name");
            this.great_act_id = jsonObject.getString("great_act_id");
            this.user_id = jsonObject.getString("join_user_id");
            this.act_id = jsonObject.getString("act_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The span offsets below depend on this exact order of pieces. For example, nickname "Ann"
        // (3 chars) plus the 20-char lead-in puts the party name at index 23, and a 5-char name
        // ends at 28.
        String text = from_user_name + text_before_act_name + great_act_name + text_after_act_name;
        SpannableString spannable = new SpannableString(text);
        // This span covers [0, nickname length). Its onClick reads user_id at tap time, so it uses
        // the value parsed above.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(mContext, Act_associationmemberHomePage.class);
                intent.putExtra("user_id",user_id);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 取消下划线
            }
        }, 0, from_user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the name opens the package detail screen with the notice's great_act_id.
        spannable.setSpan(new ClickableSpan() {
            // This span covers the party name, not the nickname: it starts after the nickname and
            // lead-in and ends after great_act_name.
            @Override
            public void onClick(View widget) {
                intent = new Intent(mContext, Act_hotPlayDetail.class);
                intent.putExtra("great_act_id",great_act_id);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 取消下划线
            }
        }, from_user_name.length() + text_before_act_name.length(), from_user_name.length() + text_before_act_name.length() + great_act_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both color spans reuse the exact ranges of the clickable spans, so the tappable text and
        // the highlighted text coincide.
        spannable.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.bountyHunterDetail_notice)), from_user_name.length() + text_before_act_name.length(), from_user_name.length() + text_before_act_name.length() + great_act_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.bountyHunterDetail_notice)), 0, from_user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannable);
        // The transparent highlight stops a pressed link from showing a background.
        // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps.
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_item4_bountyHunterDetail_notice).setOnClickListener(this);
    }

    /**
     * This must run after setContentView because it looks up views in the loaded layout. The
     * content view item3 gets typeface_Y3 and the other views get typeface_Y4.
     */
    private void setFonts() {
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item1_bountyHunterDetail_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item2_bountyHunterDetail_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item3_bountyHunterDetail_notice)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_item4_bountyHunterDetail_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_item4_bountyHunterDetail_notice:
                // Opens a private RongIM conversation with the parsed user id as the target and
                // the nickname as the title.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, user_id, from_user_name);
                break;
        }
    }
}
