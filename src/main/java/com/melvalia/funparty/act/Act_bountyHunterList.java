/*
 * Shows a paged, pull-to-refresh list of hunter activities fetched by POST for the current user,
 * and opens one of two detail screens depending on whether the tapped item belongs to that user.
 * requestData sends the current pageIndex, and handleData either replaces the list (page 1) or
 * appends to it (later pages). The scroll listener, onRefresh and onActivityResult change
 * pageIndex before calling requestData. The flags isLoadingData and hasMoreData, shared with the
 * callback, stop the scroll listener from asking for a new page while one is loading or after a
 * failed status.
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
import com.melvalia.funparty.adapters.Adapter_bountyHunterList;
import com.melvalia.funparty.bean.HunAct_searchNewIndex;
import com.melvalia.funparty.bean.Result_activity_hunterAct_hunActList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_bountyHunterList extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost, SwipeRefreshLayout.OnRefreshListener {
	private Adapter_bountyHunterList adapter;
	private ListView lv;
	/**
	 * This same list instance is handed to the adapter, and handleData changes it in place before
	 * calling adapter.setData.
	 */
	private List<HunAct_searchNewIndex> array = new ArrayList<HunAct_searchNewIndex>();
	private boolean isLoadingData = false;
	private boolean hasMoreData = true;
	/**
	 * Set by onRefresh so that a successful load stops the swipe spinner.
	 */
	private boolean isRefresh = false;
	/**
	 * Page numbers start at 1, and page 1 means the list is rebuilt instead of extended.
	 */
	private int pageIndex = 1;
	private SwipeRefreshLayout srl;
	private SharedPreferences sp_userInfo;

	@Override
	protected void initView() {
		setContentView(R.layout.act_bountyhunterlist);
		sp_userInfo = getSP_userInfo();
		setFonts();
		setBackClick(null);
		lv = (ListView) findViewById(R.id.lv);
		// An empty string is used as the user id when none is stored.
		adapter = new Adapter_bountyHunterList(mContext, array, sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		lv.setAdapter(adapter);
		srl = (SwipeRefreshLayout) findViewById(R.id.swipe_container1);
		srl.setOnRefreshListener(this);
		lv.setOnScrollListener(new ScrollListener());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A match between the item's user id and the stored user id opens the owner's
				// detail screen; both branches pass the same two ids.
				if(array.get(arg2).getUser_id().equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""))){
					intent = new Intent(mContext, Act_myBountyHunterDetail.class);
					intent.putExtra("hunter_act_id", array.get(arg2).getHunter_act_id());
					intent.putExtra("great_act_id", array.get(arg2).getGreat_act_id());
					startActivity(intent);
				}else{
					intent = new Intent(mContext, Act_bountyHunterDetail.class);
					intent.putExtra("hunter_act_id", array.get(arg2).getHunter_act_id());
					intent.putExtra("great_act_id", array.get(arg2).getGreat_act_id());
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, Act_releaseBountyHunter.class);
				// onActivityResult reacts only when the returned result code equals this same
				// number.
				startActivityForResult(intent, 123121);
			}
		});
		
		requestData();
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.iv_right)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_funTag_group)).setTypeface(typeface_Y4);
	}

	/**
	 * isLoadingData is set before sending so the scroll listener cannot request the same page
	 * twice. handleData clears it when any result of this request type arrives, null included.
	 */
	private void requestData() {
		isLoadingData = true;
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", sp_userInfo
				.getString(StaticData.SP_USERINFO_USERID, "")));
		params.add(new BasicNameValuePair("page", pageIndex + ""));
		mDataLoader_post.execute(mContext, getResourcesString(
				R.string.PARAM_ACTIVITY_HUNTERACT_HUNACTLIST), params,
				getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_HUNACTLIST));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The released screen must return this code with a "tag" extra: "noPackage" closes this
		// list, and "refresh" reloads from page 1.
		if (resultCode == 123121) {
			String tag = data.getStringExtra("tag");
			if (tag.equals("noPackage")) {
				finish();
			} else if(tag.equals("refresh")) {
				hasMoreData = true;
				pageIndex = 1;
				requestData();
			}
		}
	}
	
	@Override
	public void handleData(Message msg, Object result, int types) {
		// A null result of this request type goes to the else branch and is treated as a failed
		// load.
		if (types == getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_HUNACTLIST) && result != null) {
			Result_activity_hunterAct_hunActList bean = (Result_activity_hunterAct_hunActList) result;
			if (bean.getStatus().equals("200")) {
				// After three pages are loaded, a refresh clears all of them so that only the new
				// page 1 remains.
				if(pageIndex == 1)
					array.clear();
				if (isRefresh) {
					srl.setRefreshing(false);
				}
				array.addAll(bean.getDatas());
				adapter.setData(array);
				((TextView) findViewById(R.id.tv_funTag_group)).setText(array.size() + "个任务发布中");
			} else {
				// Any non-200 status stops further scroll loading until page 1 is loaded again.
				hasMoreData = false;
				srl.setRefreshing(false);
			}
			isLoadingData = false;
		} else if (types == getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_HUNACTLIST)) {
			// Rolling back lets the next scroll retry the same page: if loading page 3 fails,
			// pageIndex drops to 2, and the next idle scroll at the bottom asks for 3 again.
			if (pageIndex > 1)
				pageIndex--;
			srl.setRefreshing(false);
			isLoadingData = false;
		}
	}

	@Override
	public void onRefresh() {
		// The paging state is reset so that the next response replaces the list.
		isRefresh = true;
		hasMoreData = true;
		pageIndex = 1;
		requestData();
	}

	private final class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView paramAbsListView, int paramInt1,
				int paramInt2, int paramInt3) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// A new page is requested only when scrolling stops with the last row visible.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)
						&& !isLoadingData && hasMoreData) {
					pageIndex++;
					requestData();
				}
				break;
			default:
				break;
			}
		}
	}
}
