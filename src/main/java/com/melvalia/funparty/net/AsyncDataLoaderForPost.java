/*
 * Runs one server request away from the UI thread and returns its parsed result to a registered
 * callback. The caller executes the task with a Context, a request key string, a list of
 * name/value pairs and an optional integer tag. The task appends shared device and version fields,
 * picks the endpoint and CommonImpl method whose string resource equals the key, and returns that
 * method's object. publishProgress hops to the UI thread to show a loading dialog, and
 * onPostExecute dismisses it and hands a shared Message status, the result and the tag to the
 * callback. Set the callback and waiting flag before calling execute, because only the UI-thread
 * steps of the run read them.
 */
package com.melvalia.funparty.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melvalia.funparty.R;
import com.melvalia.funparty.dialog.ProgressDialog_loading;
import com.melvalia.funparty.util.StaticData;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A one-shot AsyncTask: Android lets each instance be executed once, so every request needs a new
 * loader. The input is the varargs Object array. The progress step carries no values and only
 * triggers the dialog. The result is whatever object the matching CommonImpl method returns, or
 * null.
 */
public class AsyncDataLoaderForPost extends AsyncTask<Object, Void, Object> {

	/**
	 * Default status: msg is created with what equal to 0, so the callback sees this value
	 * whenever no exception was caught during dispatch.
	 */
	public static final int MESSAGECODE = 0; // 消息
	/**
	 * Written into msg.what when the dispatch step throws; msg.obj then holds the caught
	 * exception.
	 */
	public static final int EXCEPTION = 1; // 异常

	/**
	 * Assigned from params[0] in doInBackground. Every resource lookup, the preferences read, the
	 * dialog and the toast go through it, so the resource helpers below only work after that
	 * assignment.
	 */
	private Context mContext;
	/**
	 * Request key that is compared against string resources to choose the endpoint; it also serves
	 * as the log tag for the result.
	 */
	private String urlFlag;
	/**
	 * The caller's own list from params[2]; the common fields are appended to it in place rather
	 * than to a copy.
	 */
	private List<NameValuePair> paramsList = null;

	/**
	 * Caller tag from params[3], passed back unchanged to the callback; it stays 0 when fewer than
	 * four arguments are given to execute.
	 */
	private int type;
	/**
	 * Read on the UI thread both when the dialog is created and when it is dismissed.
	 */
	private boolean showWaitingFlag = true; // 是否显示等待框
	private String showMessage = "";
	/**
	 * One Message per task, created directly here. doInBackground writes the failure details into
	 * it, and onPostExecute passes the same instance to the callback.
	 */
	private Message msg = new Message();
	/**
	 * Receives the outcome in onPostExecute; when it is left null, nothing receives the result and
	 * only the null-result toast remains.
	 */
	private ICallBackDataPost callBack = null;
	/**
	 * Created in onProgressUpdate only when waiting is enabled and the activity is not finishing,
	 * so it can still be null at the end; onPostExecute checks for that.
	 */
	private ProgressDialog_loading loadingDialog;

