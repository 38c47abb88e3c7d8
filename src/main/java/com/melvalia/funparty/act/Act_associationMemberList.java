/*
 * Shows a group's members page by page, with the person described by the response's top-level
 * fields shown in a header row above the list. initView builds the list and the header, then
 * requests page 1 for the Intent's group_id. handleData appends each page's members, redraws the
 * header and attaches it once. ScrollListener asks for the next page when the list comes to rest
 * on its last row, guarded by isLoadingData and hasMoreData, which handleData resets and updates.
 * Tapping a member row or the header opens Act_associationmemberHomePage with that person's
 * user_id.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_associationMemberList;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AssociationMemberItem;
import com.melvalia.funparty.bean.Result_associationMemberList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 社团成员列表
 */
public class Act_associationMemberList extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost{

	/**
	 * These widgets sit inside ll_headview and are filled from the response's top-level fields,
	 * not from the member list.
	 */
	private TextView tv_name,tv_desc,tv_age;
	private ImageView iv_avatar,iv_sex;
	private LinearLayout ll_sexAge;
	/**
	 * 列表
	 */
	private ListView lv;
	/**
	 * 列表数据
	 */
	private List<AssociationMemberItem> array = 
			new ArrayList<AssociationMemberItem>();
	/**
	 * 列表适配器
	 */
	private Adapter_associationMemberList adapter;
	/**
	 * 图片异步加载器
	 */
	private AsyncImageLoader asyncImageLoader;
	private LinearLayout ll_headview;
	/**
	 * 会长id
	 */
	private String presidentID = "";
	/**
	 * 会长的手机号
	 */
	private String presidentMobile = "";
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_associationmemberlist);
		((TextView)findViewById(R.id.tv_title)).setText("社团成员列表");
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		asyncImageLoader = new AsyncImageLoader(mContext);
		lv = (ListView) findViewById(R.id.cnv_join);
		// presidentID and presidentMobile are handed to the adapter here and again on every
		// setData call in handleData.
		adapter = new Adapter_associationMemberList(mContext, array, lv,presidentID,presidentMobile);
		lv.setAdapter(adapter);
		// Inflated with no parent; it joins the list only after the first successful page, in
		// handleData.
		ll_headview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_headview_associationmemberlist, null);

		iv_avatar = (ImageView) ll_headview.findViewById(R.id.iv_pic);
		iv_sex = (ImageView) ll_headview.findViewById(R.id.iv_sex);
		tv_name = (TextView) ll_headview.findViewById(R.id.tv_name);
		tv_desc = (TextView) ll_headview.findViewById(R.id.tv_desc);
		tv_age = (TextView) ll_headview.findViewById(R.id.tv_old);
		ll_sexAge = (LinearLayout) ll_headview.findViewById(R.id.ll_sexAge);
		// Must run after the header is inflated, because setFonts looks up views inside
		// ll_headview.
		setFonts();
		// Marked as loading before the first request, so a scroll that comes to rest cannot start
		// page 2 while page 1 is still pending.
		isLoadingData = true;
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add((new BasicNameValuePair("group_id",getIntent().getStringExtra("group_id"))));
		data_trackList.add((new BasicNameValuePair("page",pageIndex+"")));
		mDataLoader_post.execute(mContext, 
				getResourcesString(R.string.PARAM_GROUP_MEMBER),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
				// Takes the index from the adapter's item id instead of the raw position, which
				// also counts the header row once it has been added.
				intent.putExtra("user_id", array.get((int) ((Adapter)parent.getAdapter()).getItemId(position)).getUser_id());
				startActivity(intent);
			}
		});
		lv.setOnScrollListener(new ScrollListener());
	}
	/**
	 * 当前页码
	 */
	private int pageIndex = 1;
	/**
	 * True while a page request is in flight. It is set before each request and cleared in
	 * handleData.
	 */
	private boolean isLoadingData = false;
	/**
	 * Cleared when a page returns anything other than 10 members. For example, pages of 10, 10 and
	 * 4 stop after page 3, while exactly 20 members take a third request that returns 0 and then
	 * stops.
	 */
	private boolean hasMoreData = true;
	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER)) {
			if (result != null) {
				final Result_associationMemberList bean = (Result_associationMemberList) result;
				if (bean.getStatus().equals("200")) {
					// Pages are appended, never replaced, so rows build up in request order.
					array.addAll(bean.getDatas().getMember());
					if (bean.getDatas().getMember().size() != 10) {//当返回的数不等于10时，已加载全部数据
						hasMoreData = false;
					}
					adapter.setData(array,presidentID,presidentMobile);
					String imageurl = new StringBuilder(
							String.valueOf(getResourcesString(R.string.URL_HOST_IMAGE)))
							.append(bean.getDatas().getFace_img())
							.toString();
					if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
						Glide.with(mContext)
	                     .load(imageurl)
	                     .into(iv_avatar);
					}
					// Any value other than "1", including an empty one, gets the female styling.
					if (bean.getDatas().getSex().equals("1")) {//男
						ll_sexAge.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
						iv_sex.setImageResource(R.drawable.icon_man_nobg);
					}else {//女
						ll_sexAge.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
						iv_sex.setImageResource(R.drawable.icon_woman_nobg);
					}
					tv_name.setText(bean.getDatas().getNickname());
					tv_desc.setText(bean.getDatas().getSignature());
					String agegroup = bean.getDatas().getAgegroup();
					// Age group codes 1 to 4 map to ranges; any other code leaves tv_age
					// unchanged.
					if (agegroup.equals("1")) {
						tv_age.setText("18~22");
					}else if (agegroup.equals("2")) {
						tv_age.setText("23~28");
					}else if (agegroup.equals("3")) {
						tv_age.setText("29~34");
					}else if (agegroup.equals("4")) {
						tv_age.setText("35~45");
					}
					ll_headview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent;
							intent = new Intent(mContext, Act_associationmemberHomePage.class);
							intent.putExtra("user_id", bean.getDatas().getUser_id());
							startActivity(intent);
						}
					});
					// The header is refreshed on every page but attached only once, since each
					// addHeaderView call would add another copy.
					if (lv.getHeaderViewsCount() == 0) {
						lv.addHeaderView(ll_headview);
					}		
				} else {
					pageIndex--;
				}
			} else {
				pageIndex--;
			}
			// Reset for every result, so a failed request does not stop further pages.
			isLoadingData = false;
		}
	}
	private void setFonts(){
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView)ll_headview.findViewById(R.id.tv_president_tag)).setTypeface(typeface_Y4);
		((TextView)ll_headview.findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
		((TextView)ll_headview.findViewById(R.id.tv_name)).setTypeface(typeface_Y4);
		((TextView)ll_headview.findViewById(R.id.tv_time)).setTypeface(typeface_Y4);
		((TextView)ll_headview.findViewById(R.id.tv_memeber_tag)).setTypeface(typeface_Y4);
	}
	/**
	 * 滚动监听，滚到底部时加载下一页
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// getCount includes the header row. With 10 members plus the header, the count is
				// 11, so this fires when position 10 is the last one visible.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& hasMoreData && !isLoadingData) {
					// The page number is advanced before the request is sent; handleData lowers it
					// again when the response is null or not "200".
					pageIndex++;
					isLoadingData = true;
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_associationMemberList.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add((new BasicNameValuePair("group_id",getIntent().getStringExtra("group_id"))));
					data_trackList.add((new BasicNameValuePair("page",pageIndex+"")));
					mDataLoader_post.execute(mContext, 
							getResourcesString(R.string.PARAM_GROUP_MEMBER),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER));
				}
				break;
			}
		}
		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}
}
