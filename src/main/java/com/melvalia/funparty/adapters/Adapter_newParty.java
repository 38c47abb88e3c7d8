/*
 * Fills a list of events, each row showing name, start date, a status message, a type icon chosen
 * from act_type_id and an avatar loaded by Glide, with backgrounds alternating between gray and
 * blue by position. A row tap opens nothing here; it sends what 898989 with the row position in
 * arg1 to the Handler given to the constructor. Fonts are loaded once in the constructor and
 * applied only when a row is first inflated. setData swaps the list and redraws.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.NewEvent;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_newParty extends BaseAdapter {

	private Context mContext;
	private List<NewEvent> array = new ArrayList<NewEvent>();
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;
	private Handler handler;
	/**
	 * Read from assets once in the constructor and shared by every row.
	 */
	private Typeface typeface_Y4, typeface_Y3;


	
	public Adapter_newParty(Context context, List<NewEvent> object,ListView lv,Handler handler) {
		mContext = context;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		// Stores the caller's list reference, not a copy.
		array = object;
		this.handler = handler;
		typeface_Y4 = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZY3JW.TTF");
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

	/**
	 * Replaces the list reference and asks the list to rebind its visible rows.
	 */
	public void setData(List<NewEvent> object) {
		array = object;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView;
		// A recycled row keeps its MyView in the tag, so lookups and typeface setup run only on
		// first inflation.
		if (convertView == null) {
			myView = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_newparty, null);
			myView.iv_avatar = ((ImageView) convertView.findViewById(R.id.iv_avatar));
			myView.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			myView.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
			myView.tv_count = ((TextView) convertView.findViewById(R.id.tv_count));
			myView.tv_desc = ((TextView) convertView.findViewById(R.id.tv_desc));
			myView.tv_status = (TextView) convertView.findViewById(R.id.tv_statu);
			myView.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_status.setTypeface(typeface_Y3);
			myView.tv_desc.setTypeface(typeface_Y3);
			convertView.setTag(myView);
		} else {
			myView = (MyView) convertView.getTag();
		}
		final NewEvent bean = array.get(position);
		myView.tv_name.setText(bean.getAct_name());
		// The count text is hidden on every bind but keeps its space in the layout, since
		// INVISIBLE does not collapse it.
		myView.tv_count.setVisibility(View.INVISIBLE);
		myView.tv_desc.setText(bean.getStartdate());
		// The right arrow is hidden and the status shown on every bind, so no recycled row carries
		// over other visibility settings.
		myView.iv_right.setVisibility(View.GONE);
		myView.tv_status.setVisibility(View.VISIBLE);
		myView.tv_status.setText(bean.getStatus_msg());
		// Ids "5" to "15" each pick a type icon. A null or any other id shows none, as the icon
		// is cleared first so nothing remains from the row's previous bind.
		String act_type_id = bean.getAct_type_id();
		myView.iv_type.setImageDrawable(null);
		if (act_type_id != null) {
			if (act_type_id.equals("5")) {

				myView.iv_type
						.setImageResource(R.drawable.icon_gemihui_eventtype_homelist);
			} else if (act_type_id.equals("6")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_ktv_eventtype_homelist);
			} else if (act_type_id.equals("7")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_ziijayou_eventtype_homelist);
			} else if (act_type_id.equals("8")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_yueye_eventtype_homelist);
			} else if (act_type_id.equals("9")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_funpa_eventtype_homelist);
			} else if (act_type_id.equals("10")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_jiuba_eventtype_homelist);
			} else if (act_type_id.equals("11")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_kadingche_eventtype_homelist);
			} else if (act_type_id.equals("12")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_yechui_eventtype_homelist);
			} else if (act_type_id.equals("13")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_shaokao_eventtype_homelist);
			} else if (act_type_id.equals("14")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_luying_eventtype_homelist);
			} else if (act_type_id.equals("15")) {
				myView.iv_type
						.setImageResource(R.drawable.icon_huwai_eventtype_homelist);
			}
		}
		// Even positions get gray and odd positions blue; position 3 gives 3 % 2 = 1 and a blue
		// row. Positions are never negative, so one of the two branches always runs.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.bg_messageitem_gray);
		} else if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.bg_messageitem_blue);
		}
		// The address is the URL_HOST_IMAGE string resource followed by the event's image path.
		String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getImage();
		if ((imageurl != null) && (!TextUtils.isEmpty(imageurl))) {
			// Glide ties the load to the ImageView itself, so for a recycled row this request
			// replaces the earlier one.
			Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
		}
		// Carries only the position in arg1, not the event itself.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 898989;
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
		ImageView iv_avatar, iv_right;
		ImageView iv_type;
		TextView tv_name, tv_status;
		TextView tv_count;
		TextView tv_desc;

	}

}
