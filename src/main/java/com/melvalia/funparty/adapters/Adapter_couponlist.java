/*
 * Shows the member's coupons with sender, usage rule, validity dates, amount, an expiry badge and
 * an optional picture. Each bind chooses the usage text from the coupon type, and the badge and
 * grey cover from the expiry code. It also resets the badge, cover and picture so a reused row
 * does not carry them over. Rows are inflated once and their child views cached in the tag;
 * setData replaces the list and redraws.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Data_memberCoupon;

import java.util.ArrayList;
import java.util.List;

public class Adapter_couponlist extends BaseAdapter {

	private List<Data_memberCoupon> array = new ArrayList<Data_memberCoupon>();
	private Context mContext;

	public Adapter_couponlist(Context context, List<Data_memberCoupon> array) {
		this.mContext = context;
		this.array = array;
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
		return position;
	}

	class MyView {
		TextView tv_name, tv_content, tv_money, tv_date, TV_yuan;
		ImageView iv_pic, iv_expired;
		RelativeLayout rl_cover;
	}

	public void setData(List<Data_memberCoupon> array) {
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView myView = null;

		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_couponlist, null);
			myView = new MyView();
			myView.tv_content = (TextView) convertview
					.findViewById(R.id.tv_item1_couponlistAdapter);
			myView.tv_date = (TextView) convertview
					.findViewById(R.id.tv_item2_couponlistAdapter);
			myView.tv_money = (TextView) convertview
					.findViewById(R.id.tv_money_couponlistAdapter);
			myView.tv_name = (TextView) convertview
					.findViewById(R.id.tv_name_couponlistAdapter);
			myView.TV_yuan = (TextView) convertview
					.findViewById(R.id.tv_yuan_couponlistAdapter);
			myView.iv_expired = (ImageView) convertview.findViewById(R.id.iv_expired);
			myView.iv_pic = (ImageView) convertview.findViewById(R.id.iv_pic);
			myView.rl_cover = (RelativeLayout) convertview.findViewById(R.id.rl_cover);

			// Fonts are read from assets only when a new row is inflated. A reused row keeps the
			// typefaces set here.
			Typeface typeface_Y4 = Typeface.createFromAsset(
					mContext.getAssets(), "fonts/FZY4JW.TTF");
			Typeface.createFromAsset(
					mContext.getAssets(), "fonts/FZY3JW.TTF");
			myView.tv_content.setTypeface(typeface_Y4);
			myView.tv_date.setTypeface(typeface_Y4);
			myView.tv_money.setTypeface(typeface_Y4);
			myView.tv_name.setTypeface(typeface_Y4);
			myView.TV_yuan.setTypeface(typeface_Y4);
			convertview.setTag(myView);
		} else {
			myView = (MyView) convertview.getTag();
		}

		Data_memberCoupon bean = array.get(position);

		myView.tv_name.setText(bean.getSender());
		// The type must be non-null. "1" builds a minimum-spend text from consume_fee, while "2"
		// and "3" show fixed texts. Any other value leaves the text view unchanged.
		if (bean.getType().equals("1")) {
			myView.tv_content.setText("消费满" + bean.getConsume_fee() + "元，可使用一张");
		} else if (bean.getType().equals("2")) {
			myView.tv_content.setText("抵扣卷可使用一张");
		} else if (bean.getType().equals("3")) {
			myView.tv_content.setText("体验卷可使用一张");
		}
		// Splitting on a space keeps the part before the first space, so a date followed by a time
		// shows only the date. A value without a space is kept whole, and a null date throws.
		String startdate = bean.getStart_date().split("\\ ")[0];
		String enddate = bean.getEnd_date().split("\\ ")[0];

		myView.tv_date.setText("有效期" + startdate + "至" + enddate);
		// The amount goes straight into the view; the currency suffix is a separate view.
		myView.tv_money.setText(bean.getMoney());

		// The expire code must be non-null. "2" shows the expired badge and a cover at alpha 150
		// of 255, and "0" shows the expiring badge with no cover. Any other value clears the badge
		// and hides the cover, so every code resets both views on a reused row.
		if (bean.getExpire().equals("2")) {
			myView.iv_expired.setImageResource(R.drawable.icon_expired);
			myView.rl_cover.setVisibility(View.VISIBLE);
			myView.rl_cover.getBackground().setAlpha(150);
		} else if (bean.getExpire().equals("0")) {
			myView.iv_expired.setImageResource(R.drawable.icon_expiring);
			myView.rl_cover.setVisibility(View.GONE);
		} else {
			myView.iv_expired.setImageDrawable(null);
			myView.rl_cover.setVisibility(View.GONE);
		}

		// An empty or null image path clears the picture left by a recycled row. Otherwise the host
		// prefix is added as in the other lists.
		if (!TextUtils.isEmpty(bean.getImage())) {
			Glide.with(mContext)
					.load(mContext.getResources().getString(
							R.string.URL_HOST_IMAGE)
							+ bean.getImage()).into(myView.iv_pic);
		} else {
			Glide.with(mContext).load((String) null).into(myView.iv_pic);
		}
		return convertview;
	}
}
