/*
 * Fills a list of order rows, one per Member_order_orderlist, each showing the order's name, date,
 * unit price times count, total, a remote image and a QR code built from its out_trade_no. The
 * paid flag switches every row between a visible refund button with one status text and a hidden
 * button with another. Taps are forwarded through the Handler given to the constructor: what 1717
 * or 1718 carries the order's out_trade_no in obj, and what 1719 carries the row position in arg1.
 * setData swaps the list and both flags together, then redraws.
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

/**
 * Keeps the list reference it is given rather than a copy, so the caller's later edits to that
 * list show up at the next redraw.
 */
public class Adapter_myPackage_bountyHunter extends BaseAdapter {

	private Context mContext;
	private List<Member_order_orderlist> array = new ArrayList<Member_order_orderlist>();
	private  Handler handler;
	/**
	 * Applies to all rows at once, not per order; true shows the refund button and the unused
	 * status text on every row.
	 */
	private boolean isPaid = false;
	/**
	 * Position of the one row drawn with the selected icon; a value outside 0 to getCount()-1,
	 * such as -1, leaves every row unselected.
	 */
	private int selectPackage;
	Typeface typeface_Y4,typeface_Y3;

	public Adapter_myPackage_bountyHunter(Context context,
			List<Member_order_orderlist> object, Handler handler,
			boolean isPaid, int selectPackage) {
		mContext = context;
		array = object;
		// Both fonts are read from assets once here and shared by every row, so getView only has
		// to assign them to freshly inflated views.
		typeface_Y4 = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZY3JW.TTF");
		this.handler = handler;
		this.isPaid = isPaid;
		this.selectPackage = selectPackage;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered or replaced.
		return position;
	}

	public void setData(List<Member_order_orderlist> object, boolean isPaid,
			int selectPackage) {
		array = object;
		this.isPaid = isPaid;
		this.selectPackage = selectPackage;
		// Makes the list call getView again for visible rows, which picks up the new flags as well
		// as the new orders.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView;
		// A recycled row keeps its MyView in the tag, so the findViewById lookups and typeface
		// setup run only when a row is first inflated.
		if (convertView == null) {
			myView = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_selectpackage_bountyhunter, null);
			myView.iv_pic = (ImageView) convertView.findViewById(R.id.iv_avatarPresident);
			myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			myView.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			myView.tv_statu = (TextView) convertView.findViewById(R.id.tv_statu);
			myView.tv_totalMoney = (TextView) convertView
					.findViewById(R.id.tv_totalMoney);
			myView.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
			myView.iv_code = (ImageView) convertView.findViewById(R.id.iv_acode);
			myView.iv_selelct = (ImageView) convertView
					.findViewById(R.id.iv_payPersonal);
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
		// Only the first row gets the bg6 background; positions 1 and up all get bg7.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.bg_bountyhunterlist6);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_bountyhunterlist7);
		}
		final Member_order_orderlist bean = array.get(position);
		if (isPaid) {
			myView.tv_refund.setVisibility(View.VISIBLE);
			// An is_refuse of "1" gives the refund button the red background; any other value
			// gives gray.
			if (bean.getIs_refuse().equals("1")) {
				myView.tv_refund.setBackgroundResource(R.drawable.bg_red_4444);
			} else {
				myView.tv_refund.setBackgroundResource(R.drawable.bg_gray_4444);
			}
			// a recycled row may still carry the refund listener of another order
			myView.tv_refund.setOnClickListener(null);
			// Only order_tag "2" gets a click listener, which sends what 1718 with this order's
			// out_trade_no; "1" only sets the text.
			if (bean.getOrder_tag().equals("1")) {
				myView.tv_refund.setText("用户订单");
			} else if (bean.getOrder_tag().equals("2")) {
				myView.tv_refund.setText("申请退款");
				myView.tv_refund.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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
		// With selectPackage 2, only row 2 gets the selected icon and every other row the
		// unselected one.
		if (selectPackage == position) {
			myView.iv_selelct.setImageResource(R.drawable.icon_select_pay);
		} else {
			myView.iv_selelct.setImageResource(R.drawable.icon_noselect_pay);
		}
		myView.tv_name.setText(bean.getGreat_act_name());
		myView.tv_date.setText(bean.getActdate());
		// For a sale price of 30 and a number of 2 this reads "30元×2".
		myView.tv_money.setText(bean.getSale_price() + "元" + "×"
				+ bean.getNumber());
		// The address is the URL_HOST_IMAGE string resource followed by the order's image path;
		// Glide loads it into the avatar view.
		Glide.with(mContext)
				.load(mContext.getResources().getString(
						R.string.URL_HOST_IMAGE)
						+ bean.getImage()).into(myView.iv_pic);

		myView.tv_totalMoney.setText("支付合计：" + bean.getTotal_fee());
		// A new 200 by 200 QR bitmap is built from out_trade_no on every bind, including each
		// rebind of a recycled row.
		Bitmap qrCode = EncodingUtils.createQRCode(bean.getOut_trade_no(), 200,
				200, null);
		myView.iv_code.setImageBitmap(qrCode);
		// Setting the listener on each bind ties the tap to this row's order rather than the order
		// the recycled view showed before.
		myView.iv_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1717;
				msg.obj = bean.getOut_trade_no();
				handler.sendMessage(msg);
			}
		});
		// The row tap carries only the position in arg1, not the order itself.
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
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	class MyView {
		ImageView iv_pic, iv_code, iv_selelct;
		TextView tv_name, tv_date, tv_money, tv_statu, tv_totalMoney, tv_refund;
	}

}
