/*
 * Shows consumer notice records in a list, one row per record, turning each record's message type
 * code into a type label, a title and a third line, and filling the content and amount on every
 * row. The list is held by reference: setData swaps it and asks the attached view to redraw, and
 * getCount and getView both read it by position. Row views are inflated once and reused, with
 * their child views cached in the row's tag.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;

import java.util.ArrayList;
import java.util.List;

public class Adapter_consumerNotice extends BaseAdapter {

	private List<DBhelperManager_consumerNotice.consumerNotice> array = new ArrayList<DBhelperManager_consumerNotice.consumerNotice>();
	private Context mContext;

	public Adapter_consumerNotice(Context context, List<DBhelperManager_consumerNotice.consumerNotice> array) {
		this.mContext = context;
		this.array = array;
	}

	public void setData(List<DBhelperManager_consumerNotice.consumerNotice> array) {
		this.array = array;
		notifyDataSetChanged();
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

	/**
	 * Holds a row's child views, found once when the row is inflated, so a reused row skips the
	 * findViewById lookups.
	 */
	class MyView {
		TextView tv_type;
		TextView tv_title;
		TextView tv_name;
		TextView tv_money;
		TextView tv_content;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView myView = null;

		// A null convertview means no row is free for reuse; otherwise the view was built by this
		// method earlier and its tag already holds a MyView.
		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_consumernotice, null);
			myView = new MyView();
			myView.tv_content = (TextView) convertview.findViewById(R.id.tv_content);
			myView.tv_money = (TextView) convertview.findViewById(R.id.tv_money);
			myView.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			myView.tv_title = (TextView) convertview.findViewById(R.id.tv_title);
			myView.tv_type = (TextView) convertview.findViewById(R.id.tv_type);
			convertview.setTag(myView);
		} else {
			myView = (MyView) convertview.getTag();
		}

		DBhelperManager_consumerNotice.consumerNotice bean = array.get(position);

		// The message type must be non-null, because equals is called on it. "bm_msg_type_1" puts
		// the activity name on the third line, while the "tx" codes and the "tk"/"yj" codes put
		// the creation time there and pick the title by the exact code. Any other code sets none
		// of the type, title and third-line views.
		if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_1")) {
			myView.tv_type.setText("付款");
			myView.tv_title.setText("活动支付");
			myView.tv_name.setText("活动：" + bean.getMESSAGE_ACT_NAME());
		} else {
			if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_1")
					|| bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_2")
					|| bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_3")) {
				myView.tv_type.setText("提现");

				if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_1")) {
					myView.tv_title.setText("发起提现");
				} else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_2")) {
					myView.tv_title.setText("提现失败");
				} else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_3")) {
					myView.tv_title.setText("提现成功");
				}
				myView.tv_name.setText(bean.getMESSAGE_CREATE_TIME());
			} else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_1")
					|| bean.getMESSAGE_MSG_TYPE().equals("yj_msg_type_1")) {
				myView.tv_type.setText("退款");
				if (bean.getMESSAGE_MSG_TYPE().equals("yj_msg_type_1")) {
					myView.tv_title.setText("退还押金");
				} else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_1")) {
					myView.tv_title.setText("退款成功");
				}
				myView.tv_name.setText(bean.getMESSAGE_CREATE_TIME());
			}
		}

		// Content and amount are set for every code, including codes that match no branch above.
		myView.tv_content.setText(bean.getMESSAGE_CONTANT());
		// The fee is shown as returned, with a currency suffix added: a fee of "20" becomes "20元".
		myView.tv_money.setText(bean.getMESSAGE_TOTAL_FEE() + "元");
		return convertview;
	}
}
