package com.melvalia.funparty.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_contactList;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Data_memberFriendsSearch;
import com.melvalia.funparty.bean.MemberFriendsapplylistitem;
import com.melvalia.funparty.bean.PinyinComparator;
import com.melvalia.funparty.bean.Result_memberFriendsApplylist;
import com.melvalia.funparty.bean.Result_memberFriendsSearch;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.sortlistview.CharacterParser;
import com.melvalia.funparty.sortlistview.SideBar;
import com.melvalia.funparty.sortlistview.SortAdapter;
import com.melvalia.funparty.sortlistview.SortModel;
import com.melvalia.funparty.util.StaticData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Friend list screen. It loads the friend list, sorts it by the pinyin of each nickname under an
 * A–Z/# side index, searches by keyword, and scans a code to send a friend request.
 */
public class Act_contactList extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,RongIM.UserInfoProvider{
	private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private int mType;
	private EditText et_search;
	public static ReceiverRefresh Refresh;
	private ReceiverRefresh mRefresh;
	private IntentFilter receiverFilter;
	private Adapter_contactList adapter;
	private ListView lv;
	private List<MemberFriendsapplylistitem> array=new ArrayList();
	private SortAdapter adapter1;
	private SideBar sideBar;
	private TextView dialog;
	private String[] sections={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
	private HashMap<String, Integer>mFirstLetters;
	private CharacterParser characterParser;
	private SharedPreferences sp_userInfo;
	private Typeface typeface_Y4;
	private String searchContent="";
	private boolean isInitMessageCount=false;
	@Override
	protected void initView() {
		setContentView(R.layout.act_contactlist);
		characterParser=CharacterParser.getInstance();
		typeface_Y4=Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		MyApplication.getInstace().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("好友通讯录");
		sideBar=(SideBar) findViewById(R.id.sidrbar);
		sideBar.setTypeFace(typeface_Y4);
		dialog=(TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		setBackClick(null);
		setFonts();
		sp_userInfo=getSP_userInfo();
		lv=(ListView) findViewById(R.id.lv);
		adapter=new Adapter_contactList(mContext, array, lv);
		lv.setAdapter(adapter);
		RongIM.setUserInfoProvider(this, false);
		et_search=(EditText) findViewById(R.id.et_searchPeople);
		// This adapter is set after the first one, so the list shows adapter1 and SourceDateList.
		// Click positions index into that list.
		adapter1=new SortAdapter(this, SourceDateList);
		lv.setAdapter(adapter1);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no entry starts with the touched letter, so the list is not scrolled.
				int position=adapter1.getPositionForSection(s.charAt(0));
				if(position!=-1){
					lv.setSelection(position);
				}
			}
		});
		findViewById(R.id.ll_newFriend).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivityWithoutParams(Act_friendRequestList.class, false);
				// Tells onResume to recount the unread badge once after returning from the request
				// list.
				isInitMessageCount=true;
			}
		});
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_LOADLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_LOADLIST));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
				intent.putExtra("user_id", SourceDateList.get(position).getId());
				startActivity(intent);
			}
		});
		findViewById(R.id.iv_capture).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(Act_contactList.this,CaptureActivity.class);
				startActivityForResult(openCameraIntent, 0);
			}});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean handled = false;  
		           // The user hit the search button on the keyboard  
		           if (actionId == 4||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {  
		        	   searchContent=et_search.getText().toString();
		        	   // An empty query sends nothing and shows a toast asking for a phone number
		        	   // or FunID.
		        	   if(!TextUtils.isEmpty(searchContent)){
		   				mDataLoader_post = new AsyncDataLoaderForPost();
		   				mDataLoader_post.setCallBack(Act_contactList.this);
		   				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		   				data_trackList.add(new BasicNameValuePair("search", searchContent));
		   				mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_SEARCH), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_SEARCH));
		        	   }else{
		        		   showToast("请输入手机号或FunID");
		        	   }
		        	   // The key action is consumed even when the query is empty.
		        	   handled = true;
		           }  
		           
		           return handled;
			}
			
		});
		intviewCount_message();
		mRefresh=new ReceiverRefresh();
		Refresh=mRefresh;
		receiverFilter = new IntentFilter(getResourcesString(R.string.BGReceiver_initview_messageCount_Act_contactlist));
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mRefresh, receiverFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRefresh);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isInitMessageCount){
			// Cleared before recounting so the badge is refreshed only once per visit to the
			// request list.
			isInitMessageCount=false;
			intviewCount_message();
		}
	}
	@Override
	public void handleData(Message msg, Object result, int type) {
		// Replies are told apart by their request code; a null result is ignored.
		if(type==getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_LOADLIST)&&result!=null){
			Result_memberFriendsApplylist bean=(Result_memberFriendsApplylist) result;
			if(bean.getStatus().equals("200")){
				array=bean.getDatas();
				adapter.setData(array);
				
				DBhelperManager_newList.getInstance(mContext).getAllData();
			
				// Removes only the first entry with this user id. The break also stops the loop
				// before the shifted indexes are read.
				for(int l=0;l<array.size();l++){
					if(array.get(l).getUser_id().equals("30709")){
						array.remove(l);
						break;
					}
				}
				
				for(int i=0;i<array.size();i++){
					String pinyin=getPingYin(array.get(i).getNickname());
					// Assumes every nickname has at least one non-blank character; an empty pinyin
					// makes substring(0, 1) throw.
					String Fpinyin=pinyin.substring(0, 1).toUpperCase();
					array.get(i).setPinYin(pinyin);
					array.get(i).setFirstPinYin(Fpinyin);
				}
				// Rebuilt from array and then sorted, so the side index and list order follow
				// PinyinComparator.
				SourceDateList=filledData();
				Collections.sort(SourceDateList, new PinyinComparator());
				adapter1.updateListView(SourceDateList);
			}
		}else if(type==getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_SEARCH)&&result!=null){
			Result_memberFriendsSearch bean=(Result_memberFriendsSearch) result;
			if(bean.getStatus().equals("200")){
				List<MemberFriendsapplylistitem> array_temp=new ArrayList<MemberFriendsapplylistitem>();
				for(int i=0;i<bean.getDatas().size();i++){
					Data_memberFriendsSearch data_memberFriendsSearch=bean.getDatas().get(i);
					MemberFriendsapplylistitem memberFriendsapplylistitem=new MemberFriendsapplylistitem();
					memberFriendsapplylistitem.setFace_img(data_memberFriendsSearch.getAvatar());
					memberFriendsapplylistitem.setNickname(data_memberFriendsSearch.getNickname());
					memberFriendsapplylistitem.setUser_id(data_memberFriendsSearch.getUser_id());
					memberFriendsapplylistitem.setMsg(data_memberFriendsSearch.getSignature());
					String pinyin=getPingYin(data_memberFriendsSearch.getNickname());
					String Fpinyin=pinyin.substring(0, 1).toUpperCase();
					memberFriendsapplylistitem.setPinYin(pinyin);
					memberFriendsapplylistitem.setFirstPinYin(Fpinyin);
					array_temp.add(memberFriendsapplylistitem);
				}
				// An empty search result keeps the previous array, so the list shows the earlier
				// contents again.
				if(array_temp.size()>0){
					array=array_temp;
				}
				SourceDateList.clear();
				SourceDateList=filledData();
				Collections.sort(SourceDateList, new PinyinComparator());
				adapter1.updateListView(SourceDateList);
			}
		}
	}
	@Override
	public UserInfo getUserInfo(String id) {
		// Returns null for every id.
		return null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
			// Only a scan result with text after a '?' is used. The text between the first and second '?'
			// becomes friend_id, e.g. "abc?123" gives "123".
			if(!TextUtils.isEmpty(result)&&result.contains("?")&&result.split("[?]").length>1){
				Intent intent = new Intent(mContext, Act_friendRequest.class);
				intent.putExtra("friend_id", result.split("[?]")[1]);
				startActivity(intent);
			}
        }
	}
	/**
	 * Converts each CJK character in U+4E00–U+9FA5 to lowercase toneless pinyin, with ü written as
	 * v. Every other character is copied as is, and the input is trimmed first. For example, "张a"
	 * becomes "zhanga".
	 */
	public static String getPingYin(String inputString) {
		  HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		  format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		  format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		  format.setVCharType(HanyuPinyinVCharType.WITH_V);

		  char[] input = inputString.trim().toCharArray();
		  String output = "";

		try {
			  for (char curchar : input) {
				if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
					  // For a character with several readings, only the first reading is used.
					  String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
					  output += temp[0];
				  }else{
					  output += java.lang.Character.toString(curchar);
				  }
			  }
		  } catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		  }
		  return output;
	}
	/**
	 * First letters A–Z (codes 65–90) sort before anything else. Two letter-initial entries are
	 * ordered by their full pinyin.
	 */
	private int sort(MemberFriendsapplylistitem lhs,MemberFriendsapplylistitem rhs){
		int lhs_ascii=(int) lhs.getFirstPinYin().toUpperCase().charAt(0);
		int rhs_ascii=(int) rhs.getFirstPinYin().toUpperCase().charAt(0);
		if(lhs_ascii>=65&&lhs_ascii<=90){
			if(rhs_ascii>=65&&rhs_ascii<=90){
				return lhs.getPinYin().compareTo(rhs.getPinYin());
			}else{
				return -1;
			}
		}else{
			return 1;
		}
		
	}
	private List<SortModel> SourceDateList=new ArrayList<SortModel>();
	private List<SortModel>filledData(){
		List<SortModel> mSortList=new ArrayList<SortModel>();
		
		for(int i=0;i<array.size();i++){
			SortModel sortModel=new SortModel();
			sortModel.setName(array.get(i).getNickname());
			sortModel.setImageUrl(array.get(i).getFace_img());
			sortModel.setId(array.get(i).getUser_id());
			// The sort letter comes from characterParser's spelling. Anything outside A–Z is filed
			// under "#", the last side-index section.
			String sortString=characterParser.getSelling(array.get(i).getNickname()).substring(0, 1).toUpperCase();
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	private void setFonts(){
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.et_searchPeople)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_newFriend_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.cv)).setTypeface(typeface_Y3);
	}
	/**
	 * The badge shows the total SYSTEM unread count minus the unread counts of targets "1", "3"
	 * and "4". For example, 10 total with 2, 0 and 3 on those targets gives 5.
	 */
	private void intviewCount_message(){
		int countMessage=0;
		if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM,"1")>0){
			countMessage+=RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM,"1");
		}
		if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM,"3")>0){
			countMessage+=RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM,"3");
		}
		if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM,"4")>0){
			countMessage+=RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM,"4");
		}
		
		// When the total SYSTEM unread count is 0, countMessage keeps only the sum of the three
		// target counts.
		if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM)>0){
			countMessage=RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM)-countMessage;
		}
		// Zero or a negative value hides the badge.
		if(countMessage>0){
			((TextView) findViewById(R.id.cv)).setText(countMessage+"");
			findViewById(R.id.cv).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.cv).setVisibility(View.GONE);
		}
	}
	private class ReceiverRefresh extends BroadcastReceiver {
		 
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the message-count action triggers a recount.
            if (getResourcesString(R.string.BGReceiver_initview_messageCount_Act_contactlist).equals(action)) {
            	intviewCount_message();
            } 
            
            
        }
	}
}
