/*
 * Fills a list of events, each row showing the event name, start date, a type icon chosen from
 * act_type_id and an avatar image, and opens Act_eventsDetail with the event's act_id when a row
 * is tapped. Avatars come from AsyncImageLoader: a drawable it already holds is shown at once,
 * otherwise a default icon stays until its callback fires. The callback finds its target by
 * searching the ListView for the image URL used as a view tag, which is why the ListView is passed
 * to the constructor. setData swaps the list and redraws.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_eventsDetail;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.NewEvent;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_newEvent_associationHome extends BaseAdapter {

	private Context mContext;
	private List<NewEvent> array = new ArrayList<NewEvent>();
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Searched by tag in the image callback to find the avatar that still wants a given URL.
	 */
	private ListView lv;

	public Adapter_newEvent_associationHome(Context context,
			List<NewEvent> object, ListView lv) {
		mContext = context;
		// One loader serves every row of this adapter.
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		// Stores the caller's list reference, not a copy.
		array = object;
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
	 * Replaces the list reference and asks the list to rebind its visible rows.
	 */
	public void setData(List<NewEvent> object) {
		array = object;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView;
		// A recycled row keeps its MyView in the tag, so the child lookups run only when a row is
		// first inflated.
		if (convertView == null) {
			myView = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_neweventassociationhome, null);
			myView.iv_avatar = ((ImageView) convertView.findViewById(R.id.iv_avatar));
			myView.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			myView.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
			myView.tv_count = ((TextView) convertView.findViewById(R.id.tv_count));
			myView.tv_desc = ((TextView) convertView.findViewById(R.id.tv_desc));
			convertView.setTag(myView);
		} else {
			myView = (MyView) convertView.getTag();
		}
		// Both fonts are created from assets on each bind, for recycled rows as well as new ones,
		// and then applied to the name and date texts.
		Typeface typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");
		Typeface typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY3JW.TTF");
		myView.tv_name.setTypeface(typeface_Y4);
		myView.tv_desc.setTypeface(typeface_Y3);
		final NewEvent bean = array.get(position);
		myView.tv_name.setText(bean.getAct_name());
		// The count text is hidden on every bind but keeps its space in the layout, since
		// INVISIBLE does not collapse it.
		myView.tv_count.setVisibility(View.INVISIBLE);
		myView.tv_desc.setText(bean.getStartdate());
		// Ids "5" to "15" each pick a type icon. A null or any other id shows none, as the view
		// is cleared first instead of keeping the icon it last showed.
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
		// Every row gets the same background, unlike the position-based backgrounds in the other
		// adapters.
		convertView.setBackgroundResource(R.drawable.bg_adapter_newparty_associationhome);
		// The address is the URL_HOST_IMAGE string resource followed by the event's image path.
		final String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getImage();
		if ((imageurl != null) && (!TextUtils.isEmpty(imageurl)) ) {
			// The tag records which URL this avatar now wants; when a recycled row is rebound to
			// another event the tag changes, so a late callback for the old URL finds no view.
			myView.iv_avatar.setTag(imageurl);
			// Returns a drawable right away only when it already has the image; the second
			// argument is a name derived from the image path by Act_home.getPicName.
			Drawable cachedImage1 = this.asyncImageLoader.loadDrawable(
					imageurl, Act_home.getPicName(bean.getImage()),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) lv
									.findViewWithTag(imageurl);
							// Null when no visible view carries this URL as its tag any longer, so
							// the drawable is not applied to the wrong row.
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});
			// Showing the default icon here also clears the previous event's avatar from a
			// recycled row until the callback arrives.
			if (cachedImage1 == null) {
				myView.iv_avatar.setImageResource(R.drawable.icon_alldefault);
			} else {
				myView.iv_avatar.setImageDrawable(cachedImage1);
			}
		}
		// The listener captures this row's bean, so each bind replaces it to point at the current
		// event's act_id.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, Act_eventsDetail.class);
				i.putExtra("act_id", bean.getAct_id());
				mContext.startActivity(i);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	class MyView {
		ImageView iv_avatar;
		ImageView iv_type;
		TextView tv_name;
		TextView tv_count;
		TextView tv_desc;

	}

}