	/**
	 * Runs on a worker thread. The arguments are positional: Context, request key, modifiable
	 * NameValuePair list, and a tag whose toString parses as an int. The length checks make the
	 * key, list and tag optional in form, but the context, list and key are all used
	 * unconditionally further down.
	 */
	@Override
	protected Object doInBackground(Object... params) {

		// Stays null when no branch matches the key or when the chosen call throws; onPostExecute
		// treats null as a network failure.
		Object set = null;

		// A null varargs array skips the unpacking, but mContext and paramsList are used right
		// after it, so the first three arguments are effectively required.
		if (params != null) {
			mContext = (Context) params[0];
			if (params.length >= 2)
				urlFlag = (String) params[1];
			if (params.length >= 3)
				paramsList = (List) params[2];
			// Going through toString lets the tag arrive as an Integer or as a numeric String. For
			// example, Integer 7 becomes "7" and then 7. A non-numeric value throws here, outside
			// the try block below, so msg does not record it.
			if (params.length >= 4)
				type = Integer.parseInt(params[3].toString());
		}
		// Triggers onProgressUpdate on the UI thread, where the loading dialog is shown; this
		// happens before the network work, so the dialog reference exists by the time
		// onPostExecute runs.
		publishProgress();

		// Shared instance whose methods each receive the built URL, the context and the pair list;
		// the method chosen for a key decides what kind of object comes back.
		CommonImpl commonImpl = CommonImpl.getInstance();

		// The common fields are appended after the caller's pairs and before the try block, so the
		// third argument must be a modifiable list. A list reused for a later request would carry
		// these pairs along as well.
		paramsList.add(new BasicNameValuePair("ttt", "zl"));
		SharedPreferences sp_userInfo = mContext.getSharedPreferences(
				StaticData.SP_USERINFO, Context.MODE_PRIVATE);
		// The version code comes from the user-info preferences and falls back to "0" when it was
		// never stored.
		paramsList.add(new BasicNameValuePair("v", sp_userInfo.getString(
				StaticData.SP_VERSIONCODE, "0")));
		// Millisecond timestamp of this request, turned into text by string concatenation.
		paramsList.add(new BasicNameValuePair("t", System.currentTimeMillis()
				+ ""));
		// Terminal label made from the OS release and the device model; for example, release 9
		// gives "Android-9-" followed by the model name.
		paramsList.add(new BasicNameValuePair("termcode", "Android-"
				+ android.os.Build.VERSION.RELEASE + "-"
				+ android.os.Build.MODEL));
		// Device identifier from the same preferences, or an empty string if it was never stored.
		paramsList.add(new BasicNameValuePair("imei", sp_userInfo.getString(
				StaticData.SP_IMEI, "")));
		// Only the dispatch sits inside the try. Any exception there, including a null key failing
		// on equals, is recorded in msg instead of ending the task.
		try {
			Log.e("aa", "urlFlag:-------------" + urlFlag);
			// Branches are tested top to bottom and the first resource string equal to the flag
			// wins, so the key must match the resource text exactly, including case. Unless noted
			// otherwise, the URL is the shared host resource followed by the endpoint resource.
			if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_LOGIN))) {
				// getString is the generic path that most actions use; keys needing their own
				// handling call the other CommonImpl methods further down.
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_LOGIN), mContext,
						paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_SENDMESSAGE))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_SENDMESSAGE), mContext,
						paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_LOGIN_SIGNUP1))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_LOGIN_SIGNUP1),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_LOGIN_SIGNUP3))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_LOGIN_SIGNUP3),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MODIFY_FINDPASSWORD))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MODIFY_FINDPASSWORD),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MODIFY_SENDMESSAGE))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MODIFY_SENDMESSAGE),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_SEARCH_INDEX))) {
				// Search index has its own CommonImpl method, so the callback receives that
				// method's result type rather than the generic getString value.
				set = commonImpl.getSearchIndex(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_SEARCH_INDEX), mContext,
						paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_DETAIL_INDEX))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_DETAIL_INDEX),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_SEARCH_INDEX))) {
				// Group search likewise uses a dedicated method; callers must cast the result
				// according to the key they sent.
				set = commonImpl
						.getGroupSearchIndex(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_GROUP_SEARCH_INDEX),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_INDEX))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_INDEX),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MARROW_ADDCOMMENT))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MARROW_ADDCOMMENT),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_COMMENT_ADD))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_COMMENT_ADD),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_MODIFY_INDEX))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_MODIFY_INDEX),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_DETAIL_INDEX))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_GROUP_DETAIL_INDEX),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_INDEX))) {
				// Member group list goes through its own CommonImpl method, paired with the member
				// group endpoint.
				set = commonImpl
						.getMemberGourpIndex(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_GROUP_INDEX),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ACTIVITY_INDEX))) {
				set = commonImpl
						.getMemberActivity(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_ACTIVITY_INDEX),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_LOGIN_SIGNUP2))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_LOGIN_SIGNUP2),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_MEMBER_COLLECT))) {
				set = commonImpl
						.getEventMemberCollect(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_MEMBER_COLLECT),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_CREATE))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_CREATE),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_RONGCLOUD_AUTH_TOKEN))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_RONGCLOUD_AUTH_TOKEN),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_MEMBER))) {
				set = commonImpl.getGroupMember(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_MEMBER),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_FRIENDS_ADDTOFRIENDS))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_FRIENDS_ADDTOFRIENDS),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_FRIENDS_APPLYLIST))) {
				// The apply list and the load list below hit different endpoints but share
				// getMemberFriendsApplyList, so both results come back in the same form.
				set = commonImpl
						.getMemberFriendsApplyList(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_FRIENDS_APPLYLIST),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_FRIENDS_AGREE))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_FRIENDS_AGREE),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_FRIENDS_LOADLIST))) {
				set = commonImpl
						.getMemberFriendsApplyList(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_FRIENDS_LOADLIST),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_FEEDBACK_ADD))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_FEEDBACK_ADD),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ACTIVITY_HISTORY))) {
				set = commonImpl
						.getMemberActivityHistory(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_ACTIVITY_HISTORY),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_ACTIVITY))) {
				set = commonImpl.getGroupActivity(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_ACTIVITY),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_ACTIVITY))) {
				set = commonImpl.getGroupActivity(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_ACTIVITY),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_ACTIVITY_HISTORY))) {
				// Group activity history reuses getGroupActivity with its own endpoint, so its
				// result has the same shape as the current group activity list.
				set = commonImpl
						.getGroupActivity(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_GROUP_ACTIVITY_HISTORY),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_MARROW_MARROWLIST))) {
				set = commonImpl
						.getActivityMarrowMarrowList(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_MARROW_MARROWLIST),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_MARROW_SHOW))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_ACTIVITY_MARROW_SHOW),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_ACTIVITY_MARROW_ZAMBIA))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_ACTIVITY_MARROW_ZAMBIA),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ACCOUNT_TOTAL))) {
				set = commonImpl
						.getMemberAccountTotal(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_ACCOUNT_TOTAL),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_ACCOUNT_WITHDRAWALS))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_ACCOUNT_WITHDRAWALS),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ACCOUNT_DETAIL))) {
				set = commonImpl
						.getMemberAccountDetail(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_ACCOUNT_DETAIL),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_MEMBER))) {
				set = commonImpl.getActivityMember(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_ACTIVITY_MEMBER),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_SIGNIN_WX))) {
				set = commonImpl.getMemberSigninWX(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_SIGNIN_WX),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_MODIFY_WXBIND))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_MODIFY_WXBIND),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_BIND_WX))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_BIND_WX),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_ORDER_BUILDORDER))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_ORDER_BUILDORDER),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_CATEGORY_INDEX_SEARCH))) {
				set = commonImpl
						.getCategoryIndexSearch(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_CATEGORY_INDEX_SEARCH),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_CREATE))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_ACTIVITY_CREATE),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_INDEX_ITEMS))) {
				set = commonImpl.getGroupIndexItems(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_INDEX_ITEMS),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_VALIDATE))) {
				set = commonImpl.getString(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_GROUP_VALIDATE),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_ADDGROUP))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_GROUP_ADDGROUP),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_QUITGROUP))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_GROUP_QUITGROUP),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_FRIENDS_DELFRIENDS))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_FRIENDS_DELFRIENDS),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_REPORT))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_GROUP_REPORT),
						mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_FRIENDS_REPORT))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_FRIENDS_REPORT),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_MODIFY))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_MODIFY),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_SETADMIN))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_GROUP_SETADMIN),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_DELADMIN))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_GROUP_DELADMIN),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_GAG_ADD))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_GROUP_GAG_ADD),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_GROUP_DETAIL_RECENTACT))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_GROUP_DETAIL_RECENTACT),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_ACTIVITY_MEMBER_FEEDBACK))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_ACTIVITY_MEMBER_FEEDBACK),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_WX_PAY_UNIFIEDORDER))) {
				// Unlike most branches, this one adds no host prefix: the endpoint resource is
				// used as the whole URL.
				set = commonImpl.getString(
						getresouceString(R.string.URL_WEIXIN_PAY_UNIFIEDORDER),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_COUPON))) {
				set = commonImpl.getMemberCoupon(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_COUPON),
						mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_FRIENDS_SEARCH))) {
				set = commonImpl
						.getMemberFriendsSearch(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_FRIENDS_SEARCH),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_PARTY_DETAIL))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_PARTY_DETAIL),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_COUPON_USER_AVI_ORDER))) {
				set = commonImpl
						.getMemberCouponUserAviOrder(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_COUPON_USER_AVI_ORDER),
								mContext, paramsList);
			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_COUPON_USER_AVI_LIST))) {
				// The available coupon list shares getMemberCoupon with the plain coupon key; only
				// the endpoint differs.
				set = commonImpl
						.getMemberCoupon(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_COUPON_USER_AVI_LIST),
								mContext, paramsList);
			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_GROUP_AGREE))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_GROUP_AGREE),
						mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_MARROW_ADDCOMMENT))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_MARROW_ADDCOMMENT),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_COUPON_COUPON_URL))) {
				set = commonImpl
						.getMemberCouponCouponUrl(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_COUPON_COUPON_URL),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_SIGNIN))) {
				// Sign-in builds its URL from a separate host resource plus the value of the pair
				// at index 3. The common fields were appended after the caller's pairs, so index 3
				// is the caller's fourth pair when at least four were supplied. With only two
				// caller pairs, for example, index 3 would be the version pair. The full list is
				// still passed along.
				set = commonImpl
						.getString(
								getresouceString(R.string.URL_HOST1_SIGN)
										+ (paramsList.get(3).getValue()),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_COUPON_GETCOUNT))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_COUPON_GETCOUNT),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_VERSION))) {
				set = commonImpl
						.getMemberVersion(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_VERSION),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_GROUP_CLOSEMESSAGE))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_GROUP_CLOSEMESSAGE),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_GROUP_OPENMESSAGE))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_GROUP_OPENMESSGE),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext.getResources().getString(
							R.string.PARAM_MEMBER_SIGNIN_CODE_CHECK))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_SIGNIN_CODE_CHECK),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ADMIN_ALI_GETTOKEN))) {
				// The token request also skips the host prefix, using its endpoint resource as the
				// full URL together with a dedicated CommonImpl method.
				set = commonImpl.getAliToken(
						getresouceString(R.string.URL_ALI_GETTOKEN), mContext,
						paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_USERS_RANK))) {
				set = commonImpl.getMemberUsersRank(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_USERS_RANK),
						mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX))) {
				set = commonImpl.getActivitySearchNewIndex(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_SEARCH_NEWINDEX),
						mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_MEMBER_ORDER_ORDERLIST))) {
				set = commonImpl
						.getMemberOrderOrderlist(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_ORDER_ORDERLIST),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_DETAIL_NEWINDEX))) {
				set = commonImpl.getActivityDetailNewIndex(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_DETAIL_NEWINDEX),
						mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_ORDER_BUILDORDERGREATEST))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_ORDER_BUILDORDERGREATEST),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_MEMBER_NEWACTZAMBIA))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_MEMBER_NEWACTZAMBIA),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_COMMENT_ADD))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_COMMENT_ADD),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_MEMBER_NEWACTCOLLECT))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_MEMBER_NEWACTCOLLECT),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_MARROW_SEARCH))) {
				set = commonImpl.getActivityMarrowSearch(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_MARROW_SEARCH),
						mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_USERS_SEARCH))) {
				set = commonImpl.getMemberUsersSearch(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_USERS_SEARCH),
						mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_ACTIVITY_SENDINVITEMSG))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_ACTIVITY_SENDINVITEMSG),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_INDEX_GETUSERINFO))) {
				set = commonImpl
						.getMemberIndexGetUserInfo(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_INDEX_GETUSERINFO),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX_A))) {
				// Keys A through D all target the same search endpoint as the plain search key and
				// share getActivitySearchNewIndex_A, so what tells them apart on the server is
				// only the pairs the caller supplies.
				set = commonImpl
						.getActivitySearchNewIndex_A(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_SEARCH_NEWINDEX),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ACTIVITY_TOUSE))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_ACTIVITY_TOUSE),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ORDER_REFUSE))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_MEMBER_ORDER_REFUSE),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX_B))) {
				set = commonImpl
						.getActivitySearchNewIndex_A(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_SEARCH_NEWINDEX),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX_C))) {
				set = commonImpl
						.getActivitySearchNewIndex_A(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_SEARCH_NEWINDEX),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX_D))) {
				set = commonImpl
						.getActivitySearchNewIndex_A(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_SEARCH_NEWINDEX),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_MEMBER_GREATACTUSERS))) {
				set = commonImpl
						.getActivityMemberGreateActUsers(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_MEMBER_GREATACTUSERS),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_FRIENDS_NEWACTAGREE))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_FRIENDS_NEWACTAGREE),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_WXPAY_ACTIONPAYS))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_WXPAY_ACTIONPAYS),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_HUNTERACT_HUNACTLIST))) {
				set = commonImpl
						.getActivityHunterActHunActList(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_HUNTERACT_HUNACTLIST),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_HUNTERACT_DETAIL))) {
				set = commonImpl
						.getActivityHunterActDetail(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_HUNTERACT_DETAIL),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_HUNTERACT_JOINANDREFRESH))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_HUNTERACT_JOINANDREFRESH),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_HUNTERACT_CREATHUNACT))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_HUNTERACT_CREATHUNACT),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_HUNTERACT_MYHUNACT))) {
				set = commonImpl
						.getActivityHunterActMyHunAct(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_HUNTERACT_MYHUNACT),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_HUNTERACT_AGREE))) {
				set = commonImpl.getString(
						getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_HUNTERACT_AGREE),
						mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_DETAIL_NEWINDEX_COUPLESPACKGE))) {
				// Uses the same search endpoint as the branches above, but with its own CommonImpl
				// method, so the returned object differs from that of keys A to D.
				set = commonImpl
						.getActivitySearchNewIndex_couplesPackage(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_SEARCH_NEWINDEX),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_MEMBER_ACTIVITY_DEL))) {
				set = commonImpl.getString(getresouceStringURL_HOST()
						+ getresouceString(R.string.URL_MEMBER_ACTIVITY_DEL),
						mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_USERS_USERPROTOCOL))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_USERS_USERPROTOCOL),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_NORMAL_DETAIL))) {
				// Normal-activity keys pair their detail, list and join-list endpoints with
				// dedicated methods, while creating, ordering, sign-in and the callback endpoint
				// go through getString.
				set = commonImpl
						.getActivity_normal_detail(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_NORMAL_DETAIL),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_NORMAL_ACTLIST))) {
				set = commonImpl
						.getActivity_normal_actList(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_NORMAL_ACTLIST),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_CREATE_NORMALINDEX))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_CREATE_NORMALINDEX),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(R.string.PARAM_ACTIVITY_NORMAL_JOINLIST))) {
				set = commonImpl
						.getActivity_normal_joinlist(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_NORMAL_JOINLIST),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_MEMBER_ORDER_BUILDORDERNORMAL))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_MEMBER_ORDER_BUILDORDERNORMAL),
								mContext, paramsList);

			} else if (urlFlag.equals(mContext.getResources().getString(
					R.string.PARAM_ACTIVITY_NORMAL_SIGININ))) {
				set = commonImpl
						.getString(getresouceStringURL_HOST()
								+ getresouceString(R.string.URL_ACTIVITY_NORMAL_SIGININ),
								mContext, paramsList);

			} else if (urlFlag
					.equals(mContext
							.getResources()
							.getString(
									R.string.PARAM_ACTIVITY_NORMAL_DETAIL_CALLBACK))) {
				set = commonImpl
						.getString(
								getresouceStringURL_HOST()
										+ getresouceString(R.string.URL_ACTIVITY_NORMAL_DETAIL_CALLBACK),
								mContext, paramsList);

			}
			// Reached whether a branch matched or not; concatenating with an empty string prints
			// "null" when nothing matched instead of failing.
			Log.e(urlFlag, set + "");

		} catch (Exception e) {
			e.printStackTrace();
			// Failure is reported by changing the shared Message. Because the assignment is the
			// last step of each branch, a throw inside the call leaves set null, so the callback
			// gets EXCEPTION, a null result, and the exception in msg.obj.
			msg.what = EXCEPTION;
			msg.obj = e;
		}
		// AsyncTask hands this value to onPostExecute on the UI thread.
		return set;
	}

	/**
	 * Runs on the UI thread after doInBackground returns, but not after a cancellation. The dialog
	 * is closed first, then the callback receives the status, result and tag. Only afterwards does
	 * a null result add the toast, so the callback also runs on failure and must cope with a null
	 * result itself.
	 */
	@Override
	protected void onPostExecute(Object result) {
		// The whole step is guarded, so an exception from the callback or the toast is only
		// printed and does not propagate on the main thread.
		try {
			// The reference is null when waiting was off or the activity was finishing at progress
			// time; isShowing avoids dismissing a dialog that is already closed.
			if (showWaitingFlag && loadingDialog != null
					&& loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			// Called before the null check below, so a registered callback hears about every
			// outcome, successful or not.
			if (callBack != null) {
				callBack.handleData(msg, result, type);
			}
			// Covers both a caught exception and a key that matched no branch; both show the same
			// message, which asks the user to check the network connection.
			if (result == null) {
				Log.e("urlFlag", urlFlag);
				Toast.makeText(mContext, "网络异常，请检查是否已连接！",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * AsyncTask calls this instead of onPostExecute when the task is cancelled, so the callback is
	 * not reached on that path.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Runs on the UI thread in response to publishProgress in doInBackground; it ignores the empty
	 * values and only creates the loading dialog.
	 */
	@Override
	protected void onProgressUpdate(Void... values) {
		// mContext is checked because this step can only use what doInBackground has already
		// assigned.
		if (mContext != null && showWaitingFlag) {

			// The context is cast to Activity, so callers that leave the waiting flag on must pass
			// an Activity as params[0].
			Activity scontext = (Activity) mContext;
			// Skipping a finishing activity avoids attaching a dialog to a window that is going
			// away; loadingDialog then stays null.
			if (!scontext.isFinishing()) {
				// Built with the R.style.transcutestyle theme and shown at once; the reference is
				// kept so onPostExecute can dismiss it.
				loadingDialog = new ProgressDialog_loading(mContext,
						R.style.transcutestyle);
				loadingDialog.show();
			}
		}
	}

	/**
	 * Set this before execute so that onPostExecute is sure to see it; without a callback, the
	 * result only reaches the log and the null-result toast.
	 */
	public void setCallBack(ICallBackDataPost cb) {
		this.callBack = cb;
	}

	/**
	 * 得到ProgressDialog
	 *
	 * @param message
	 * @return ProgressDialog
	 */
	private ProgressDialog getDialog(Activity act, String message) {
		// Builds a spinner-style ProgressDialog on the given activity with the given message and
		// returns it without showing it.
		ProgressDialog dialog = new ProgressDialog(act);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * Contract for receiving a finished request; it is invoked on the UI thread from
	 * onPostExecute.
	 */
	public interface ICallBackDataPost {
		/**
		 * msg.what is MESSAGECODE or EXCEPTION, with msg.obj holding the exception in the second
		 * case. result is the object from the matched CommonImpl method or null. type echoes the
		 * fourth execute argument, or 0.
		 */
		public void handleData(Message msg, Object result, int type);
	}

	/**
	 * Nothing is prepared here; all request data arrives through the arguments of execute.
	 */
	public AsyncDataLoaderForPost() {
	}

	public boolean isShowWaitingFlag() {
		return showWaitingFlag;
	}

	/**
	 * 设置是否显示等待框
	 *
	 * @param showWaitingFlag
	 *            默认true--显示
	 */
	public void setShowWaitingFlag(boolean showWaitingFlag) {
		// Turning this off before execute skips both dialog creation and dismissal, and then the
		// Context passed in no longer has to be an Activity.
		this.showWaitingFlag = showWaitingFlag;
	}

	public String getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}

	/**
	 * Resolves through mContext, which stays null until doInBackground assigns it, so this helper
	 * is only usable from that point on.
	 */
	private String getresouceString(int id) {
		return mContext.getResources().getString(id);
	}

	/**
	 * Base address placed before most endpoints; the branches that skip it, and the sign-in branch
	 * with its own host, take their addresses from other resources.
	 */
	private String getresouceStringURL_HOST() {
		return getresouceString(R.string.URL_HOST);
	}

}
