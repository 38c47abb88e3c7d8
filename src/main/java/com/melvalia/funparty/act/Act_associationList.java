/*
 * Lists city associations fetched by POST. loadData asks for page 1. handleData replaces the list
 * with the returned datas and, on the first success, adds a header whose search label opens
 * Act_searchAssociation. A search result resets the page to 1 and repeats the request with group
 * type, group id, page and count, and that reply again replaces the list. Tapping a row opens
 * Act_associationsHome with that row's group_id.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_groupSearchIndex;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Datas_groupSearchIndex;
import com.melvalia.funparty.bean.Result_groupSearchIndex;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_associationList extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost {

	/**
	 * Page number sent with each request; it is reset to 1 on each search and never advanced in
	 * this class.
	 */
	private int pageIndex_item = 1;
	
	private ListView lv;
	private Adapter_groupSearchIndex adapter;
	/**
	 * Backing list for the adapter; handleData clears and refills it, then passes it back through
	 * setData.
	 */
	private List<Datas_groupSearchIndex> array = new ArrayList<Datas_groupSearchIndex>();
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_associationlist);
		MyApplication.getInstace().addActivity(this);
		
		setBackClick(null);
		
		((TextView) findViewById(R.id.tv_title)).setText("城市社团");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	
		lv = (ListView) findViewById(R.id.lv);
		
		adapter = new Adapter_groupSearchIndex(mContext, array, lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the list position includes the search header
				int index = arg2 - lv.getHeaderViewsCount();
				// With one header, list position 1 maps to index 0, and position 0 (the header
				// itself) gives -1 and is ignored.
				if (index < 0 || index >= array.size()) {
					return;
				}
				intent = new Intent(mContext, Act_associationsHome.class);
				intent.putExtra("group_id", array.get(index).getGroup_id());
				startActivity(intent);
			}
		});
		
		loadData();
		
	}
	
	/**
	 * Page size, sent only with the search request; loadData leaves it out.
	 */
	private int pageCount = 10;
	
	private void loadData() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("page", pageIndex_item + ""));
		// The request-type integer is passed along and comes back as handleData's type, which is
		// how the reply is matched.
		mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_GROUP_SEARCH_INDEX),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_GROUP_SEARCH_INDEX));
	}
	
	@Override
	public void handleData(Message msg, Object result, int type) {
		// A null result or a status other than "200" leaves the list unchanged.
		if(result != null){
			if(type == getResourcesInteger(R.integer.REQUEST_GROUP_SEARCH_INDEX)){
				Result_groupSearchIndex bean = (Result_groupSearchIndex) result;
				if(bean.getStatus().equals("200")){
					
					// The header is added only once, since every later reply sees a header count
					// of 1.
					if(lv.getHeaderViewsCount() == 0){
						LinearLayout ll_headview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_headview_associationlist, null);
						ll_headview.findViewById(R.id.tv_searchUsers).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								intent = new Intent(mContext, Act_searchAssociation.class);
								startActivityForResult(intent, 3637);
							}
						});
						lv.addHeaderView(ll_headview);
					}
					
					// Replaces rather than appends, so each reply shows only its own page.
					array.clear();
					array.addAll(bean.getDatas());
					adapter.setData(array);
				}
			}
		}
	}
	
	
	
	private String param_groupID_searchGroup = "";
	private String param_groupTypeID_searchGroup = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Checks resultCode only, so Act_searchAssociation must finish with result code 3637 and
		// the param_group_typeID and param_ID extras.
		if(resultCode == 3637){
			pageIndex_item = 1;
			
			// Stored in fields, while the request below reads the same extras again.
			param_groupTypeID_searchGroup = data.getStringExtra("param_group_typeID");
			param_groupID_searchGroup = data.getStringExtra("param_ID");
			
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("group_type_id", data.getStringExtra("param_group_typeID")));
			data_trackList.add(new BasicNameValuePair("group_id", data.getStringExtra("param_ID")));
			data_trackList.add(new BasicNameValuePair("page", pageIndex_item + ""));
			data_trackList.add(new BasicNameValuePair("count", pageCount + ""));
			mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_GROUP_SEARCH_INDEX),
					data_trackList,
					getResourcesInteger(R.integer.REQUEST_GROUP_SEARCH_INDEX));
		}
		
	}
}
