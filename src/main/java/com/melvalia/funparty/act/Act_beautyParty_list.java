/*
 * Lists parties page by page in a swipe-to-refresh ListView. The first page loads in initView.
 * Scrolling to the last row loads the next page, and a swipe starts again from page 1. pageIndex,
 * isLoadingData, hasMoreData and isRefresh are shared by the scroll listener, onRefresh and
 * handleData, which together make sure only one page request runs at a time. Tapping a row opens
 * the sponsor detail for the party's creator and the sign-up detail for anyone else. The
 * right-hand button goes through LoginOnClickListener to the release screen.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_beautyParty_list;
import com.melvalia.funparty.bean.NormalAct_searchNewIndex;
import com.melvalia.funparty.bean.Result_activity_normal_actList;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_beautyParty_list extends Act_base implements View.OnClickListener,
		AsyncDataLoaderForPost.ICallBackDataPost, LoginOnClickListener.LoginListener ,SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Set when a page request is sent and cleared when its reply is handled, so the scroll
	 * listener cannot start a second request while one is running.
	 */
	private boolean isLoadingData = false;
	/**
	 * Turned off by any non-"200" list reply and turned on again only by onRefresh.
	 */
	private boolean hasMoreData = true;
	private boolean isRefresh = false;
	private ListView lv;
	private SwipeRefreshLayout srl;
	private Adapter_beautyParty_list adapter;
	/**
	 * Counts from 1. Page 1 replaces the list and later pages append to it.
	 */
	private int pageIndex = 1;
	private List<NormalAct_searchNewIndex> array = new ArrayList<NormalAct_searchNewIndex>();


	@Override
	protected void initView() {
		setContentView(R.layout.act_beautypartylist);
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		((TextView) findViewById(R.id.tv_title)).setText("同城组局派对");
		setFonts();
		lv = (ListView) findViewById(R.id.lv);
		adapter = new Adapter_beautyParty_list(mContext, array,sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		lv.setAdapter(adapter);
		srl = (SwipeRefreshLayout) findViewById(R.id.swipe_container1);
		srl.setOnRefreshListener(this);
		lv.setOnScrollListener(new ScrollListener());
		// Tag 1324 is matched in LoginClickListener, which opens the release screen.
		this.findViewById(R.id.right).setOnClickListener(
				new LoginOnClickListener(this, this, 1324));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is used straight as an index into array, which the adapter was
				// given to display.
				NormalAct_searchNewIndex bean = array.get(position);
				// The creator sees the sponsor view, everyone else the sign-up view
				if(bean.getCreate_user_id().equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""))){
					intent = new Intent(mContext, Act_beautyPartyDeatail_sponsor.class);
					intent.putExtra("act_id", bean.getAct_id());
					startActivity(intent);
				}else{
					intent = new Intent(mContext, Act_beautyPartyDeatail_signUpUser.class);
					intent.putExtra("act_id", bean.getAct_id());
					startActivity(intent);
				}
				
			}
		});
		request_activity_normal_actList();
	}


	private void setFonts() {
		((TextView) findViewById(R.id.tv_funTag_group)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.iv_right)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}


	private SharedPreferences sp_userInfo;
	/**
	 * Sends the stored user id and the current pageIndex as a decimal string; the reply is handled
	 * in handleData.
	 */
	private void request_activity_normal_actList() {
		isLoadingData = true;
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
        data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("page", pageIndex+""));
		mDataLoader_post
				.execute(
						mContext,
						getResourcesString(R.string.PARAM_ACTIVITY_NORMAL_ACTLIST),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_ACTLIST));
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			break;
		}
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// This block also runs when result is null. A failed page request steps pageIndex back, so
		// if page 3 fails, pageIndex returns to 2 and the next scroll to the bottom asks for page
		// 3 again.
		if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_ACTLIST)) {
			isLoadingData=false;
			if(result==null && pageIndex>1)
				pageIndex--;
			if(isRefresh){
				isRefresh=false;
				srl.setRefreshing(false);
			}
		}
		if (result != null
				&& type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_ACTLIST)) {
			Result_activity_normal_actList bean = (Result_activity_normal_actList) result;
			if (bean.getStatus().equals("200")) {
				// Clearing only for page 1 means a refresh replaces the rows, while later pages
				// are added below them.
				if(pageIndex==1)
					array.clear();
				array.addAll(bean.getDatas());
				adapter.setData(array);
			} else {
				// Any non-"200" status is taken as the end of the data, so scrolling stops loading
				// pages until the next refresh.
				hasMoreData=false;
			}
		}
	}
	
	private final class ScrollListener implements AbsListView.OnScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Checks only when scrolling stops. With 20 rows, a last visible position of 19
			// requests the next page if no request is running and more data is expected.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				int position = view.getLastVisiblePosition();
				if (position == (view.getCount() - 1) && !isLoadingData
						&& hasMoreData) {
					pageIndex++;
					request_activity_normal_actList();
				}
			}
		}
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}


	@Override
	public void LoginClickListener(int tag) {
		switch(tag){
		case 1324:
			 toActivityWithoutParams(Act_beautyParty_release.class,false);
			break;
		}
	}

	@Override
	public void onRefresh() {
		isRefresh=true;
		pageIndex=1;
		hasMoreData=true;
		request_activity_normal_actList();
	}
}
