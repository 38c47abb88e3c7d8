/*
 * Binds Member_order_orderlist orders to rows showing name, date, unit price times count, total,
 * image, and a QR code built from the order's out trade number. A single isPaid flag, set in the
 * constructor or setData, applies to every row: when true the refund label is shown with one
 * status text, otherwise the label is hidden and another status text is used. Taps are not handled
 * here. The QR image sends a Message with what 1717 and the trade number to the caller's handler,
 * and for order_tag "2" the refund label sends what 1718 instead. Both typefaces are loaded once
 * in the constructor and shared by all rows.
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

public class Adapter_myOrder extends BaseAdapter {
	private Context mContext;
	private List<Member_order_orderlist> array = new ArrayList<Member_order_orderlist>();
	Typeface typeface_Y4;
	Typeface typeface_Y3;
	/**
	 * Receives the tap messages built in getView. This adapter never processes them itself.
	 */
	private Handler handler;

	public Adapter_myOrder(Context context,
			List<Member_order_orderlist> array, Handler handler, boolean isPaid) {
		this.mContext = context;
		this.array = array;
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");// 方正字体的初始化
		typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY3JW.TTF");

		this.handler = handler;
		this.isPaid = isPaid;

	}

	@Override
	public int getCount() {

		return array.size();
	}

	@Override
	public Object getItem(int arg0) {

		return array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	/**
	 * One flag for the whole list, not stored per order.
	 */
	private boolean isPaid = false;

	/**
	 * Updates the list and the flag together, so rebuilt rows never mix old data with a new flag.
	 */
	public void setData(List<Member_order_orderlist> array, boolean isPaid) {
		this.array = array;
		this.isPaid = isPaid;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		MyView myView = null;
		if (convertview == null) {
			myView = new MyView();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_myorderlist, null);
			myView.iv_pic = (ImageView) convertview
					.findViewById(R.id.iv_avatarPresident);
			myView.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			myView.tv_date = (TextView) convertview.findViewById(R.id.tv_date);
			myView.tv_money = (TextView) convertview
					.findViewById(R.id.tv_money);
			myView.tv_statu = (TextView) convertview.findViewById(R.id.tv_statu);
			myView.tv_totalMoney = (TextView) convertview
					.findViewById(R.id.tv_totalMoney);

			myView.tv_refund = (TextView) convertview
					.findViewById(R.id.tv_refund);
			myView.iv_code = (ImageView) convertview.findViewById(R.id.iv_acode);
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_date.setTypeface(typeface_Y3);
			myView.tv_money.setTypeface(typeface_Y3);
			myView.tv_totalMoney.setTypeface(typeface_Y4);
			myView.tv_statu.setTypeface(typeface_Y4);
			myView.tv_refund.setTypeface(typeface_Y4);
			convertview.setTag(myView);
		} else {
			myView = (MyView) convertview.getTag();
		}

		final Member_order_orderlist bean = array.get(position);

		if (isPaid) {
			myView.tv_refund.setVisibility(View.VISIBLE);
			// is_refuse "1" gives the red background. Any other value gives the gray one.
			if (bean.getIs_refuse().equals("1")) {
				myView.tv_refund.setBackgroundResource(R.drawable.bg_red_4444);

			} else {
				myView.tv_refund
						.setBackgroundResource(R.drawable.bg_gray_4444);
			}

			// 复用的view可能带有其他订单的退款点击事件
			myView.tv_refund.setOnClickListener(null);
			// Only tag "2" gets a click listener, because the listener from a previous bind was
			// cleared just above.
			if (bean.getOrder_tag().equals("1")) {
				myView.tv_refund.setText("用户订单");
			} else if (bean.getOrder_tag().equals("2")) {
				myView.tv_refund.setText("申请退款");
				myView.tv_refund.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A new Message is built on each tap, carrying this row's trade number in
						// obj.
						Message msg = new Message();
						msg.what = 1718;
						msg.obj = bean.getOut_trade_no();
						handler.sendMessage(msg);
					}
				});
			}

			myView.tv_statu.setText("未使用");
		} else {
			myView.tv_refund.setVisibility(View.GONE);
			myView.tv_statu.setText("已使用");
		}
		//活动名
		myView.tv_name.setText(bean.getGreat_act_name());
		//时间
		myView.tv_date.setText(bean.getActdate());
		//单价 × 个数
		myView.tv_money.setText(bean.getSale_price()+"元"+"×"+bean.getNumber());
		// 导入图片
		Glide.with(mContext)
		.load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getImage())
		.into(myView.iv_pic);
		myView.tv_totalMoney.setText("支付合计："+bean.getTotal_fee());
		// 二维码图片
		Bitmap qrCode = EncodingUtils.createQRCode(bean.getOut_trade_no(), 200,
				200, null);
		myView.iv_code.setImageBitmap(qrCode);
		// Replaced on each bind so a tap reports this row's trade number, not that of the order
		// the view showed before.
		myView.iv_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.what = 1717;
				msg.obj = bean.getOut_trade_no();
				handler.sendMessage(msg);
			}
		});
		return convertview;
	}

	/**
	 * Holds the row's child views so findViewById runs only at inflation.
	 */
	class MyView {
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_date;
		TextView tv_money;
		TextView tv_totalMoney;
		TextView tv_refund;
		TextView tv_statu;
		ImageView iv_code;
	}
}
