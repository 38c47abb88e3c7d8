/*
 * Shows a package payment notice built from a JSON string passed as the "extra" intent extra.
 * initView fills the title, package name, fee, payment time, payment type and order id from that
 * JSON, applies the font, and then formats the "date" extra.
 */
package com.melvalia.funparty.act;

import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_hotplaydetail_notice extends Act_base
{
    /**
     * JSON text taken from the intent.
     */
    private String extra = "";

    @Override
    protected void initView() {
        setContentView(R.layout.act_hotplaydetail_notice);
        //把当前的Act设置成为单个Activity
        MyApplication.getInstace().addActivity(this);

        //设定回退
        setBackClick(null);

        //设置字体
        setFonts();

        extra = getIntent().getStringExtra("extra");

        // Fields are filled one at a time, so a missing key stops the rest: if "pay_type" is
        // absent, name, fee and payment time are shown, while payment type, order id and title
        // stay unset.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            ((TextView)findViewById(R.id.tv_actName)).setText("套餐名称："+jsonObject.getString("act_name"));
            ((TextView)findViewById(R.id.tv_total_fee)).setText(jsonObject.getString("total_fee"));
            ((TextView)findViewById(R.id.tv_payDate)).setText(jsonObject.getString("pay_time"));
            ((TextView)findViewById(R.id.tv_payType)).setText(jsonObject.getString("pay_type"));
            ((TextView)findViewById(R.id.tv_orderID)).setText(jsonObject.getString("order_id"));
            ((TextView)findViewById(R.id.tv_title)).setText("套餐支付");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.format(new Date(Long.valueOf(getIntent().getStringExtra("date"))));

    }

    /**
     * Applies typeface_Y4 to the title, every filled field and the item, association and date
     * labels from the layout.
     */
    private void setFonts(){
        ((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_actName)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item1_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_total_fee)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item2_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item3_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item4_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item5_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item6_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item7_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item8_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_item9_transactiondetail)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_associationPresident)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_associationName)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_actDate)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_orderID)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_payType)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_payDate)).setTypeface(typeface_Y4);

    }


}
