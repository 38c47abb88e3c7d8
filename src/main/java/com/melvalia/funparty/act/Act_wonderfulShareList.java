/*
 * Shows a paged list of shared posts for one group, with a strip of member avatars, and opens the
 * add-post screen from the title bar's right button. The first page loads in initView, and
 * ScrollListener asks for the next page when scrolling stops on the last row. The isloadingData
 * and requestMoreData flags, plus pageInex, are shared between the listener and handleData so that
 * only one page request runs at a time and paging ends once the server stops answering with status
 * 200. The handler is passed to the adapter and the avatar view, and it opens the picture viewer
 * when they post its message code.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_marrowList;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Datas_marrowList;
import com.melvalia.funparty.bean.Result_marrowList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.view.View_avatar_personalSetting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Act_wonderfulShareList extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private List<Datas_marrowList> array = new ArrayList<Datas_marrowList>();
	private ListView lv;

	private Adapter_marrowList adapter;

	private HorizontalScrollView hs;

	private String avatarlist = "";

	/**
	 * Reacts only to what == 787878. It opens Act_bigPicture with the whole raw JSON avatar string
	 * and uses msg.arg1 as the starting index.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 787878:
				Intent intent = new Intent(mContext, Act_bigPicture.class);
				intent.putExtra("imageUrl", avatarlist);
				intent.putExtra("selectIndex", msg.arg1);
				mContext.startActivity(intent);
				break;
			}
		};
	};

	/**
	 * True while a page request is running; the scroll listener will not start another one until
	 * handleData clears it.
	 */
	private boolean isloadingData = false;
	/**
	 * Becomes false after a reply with a status other than "200", which stops any further page
	 * requests.
	 */
	private boolean requestMoreData = true;

	private int pageInex = 1;

	private final class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Paging triggers only when the list comes to rest with its last item visible, not
			// during the scroll itself.
			if (scrollState == SCROLL_STATE_IDLE) {
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (!isloadingData && requestMoreData) {
						// The page number is raised before sending; handleData lowers it again if
						// the reply is null, so a failed page 2 resets to 1 and the next scroll
						// asks for page 2 again.
						pageInex++;
						isloadingData = true;
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_wonderfulShareList.this);

						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("group_id",
								getIntent().getStringExtra("group_id")));
						data_trackList.add(new BasicNameValuePair("page",
								pageInex + ""));

						mDataLoader_post
								.execute(
										mContext,
										getResourcesString(R.string.PARAM_ACTIVITY_MARROW_MARROWLIST),
										data_trackList,
										getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_MARROWLIST));
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.act_wonderfulsharelist);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		findViewById(R.id.iv_right).setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.lv);
		hs = (HorizontalScrollView) findViewById(R.id.hs);

		adapter = new Adapter_marrowList(mContext, array, lv, handler,
				getIntent().getStringExtra("presidentID"));

		lv.setAdapter(adapter);
		lv.setOnScrollListener(new ScrollListener());

		// Set before the first request so a scroll event cannot start a second request while page
		// 1 is loading.
		isloadingData = true;
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);

		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("group_id", getIntent()
				.getStringExtra("group_id")));
		data_trackList.add(new BasicNameValuePair("page", pageInex + ""));

		mDataLoader_post
				.execute(
						mContext,
						getResourcesString(R.string.PARAM_ACTIVITY_MARROW_MARROWLIST),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_MARROWLIST));
		((TextView) findViewById(R.id.tv_groupName)).setText(getIntent()
				.getStringExtra("group_name"));

		// The intent carries the avatars as a JSON array of strings. A parse error only prints,
		// and the strip shows whatever entries were read before the failure.
		avatarlist = getIntent().getStringExtra("group_avatars");
		List<String> array_avatars = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONArray(avatarlist);
			for (int i = 0; i < jsonArray.length(); i++) {
				array_avatars.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Empties the scroll view before adding the avatar view, since it can hold only one direct
		// child.
		hs.removeAllViews();
		View_avatar_personalSetting view_avatar_personalSetting = new View_avatar_personalSetting(
				mContext, array_avatars, 0, handler);
		hs.addView(view_avatar_personalSetting);
		
		setRight(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, Act_addWonderfulShare.class);
				intent.putExtra("group_id", getIntent().getStringExtra("group_id"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// For this request type the loader returns a parsed Result_marrowList, not raw text. Each
		// page with status "200" is appended to array, so the rows accumulate across pages.
		if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_MARROWLIST)
				&& result != null) {
			Result_marrowList bean = (Result_marrowList) result;
			if (bean.getStatus().equals("200")) {
				array.addAll(bean.getDatas());
				adapter.setData(array);
			} else {
				requestMoreData = false;
			}
			// Cleared in both branches; a null result clears it below.
			isloadingData = false;
		} else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_MARROWLIST)) {
			pageInex--;
			isloadingData = false;
		}
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_groupName)).setTypeface(typeface_Y4);
	}
}
