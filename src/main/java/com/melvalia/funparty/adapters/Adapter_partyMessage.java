/*
 * Binds activity notice records to one row layout, showing a title and status derived from the
 * message subtype plus the activity name and message content. Rows are recycled through a holder
 * stored in the view tag, and the whole list is replaced through setData.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice.consumerNotice;

import java.util.ArrayList;
import java.util.List;

public class Adapter_partyMessage extends BaseAdapter {

	private List<consumerNotice> array = new ArrayList<consumerNotice>();
	private Context mContext;

	public Adapter_partyMessage(Context mContext,
			List<consumerNotice> array) {
		this.mContext = mContext;
		this.array = array;
	}

	/**
	 * Replaces the rows by reference, without copying, and triggers a redraw.
	 */
	public void setData(List<consumerNotice> array) {

		this.array = array;
		this.notifyDataSetChanged();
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
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView myView;
		if (convertView==null) {
			// A recycled convertView already carries its holder in the tag, so the view lookups
			// below run once per inflated row.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_partymessage, null);
			myView=new MyView();
			
			myView.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			myView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
			myView.tv_title=(TextView) convertView.findViewById(R.id.tv_msgType);
			
			convertView.setTag(myView);
		}else {
			myView=(MyView) convertView.getTag();
		}
		consumerNotice bean=array.get(position);
		// MESSAGE_MSG_TYPE must be non-null. The title and status are cleared, then filled only for
		// the types listed here, while the name and content are set for every row.
		myView.tv_title.setText("");
		myView.tv_status.setText("");
		if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_2")) {
			//报名消息
			myView.tv_title.setText("活动报名");
			myView.tv_status.setText("成功");
		}else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_2")||
				bean.getMESSAGE_MSG_TYPE().equals("act_type_4")||
				bean.getMESSAGE_MSG_TYPE().equals("act_type_3")) {
			//举办活动消息
			myView.tv_title.setText("举办活动");
			// Example: act_type_2 and act_type_4 both read 失败 and act_type_3 reads 成功, all under
			// the title 举办活动.
			if (bean.getMESSAGE_MSG_TYPE().equals("act_type_2")||
					bean.getMESSAGE_MSG_TYPE().equals("act_type_4")) {
				myView.tv_status.setText("失败");
			}else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_3")) {
				myView.tv_status.setText("成功");
			}
			
		}else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_5")) {
//			创建消息				
			myView.tv_title.setText("创建活动");
			myView.tv_status.setText("成功");				
		}
		
		myView.tv_name.setText("活动："+bean.getMESSAGE_ACT_NAME());
		myView.tv_content.setText(bean.getMESSAGE_CONTANT());
		
		return convertView;
	}
	/**
	 * Holds the four text views of adapter_partymessage, cached in the row's tag.
	 */
	class MyView {
		TextView tv_title;
		TextView tv_name;
		TextView tv_status;
		TextView tv_content;
	}

}
