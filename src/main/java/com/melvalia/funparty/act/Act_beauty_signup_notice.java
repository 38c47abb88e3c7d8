/*
 * Shows a payment message to a user who signed up for a local party. The screen has a fixed rules
 * paragraph with a tappable service ID and phone number, followed by order details read from the
 * Intent's "extra" JSON. initView builds and styles the rules text first, then parses the JSON and
 * fills the value views one by one. Because the rules text does not depend on the JSON, it is
 * shown even when parsing fails.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 *同城美咖报名者---消息
 */
public class Act_beauty_signup_notice extends Act_base {
    private TextView tv_content;
    /**
     * The four pieces are concatenated in this order, and each span offset is a sum of their
     * lengths. Editing the text of a piece moves the ranges with it, but reordering the pieces
     * would not.
     */
    private String content1 = "到达派对地点后，请联系派对发起人扫描你的玩乐派二维码签到，报名费用实时转入发起人个人账户；如未扫码，你将被视为爽约，报名费用将被冻结，3个工作日后资金将转入发起人账户，概不退还。如发起人未真是开展派对，请于3个工作日内提供相关证明(包括不限于聊天信息、照片、视频、玩乐项目商户证明等)联系玩乐派客户申诉退还费用。玩乐客服ID:";
    private String content2 = "1001";
    private String content3 = "，电话：";
    private String content4 = "0000-00000000";
    @Override
    protected void initView() {
        setContentView(R.layout.act_beauty_signup_notice);
        ((TextView) findViewById(R.id.tv_title)).setText("支付消息");
        setFonts();
        setBackClick(null);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // With L = content1.length(), the 4-char ID sits at [L, L+4). The 4-char "，电话：" separator
        // sits at [L+4, L+8), and the 13-char phone number at [L+8, L+21).
        String text = content1 + content2 + content3 + content4;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The target user id is a separate literal that equals content2, so changing the
                // displayed ID does not change which home page opens.
                intent = new Intent(mContext, Act_associationmemberHomePage.class);
                intent.putExtra("user_id","1001");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 取消下划线
            }
        }, content1.length(), content1.length() + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ACTION_DIAL opens the dialer with the content4 number filled in but does not
                // place the call. This local Intent shadows the inherited intent field that the
                // other span uses.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + content4);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 取消下划线
            }
        }, content1.length() + content2.length() + content3.length(), content1.length() + content2.length() + content3.length() + content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colors cover exactly the two clickable ranges.
        spannable.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.bountyHunterDetail_notice)), content1.length() + content2.length() + content3.length(), content1.length() + content2.length() + content3.length() + content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.bountyHunterDetail_notice)), content1.length(), content1.length() + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannable);
        tv_content.setHighlightColor(Color.TRANSPARENT);
        // This is needed for ClickableSpan taps to be delivered. The transparent highlight above
        // removes the press background.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        String extra = getIntent().getStringExtra("extra");
        try {
            // Values are written one view at a time in key order. If a key is missing, getString
            // throws: views already filled keep their new text and the rest keep the text from the
            // layout. The first view gets a fixed prefix before the party name.
            JSONObject jsonObject = new JSONObject(extra);
            ((TextView)findViewById(R.id.tv_item1_beauty_signup_notice)).setText("同城美咖派对一"+jsonObject.getString("act_name"));
            ((TextView)findViewById(R.id.tv_item3_beauty_signup_notice)).setText(jsonObject.getString("total_fee"));
            ((TextView)findViewById(R.id.tv_item5_beauty_signup_notice)).setText(jsonObject.getString("pay_time"));
            ((TextView)findViewById(R.id.tv_item7_beauty_signup_notice)).setText(jsonObject.getString("pay_type"));
            ((TextView)findViewById(R.id.tv_item9_beauty_signup_notice)).setText(jsonObject.getString("order_id"));
            ((TextView)findViewById(R.id.tv_item11_beauty_signup_notice)).setText(jsonObject.getString("buy_user_nickname"));
            ((TextView)findViewById(R.id.tv_item13_beauty_signup_notice)).setText(jsonObject.getString("number"));
            ((TextView)findViewById(R.id.tv_item15_beauty_signup_notice)).setText(jsonObject.getString("buy_user_mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id is looked up in the layout loaded by setContentView, so this must run after that
     * call. Every numbered item view and the title get typeface_Y4.
     */
    private void setFonts() {
        ((TextView) findViewById(R.id.tv_item1_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item2_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item3_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item4_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item5_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item6_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item7_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item8_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item9_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item10_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item11_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item12_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item13_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item14_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item15_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item16_beauty_signup_notice)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
    }
}
