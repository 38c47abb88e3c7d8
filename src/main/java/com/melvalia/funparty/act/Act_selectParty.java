/*
 * A paged list of a group's past activities, where the group_id comes from the launching intent.
 * initView asks for page 1. The scroll listener asks for the next page when scrolling stops on the
 * last row. The isloadingData and requestMoreData flags, which handleData updates, limit these
 * requests. A tap on a row reaches the handler as message 898989, which returns that activity's id
 * and name under result code 242424.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_newParty;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.NewEvent;
import com.melvalia.funparty.bean.Result_group_activity;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_selectParty extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost{

	private ListView lv;
	private Adapter_newParty adapter;
	private List<NewEvent> array = new ArrayList<NewEvent>();
	/**
	 * Set while a page request is still pending, so the scroll listener cannot start a second
	 * overlapping request.
	 */
	private boolean isloadingData = false;
	/**
	 * Turns false when the server returns an empty page or a status other than "200"; after that,
	 * scrolling no longer asks for more pages on this screen.
	 */
	private boolean requestMoreData = true;
	/**
	 * A 1-based page number, raised before each extra request and lowered again when the reply is
	 * null, so the same page is asked for on the next attempt.
	 */
	private int pageInex = 1;

	//通用的handle
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 898989:
				// arg1 is a position in array, so it must refer to a row that has already been
				// loaded.
				int index = msg.arg1;
				Intent intent = new Intent();
				intent.putExtra("act_id", 		array.get(index).getAct_id());
				intent.putExtra("act_name", 	array.get(index).getAct_name());
				setResult(242424, intent);
				finish();
				break;
			default:
				break;
			}
		};
	};


	@Override
	protected void initView() {
		setContentView(R.layout.act_newparty);

		MyApplication.getInstace().addActivity(this);

		setBackClick(null);

		lv = (ListView) findViewById(R.id.lv);
		adapter = new Adapter_newParty(mContext, array, lv, handler);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new ScrollListener());

		//第一次加载数据
		isloadingData = true;
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("group_id", getIntent().getStringExtra("group_id")));
		data_trackList.add(new BasicNameValuePair("page", pageInex+""));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_ACTIVITY_HISTORY), data_trackList, getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY));
	}
	private final class ScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){ //滑动停止
				// The last row is on screen when its position equals count - 1; for example, with
				// 20 rows the last visible position must be 19.
				if (view.getLastVisiblePosition() == view.getCount()-1) { //滑到最后一行
					if (isloadingData == false) { //防止多次加载数据
						if (requestMoreData) { //如果确定有更多数据
							isloadingData = true;
							pageInex+=1;
							//获取新数据
							mDataLoader_post = new AsyncDataLoaderForPost();
							mDataLoader_post.setCallBack(Act_selectParty.this);
							List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
							data_trackList.add(new BasicNameValuePair("group_id", getIntent().getStringExtra("group_id")));
							data_trackList.add(new BasicNameValuePair("page", pageInex+""));
							mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_ACTIVITY_HISTORY), data_trackList, getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY));
						}
					}
				}
			}
		}
	}
	@Override
	public void handleData(Message msg, Object result, int CALLBACK_FLAG) {
		if (CALLBACK_FLAG == getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY)) {
			if (result != null) {
				Result_group_activity group_activity = (Result_group_activity) result;
				if (group_activity.getStatus().equals("200")) {
					// Example: if page 3 comes back empty, requestMoreData turns false and
					// pageInex stays 3, so no page 4 is requested.
					if (group_activity.getDatas()!=null && group_activity.getDatas().size()==0) { //查询不到数据了
						requestMoreData = false;
					}
					if (group_activity.getDatas()!=null) {
						array.addAll(group_activity.getDatas());
					}
					adapter.setData(array);
				}else{
					// A status other than "200" also stops paging, but isloadingData is still
					// cleared below.
					requestMoreData = false;
				}
				// Cleared once the reply for this request code arrives.
				isloadingData = false; //允许再次加载
			} else {
				// A null reply undoes the page increment and releases the guard, but leaves
				// requestMoreData unchanged, so the next scroll to the end asks for the same page
				// again.
				pageInex-=1;
				isloadingData = false;
			}
		}
	}
}
