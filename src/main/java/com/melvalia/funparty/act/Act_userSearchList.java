/*
 * Shows a paged list of nearby users returned by a POST search, filtered by sex, age group and
 * hobby. initView builds the list and sends the first request. After that, a pull-to-refresh,
 * stopping at the bottom of the list, or new filters returned from Act_search each set pageIndex
 * and the flags and then call requestData. Every response is handled in handleData. isLoadingData
 * keeps a second page load from starting while one is pending, and hasMoreData stops paging after
 * a non-200 status.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_users_search;
import com.melvalia.funparty.bean.Datas_member_users_search;
import com.melvalia.funparty.bean.Result_member_users_search;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 范围查询
 */
public class Act_userSearchList extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		View.OnClickListener
{
	private ListView lv;
	private List<Datas_member_users_search> array_userSearch = new ArrayList<Datas_member_users_search>();
	private Adapter_users_search adapter_userSearch;
	/**
	 * One-based page number sent as "page". It goes up before each bottom-of-list request and back
	 * down when that request returns nothing.
	 */
	private int pageIndex = 1;
	/**
	 * Starts true because initView sends a request at once, so scrolling cannot add a second one
	 * before the first answers.
	 */
	private boolean isLoadingData = true;
	private boolean hasMoreData = true;
	private SwipeRefreshLayout mrl;
	/**
	 * Set by onRefresh and not reset in this class, so after the first pull every later response
	 * also calls setRefreshing(false).
	 */
	private boolean isRefresh = false;
	private SharedPreferences sp_userInfo;
	/**
	 * The three filters stay empty strings until Act_search returns values through
	 * onActivityResult.
	 */
	private String param_sex = "";
	private String param_agegroup = "";
	private String param_hobby = "";

	@Override
	public void handleData(Message msg, Object result, int type)
	{
		// 刷新完成
		if (isRefresh)
			mrl.setRefreshing(false);
		//刷新周围用户
		if(result != null)
		{
			// Only the search request type is handled; a response of another type leaves
			// isLoadingData as it was.
			if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_SEARCH))
			{
				Result_member_users_search bean = (Result_member_users_search) result;
				
				// 200 获取成功
				if (bean.getStatus().equals("200"))
				{
					// Page 1 comes from the first load, a refresh or new filters. The old users
					// are dropped only here, once the new data has arrived, so the previous list
					// stays visible while the request is pending.
					if (pageIndex == 1)
						array_userSearch.clear();

					array_userSearch.addAll(bean.getDatas());
					// Re-hands the same list to the adapter so that the appended or replaced rows
					// are drawn.
					adapter_userSearch.setData(array_userSearch);
				} else
					hasMoreData = false;

				// Cleared after any response for this request, success, failure or null, so
				// scrolling to the bottom may load again unless hasMoreData is false.
				isLoadingData = false;
			}
		} else
		{
			// A failed request asks for the same page again on the next scroll.
			if (pageIndex > 1)
				pageIndex--;
			isLoadingData = false;
		}
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.act_usersearchlist);
		
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		setFonts();
		((TextView) findViewById(R.id.tv_title)).setText("附近FUN玩家");

		mrl = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mrl.setOnRefreshListener(this);

		lv = (ListView) findViewById(R.id.lv);
		// 用户列表数据
		adapter_userSearch = new Adapter_users_search(mContext, array_userSearch,handler);
		// The adapter and scroll listener are attached before requestData, so the first response
		// has an adapter to fill.
		lv.setAdapter(adapter_userSearch);
		lv.setOnScrollListener(this);
		
		findViewById(R.id.tv_searchMore).setOnClickListener(this);
		
		requestData();
	}
	
	private void setFonts()
	{
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nearbyPeople)).setTypeface(typeface_Y4);
	}

	/**
	 * 请求当前页的用户搜索数据
	 */
	private void requestData()
	{
		// A new loader is built for each request, and it reads pageIndex and the filter fields at
		// this moment, so callers must set them before calling.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(true);

		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		// Falls back to an empty user id if none is stored in shared preferences.
		data_trackList1.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList1.add(new BasicNameValuePair("page", ""+ pageIndex));
		data_trackList1.add(new BasicNameValuePair("sex", param_sex));
		data_trackList1.add(new BasicNameValuePair("agegroup", param_agegroup));
		data_trackList1.add(new BasicNameValuePair("hobby", param_hobby));
		// Asks for 10 users per page.
		data_trackList1.add(new BasicNameValuePair("count", "10"));

		mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_MEMBER_USERS_SEARCH),data_trackList1,
				getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_SEARCH));
	}

	// 刷新
	@Override
	public void onRefresh()
	{
		// 标记正在加载
		isLoadingData = true;
		// 页码为1
		pageIndex = 1;

		isRefresh = true;

		// Re-enables paging after a refresh, even if an earlier page had ended it with a non-200
		// status.
		hasMoreData = true;

		requestData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
	{

	}

	/**
	 * Loads the next page only when scrolling stops on the last row. For example, with 10 rows,
	 * getCount is 10 and the last visible position must be 9.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 当滚动停止并且滚动到底部 的时候
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1)
		{
			// 如果已全部加载完所有数据或正在加载，便不再进行加载更多数据
			if (isLoadingData || !hasMoreData)
				return;

			// 页码加1
			pageIndex++;
			// Set before the request so that another idle event at the bottom returns early until
			// handleData clears it.
			isLoadingData = true;
			requestData();
		}
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.tv_searchMore:
				intent = new Intent(mContext,Act_search.class);//跳转到范围搜索界面
				// 3636 is used as the request code for the filter screen.
				startActivityForResult(intent, 3636);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the returned result code is 3636. The new filters then replace the old
		// ones and the list restarts at page 1; rows are replaced when that page arrives.
		if(resultCode == 3636)
		{
			//获取到筛选界面返回的数据
			param_sex = data.getStringExtra("param_sex");
			param_agegroup = data.getStringExtra("param_age");
			param_hobby = data.getStringExtra("param_hobby");
			
			pageIndex = 1;
			isLoadingData = true;
			hasMoreData = true;
		
			requestData();
		}
	}
}
