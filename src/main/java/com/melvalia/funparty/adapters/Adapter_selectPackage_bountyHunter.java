/*
 * Turns a list of Member_order_orderlist orders into rows that show the event name, date, unit
 * price times quantity, total, an image and a QR code of the trade number. Taps are not handled
 * here. Each one becomes a Message sent to the Handler given to the constructor: 1717 carries the
 * trade number from the QR image, 1718 carries the trade number from the refund label, and 1719
 * carries the row position from the row itself. The isPaid and selectPackage values apply to every
 * row, and setData replaces both together and redraws the list.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Member_order_orderlist;
import com.melvalia.funparty.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_selectPackage_bountyHunter extends BaseAdapter {
    /**
     * Starts empty, but the constructor and setData both swap in the caller's list by reference,
     * so a null list makes getCount throw.
     */
    private List<Member_order_orderlist> array = new ArrayList<Member_order_orderlist>();
    private Context mContext;
    private Handler handler;
    /**
     * Index of the single row that gets the selected icon. A value outside 0..count-1, such as -1,
     * leaves every row showing the unselected icon.
     */
    private int selectPackage;
    /**
     * One flag for the whole list. When true, every row shows the refund label and the status 未使用.
     * When false, the label is hidden and the status reads 已使用.
     */
    private boolean isPaid=false;

    Typeface typeface_Y4;
    Typeface typeface_Y3;

    /**
     * Swaps the list and both flags in one call, then notifies so the visible rows rebind with all
     * three new values.
     */
    public void setData(List<Member_order_orderlist> array, boolean isPaid,int selectPackage) {
        this.array = array;
        this.isPaid = isPaid ;
        this.selectPackage=selectPackage;
        this.notifyDataSetChanged();
    }

    /**
     * The two typefaces are loaded from assets once here and shared by every row this adapter
     * inflates. The handler must not be null, because every tap listener sends to it.
     */
    public Adapter_selectPackage_bountyHunter(Context mContext, List<Member_order_orderlist> array, Handler handler, boolean isPaid, int selectPackage) {
        this.mContext = mContext;
        this.array = array;
        this.typeface_Y4 = Typeface.createFromAsset(
                this.mContext.getAssets(), "fonts/FZY4JW.TTF");
        this.typeface_Y3 = Typeface.createFromAsset(
                this.mContext.getAssets(), "fonts/FZY3JW.TTF");

        this.handler = handler;
        this.isPaid=isPaid;
        this.selectPackage=selectPackage;
    }

    @Override
    public int getCount() {
        return this.array.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.array.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position itself, so the same order can get a different id after the list
        // changes.
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        MyView myView;
        // A new row is inflated only when there is no recycled view. Its views are cached in a
        // MyView tag, and the typefaces are set only then because recycled rows keep them.
        if (convertView == null) {
            myView = new MyView();
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.adapter_selectpackage_bountyhunter, null);

            myView.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_avatarPresident);
            myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            myView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            myView.tv_money = (TextView) convertView
                    .findViewById(R.id.tv_money);
            myView.tv_statu = (TextView) convertView.findViewById(R.id.tv_statu);
            myView.tv_totalMoney = (TextView) convertView
                    .findViewById(R.id.tv_totalMoney);
            myView.tv_refund = (TextView) convertView
                    .findViewById(R.id.tv_refund);
            myView.iv_code = (ImageView) convertView.findViewById(R.id.iv_acode);
            myView.iv_selelct= (ImageView) convertView.findViewById(R.id.iv_payPersonal);

            myView.tv_name.setTypeface(typeface_Y4);
            myView.tv_date.setTypeface(typeface_Y3);
            myView.tv_money.setTypeface(typeface_Y3);
            myView.tv_totalMoney.setTypeface(typeface_Y4);
            myView.tv_statu.setTypeface(typeface_Y4);
            myView.tv_refund.setTypeface(typeface_Y4);

            convertView.setTag(myView);

        } else {
            myView = (MyView) convertView.getTag();
        }
        // Only the first row gets the bountyhunterlist6 background. Every later row gets list7.
        if (position==0){
            convertView.setBackgroundResource(R.drawable.bg_bountyhunterlist6);
        }else {
            convertView.setBackgroundResource(R.drawable.bg_bountyhunterlist7);

        }
        final Member_order_orderlist bean = array.get(position);
        if(isPaid){
            myView.tv_refund.setVisibility(View.VISIBLE);
            // clear a listener left over from a recycled row
            myView.tv_refund.setOnClickListener(null);
            // A refuse flag of "1" gives a red label and any other value gives gray. A null flag
            // makes equals() throw.
            if (bean.getIs_refuse().equals("1")){
                myView.tv_refund.setBackgroundResource(R.drawable.bg_red_4444);
            }else {
                myView.tv_refund.setBackgroundResource(R.drawable.bg_gray_4444);
            }
            // With tag "1" the label only reads 用户订单. With tag "2" it reads 申请退款 and sends message
            // 1718 when tapped. Any other tag sets neither text nor listener.
            if (bean.getOrder_tag().equals("1")){
                myView.tv_refund.setText("用户订单");
            }else if (bean.getOrder_tag().equals("2")){
                myView.tv_refund.setText("申请退款");
                myView.tv_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Message msg = new Message();
                        msg.what = 1718;
                        msg.obj = bean.getOut_trade_no();
                        handler.sendMessage(msg);
                    }
                });
            }
            myView.tv_statu.setText("未使用");
        }
        else {
            myView.tv_refund.setVisibility(View.GONE);
            myView.tv_statu.setText("已使用");
        }

        // For example, with selectPackage 2, the third row shows icon_select_pay and every other
        // row shows icon_noselect_pay.
        if(selectPackage==position){
            myView.iv_selelct.setImageResource(R.drawable.icon_select_pay);
        }
        else {
            myView.iv_selelct.setImageResource(R.drawable.icon_noselect_pay);
        }

        myView.tv_name.setText(bean.getGreat_act_name());
        myView.tv_date.setText(bean.getActdate());
        // A sale price of 30 and a number of 2 display as "30元×2".
        myView.tv_money.setText(bean.getSale_price()+"元×"+bean.getNumber());
        // The image URL is the URL_HOST_IMAGE string resource followed directly by the bean's
        // image path.
        Glide.with(mContext)
                .load(mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getImage())
                .into(myView.iv_pic);


        myView.tv_totalMoney.setText("支付合计："+bean.getTotal_fee());
        // A 200×200 QR bitmap of the trade number is built on every bind, recycled rows included.
        Bitmap qrCode = EncodingUtils.createQRCode(bean.getOut_trade_no(), 200, 200, null);
        myView.iv_code.setImageBitmap(qrCode);
        // Listeners are attached again on each bind because they capture this bind's bean. A
        // recycled row would otherwise report the order it showed before.
        myView.iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Message msg = new Message();
                msg.what=1717;
                msg.obj=bean.getOut_trade_no();
                handler.sendMessage(msg);
            }
        });

        // Message 1719 carries only the position, in arg1, not the order or its trade number.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1719;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }

    /**
     * Holder for one row's child views, stored as the row's tag so that findViewById runs once per
     * inflated row.
     */
    class MyView {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_date;
        TextView tv_money;
        TextView tv_totalMoney;
        TextView tv_statu;
        ImageView iv_code;
        TextView tv_refund;
        ImageView iv_selelct;
    }
}
