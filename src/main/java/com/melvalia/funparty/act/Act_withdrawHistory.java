/*
 * Lists the user's account records page by page. initView sends the page 1 request itself.
 * ScrollListener sends each later page when the list stops on its last row. Both post user_id and
 * page, and handleData appends each successful page. isloadingData allows only one request at a
 * time, and requestMoreData stops paging after a non-200 status. Nothing clears the list, so rows
 * only build up while the activity lives.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_withdrawHistory;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Datas_memberAccountDetail;
import com.melvalia.funparty.bean.Result_memberAccountDetail;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 历史提现列表
 */
public class Act_withdrawHistory extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost
{
	//历史提现列表
	private List<Datas_memberAccountDetail> array = new ArrayList<Datas_memberAccountDetail>();
	private SharedPreferences sp_userInfo;
	private ListView lv;
	private Adapter_withdrawHistory adapter;
	/**
	 * Starts false but is set true in initView before the first request is sent.
	 */
	private boolean isloadingData = false;
	/**
	 * Cleared for good by the first non-200 response; nothing sets it back.
	 */
	private boolean requestMoreData = true;
	private int pageInex = 1;
	
	@Override
	public void handleData(Message msg, Object result, int type)
	{
		if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_DETAIL))
		{
			if(result != null)
			{
				Result_memberAccountDetail bean = (Result_memberAccountDetail)result;
				
				if (bean.getStatus().equals("200"))
				{	
					// Appended without any check on the page, so each successful page adds its
					// rows after the previous ones.
					array.addAll(bean.getDatas());

					adapter.setData(array);
				}
				else
				{
					requestMoreData = false;
				}
				
				// Reset here, and for a null result below, so paging is not blocked.
				isloadingData = false;
			}
			else
			{
				// Steps back so the next scroll asks for the same page again. If page 1 fails, the
				// counter drops to 0 and the next scroll requests page 1.
				pageInex--;
				isloadingData = false;
			}
		}
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.act_withdrawhistory);
		((TextView)findViewById(R.id.tv_title)).setText("账户明细");
		
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		
		sp_userInfo = getSP_userInfo();
		
		lv = (ListView) findViewById(R.id.lv);
		adapter = new Adapter_withdrawHistory(mContext,array);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new ScrollListener());
		
		// Set before the request so the scroll listener cannot start page 2 before page 1 answers.
		isloadingData = true;
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("page",pageInex+""));
		
		mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_MEMBER_ACCOUNT_DETAIL),data_trackList,getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_DETAIL));
	}
	
	private void setFonts()
	{
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);//标题
	}
	
	/**
	 * 列表滑动监听器
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// 当滚动停止并且滚动到底部 的时候
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
			{
				// 如果已全部加载完或正在加载所有数据，便不再进行加载更多数据
				if (isloadingData || !requestMoreData)
				{
					return;
				}
				
				// Moved forward before the request is built, since the request reads pageInex.
				// handleData undoes this step if nothing comes back.
				pageInex++;
				isloadingData = true;
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_withdrawHistory.this);
				
				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
				data_trackList.add(new BasicNameValuePair("page",pageInex+""));
				
				mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_MEMBER_ACCOUNT_DETAIL),data_trackList,getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_DETAIL));
			}
		}
	}
}
