/*
 * Shows a group's events as a list that loads more pages as the user scrolls. initView builds the
 * list and requests page 1 for the intent's group_id. The scroll listener asks for the next page
 * once scrolling stops with the last row visible. handleData appends each reply to the shared list
 * or turns paging off. The adapter posts message 898989 through the handler with a row index in
 * arg1, and the handler then opens that event's detail page. isloadingData ensures only one page
 * request is in flight at a time.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * 新鲜事
 * 
 */
public class Act_newParty extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {
	/**
	 * Holds every loaded page's events in arrival order; the handler looks up rows in it by
	 * adapter position.
	 */
	private List<NewEvent> array = new ArrayList<NewEvent>();
	private Adapter_newParty adapter;
	private ListView lv;
	private boolean isloadingData = false;// 是否在请求数据
	/**
	 * Becomes false when a page comes back empty or with a non-200 status; after that the scroll
	 * listener never requests again.
	 */
	private boolean requestMoreData = true;
	/**
	 * Page number of the most recent request, sent as the "page" parameter; it starts at 1.
	 */
	private int pageInex = 1;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 898989://小组聚会详情
				// The row index the adapter put in arg1; it must fall within array's loaded
				// events.
				int index = msg.arg1;
				Intent intent = new Intent(mContext, Act_eventsDetail.class);
				intent.putExtra("act_id", array.get(index).getAct_id());
				startActivity(intent);
				break;
			}
		};
	};

	@Override
	protected void initView() {
		setContentView(R.layout.act_newparty);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		
		lv = (ListView) findViewById(R.id.lv);
		adapter = new Adapter_newParty(mContext, array, lv, handler);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new ScrollListener());
		// 请求数据
		isloadingData = true;
		// Page 1 is requested at once. isloadingData was already set, so a scroll to the bottom
		// before the reply cannot start a second request.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("group_id", getIntent()
				.getStringExtra("group_id")));
		data_trackList.add(new BasicNameValuePair("page", pageInex + ""));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_ACTIVITY_HISTORY),
				data_trackList,getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY));
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY)
				&& result != null) {
			Result_group_activity bean = (Result_group_activity) result;
			if (bean.getStatus().equals("200")) {// 成功访问数据
				// 判断已经无更多内容
				if (bean.getDatas() != null && bean.getDatas().size() == 0) {
					// Only an empty, non-null list ends paging; a null list adds nothing and
					// leaves paging on.
					requestMoreData = false;
				}
				if (bean.getDatas() != null)
					array.addAll(bean.getDatas());// 添加到数据
				// The whole accumulated list is handed over, so each new page appears after the
				// earlier ones.
				adapter.setData(array);
			} else {
				requestMoreData = false;
			}
			// Cleared for every reply of this request type, so paging can continue.
			isloadingData = false;
		} else if (type == getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY)) {
			// A null reply undoes the page increment so the next scroll retries it. For example,
			// if page 2 fails, pageInex goes back to 1 and the next scroll asks for page 2 again.
			pageInex -= 1;
			isloadingData = false;
		}
	}

	/** 设置字体 */
	private void setFonts(){
		((TextView)findViewById(R.id.tv_title_tag)).setTypeface(typeface_Y4);
	}
	
	/**
	 * 自定义滚动监听器
	 * 
	 * 
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

		}

		/**
		 * Acts only when scrolling has come to rest with the list's last row visible.
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 移动到底部了
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// 如果在请求数据，不再执行
				if (isloadingData)
					return;
				// 没有更多数据
				if (!requestMoreData)
					return;
				// Set before sending, so further idle events at the bottom are ignored until
				// handleData clears it.
				isloadingData = true;
				pageInex += 1;
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_newParty.this);
				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("group_id", getIntent()
						.getStringExtra("group_id")));
				data_trackList.add(new BasicNameValuePair("page", pageInex + ""));
				mDataLoader_post.execute(
						mContext,
						getResourcesString(R.string.PARAM_GROUP_ACTIVITY_HISTORY),
						data_trackList,getResourcesInteger(R.integer.REQUEST_GROUP_ACTIVITY_HISTORY));
			}
		}
	}
}
