/*
 * Shows a list of member entries as rows with an avatar picture and a nickname drawn in a font
 * loaded from the app's assets. The list is held by reference and replaced through setData, which
 * triggers a redraw. Rows are reused with their child views cached in the tag. Each bind loads the
 * avatar with Glide from the image host prefix plus the item's image path.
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
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.MemberFriendsapplylistitem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_contactList extends BaseAdapter{

	private List<MemberFriendsapplylistitem> array=new ArrayList<MemberFriendsapplylistitem>();
	private Context mContext;
	private AsyncImageLoader asyncImageLoader;
	private Typeface typeface_Y4 ;
	private ListView lv;
	public Adapter_contactList(Context context ,List<MemberFriendsapplylistitem> array,ListView listview){
		this.mContext=context;
		this.array=array;
		asyncImageLoader=new AsyncImageLoader(mContext);
		// The font file is read from assets once per adapter, not once per row.
		typeface_Y4=Typeface.createFromAsset(context.getAssets(), "fonts/FZY4JW.TTF") ;
		lv=listview;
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
	}

	public void setData(List<MemberFriendsapplylistitem> array) {
		this.array=array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView myView=null;

		if(convertview==null){
			convertview=LayoutInflater.from(mContext).inflate(R.layout.adapter_contactlist, null);
			myView=new MyView();
			myView.iv_avatar=(ImageView) convertview.findViewById(R.id.iv_pic);
			myView.tv_name =(TextView) convertview.findViewById(R.id.tv_name);
			// The typeface is set only when a row is first inflated; a reused row keeps it, so
			// binding does not need to set it again.
			myView.tv_name.setTypeface(typeface_Y4);
			convertview.setTag(myView);
		}
		else{
			myView=(MyView) convertview.getTag();
		}
		
		MemberFriendsapplylistitem bean = array.get(position);
		
		// The image host string from resources is put in front of the item's relative path. Glide
		// replaces any earlier request on the same ImageView, so a reused row does not end up with
		// the previous entry's avatar.
		String imageurl=mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
		if(imageurl!=null&&!TextUtils.isEmpty(imageurl)){
			Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
		}
		// The nickname is set on every bind, so a reused row always shows its current entry.
		myView.tv_name.setText(bean.getNickname());
		return convertview;
	}
	
	
}
