/*
 * Shows the member's past events with a picture, a name, a start date and a type icon, on rows
 * whose background alternates by position. Pictures go through AsyncImageLoader: the avatar view
 * is tagged with its URL and a cached drawable is shown at once. Otherwise a default icon stays
 * until the callback, which looks up the view in the ListView by that URL. Child views are cached
 * in the row tag, and setData swaps the list and redraws.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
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
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.MyEventsItem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_eventHistory extends BaseAdapter{

	private List<MyEventsItem> array=new ArrayList<MyEventsItem>();
	private Context mContext;
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;

	public Adapter_eventHistory(Context context, List<MyEventsItem> array,
			ListView lv) {
		this.mContext = context;
		this.array = array;
		// The loader and the ListView work together: the list is searched by tag when an image
		// finishes loading.
		asyncImageLoader = new AsyncImageLoader(context);
		this.lv = lv;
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

	class MyView{
		ImageView iv_avatar;
		TextView tv_name;
		TextView tv_desc;
		TextView tv_status;
		ImageView iv_type;
	}

	public void setData(List<MyEventsItem> array) {
		this.array=array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView myView=null;

		if(convertview==null){
			convertview=LayoutInflater.from(mContext).inflate(R.layout.adapter_myjoinevent, null);
			myView=new MyView();
			myView.iv_avatar=(ImageView) convertview.findViewById(R.id.iv_avatar);
			myView.iv_type=(ImageView) convertview.findViewById(R.id.iv_type);
			myView.tv_name =(TextView) convertview.findViewById(R.id.tv_name);
			myView.tv_desc=(TextView) convertview.findViewById(R.id.tv_desc);
			myView.tv_status=(TextView) convertview.findViewById(R.id.tv_statu);
			convertview.setTag(myView);
		}
		else{
			myView=(MyView) convertview.getTag();
		}
		
		// Positions are never negative, so even rows get the gray background and odd rows the blue
		// one. Setting it on every bind keeps a reused row matched to its new position.
		if (position % 2 == 0) {
			convertview.setBackgroundResource(R.drawable.bg_messageitem_gray);
		} else if (position % 2 == 1) {
			convertview.setBackgroundResource(R.drawable.bg_messageitem_blue);
		}

		MyEventsItem bean = array.get(position);
		String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getImage();
		if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
			// Tagging with the URL lets the callback find a view only while one still shows this
			// URL. If the row was reused for another item, findViewWithTag returns null and the
			// late image is dropped.
			myView.iv_avatar.setTag(imageurl);
			Drawable cacheImage = asyncImageLoader.loadDrawable(imageurl,
					Act_home.getPicName(bean.getImage()),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(
								Drawable imageDrawable,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) lv
									.findViewWithTag(imageurl);
							if (imageViewByTag != null) {
								imageViewByTag
										.setImageDrawable(imageDrawable);
							}
						}
					});
			// A null return means the image is not cached yet, so the default icon shows until the
			// callback sets the real one.
			if (cacheImage == null) {
				myView.iv_avatar
						.setImageResource(R.drawable.icon_alldefault);
			} else {
				myView.iv_avatar.setImageDrawable(cacheImage);
			}
		}
		// The second line shows the start date as returned by the item.
		myView.tv_name.setText(bean.getAct_name());
		myView.tv_desc.setText(bean.getStartdate());
		// The status text is hidden on every row.
		myView.tv_status.setVisibility(View.INVISIBLE);
		
		String act_type_id = bean.getAct_type_id();
		// Clearing first means a null or unlisted type id, such as "4", shows no icon instead of
		// the one left by a reused row.
		myView.iv_type.setImageDrawable(null);
		if (act_type_id != null) {
			// Ids "5" to "15" each select one type icon, compared as strings.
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
		return convertview;
	}
	
	
}
