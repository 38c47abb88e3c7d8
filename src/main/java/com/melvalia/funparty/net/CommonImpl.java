/*
 * Wraps the app's server calls behind one shared instance. Most methods POST a list of form
 * name/value pairs to a caller-supplied URL through HttpUtil.postData, log the reply, and turn a
 * non-empty JSON body into a result bean via JsonParser, returning null otherwise. registration
 * and the List-based getString return the raw body instead. A second group builds GET URLs from a
 * Map, URL-encoding each key and value as UTF-8 and joining pairs with '&', then fetches them with
 * HttpUtil.getRequest; three of these start from URLs held in the Context's string resources.
 * Callers reach the object through getInstance, and no field holds per-call state, so calls need
 * no particular order.
 */
package com.melvalia.funparty.net;

import android.content.Context;

import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.AliToken;
import com.melvalia.funparty.bean.Result_activityMember;
import com.melvalia.funparty.bean.Result_activitySearchNewIndex;
import com.melvalia.funparty.bean.Result_activity_detail_newIndex;
import com.melvalia.funparty.bean.Result_activity_hunterAct_hunActList;
import com.melvalia.funparty.bean.Result_activity_marrow_search;
import com.melvalia.funparty.bean.Result_activity_member_greatactusers;
import com.melvalia.funparty.bean.Result_activity_normal_actList;
import com.melvalia.funparty.bean.Result_activity_normal_detail;
import com.melvalia.funparty.bean.Result_activity_normal_joinlist;
import com.melvalia.funparty.bean.Result_associationMemberList;
import com.melvalia.funparty.bean.Result_categoryIndexSearch;
import com.melvalia.funparty.bean.Result_couplesPackage;
import com.melvalia.funparty.bean.Result_default;
import com.melvalia.funparty.bean.Result_eventMemberCollect;
import com.melvalia.funparty.bean.Result_eventsDetail;
import com.melvalia.funparty.bean.Result_groupIndexItems;
import com.melvalia.funparty.bean.Result_groupSearchIndex;
import com.melvalia.funparty.bean.Result_group_activity;
import com.melvalia.funparty.bean.Result_hunterAct_detail;
import com.melvalia.funparty.bean.Result_hunterAct_myHunAct;
import com.melvalia.funparty.bean.Result_login;
import com.melvalia.funparty.bean.Result_marrowList;
import com.melvalia.funparty.bean.Result_memberAccountDetail;
import com.melvalia.funparty.bean.Result_memberActivity;
import com.melvalia.funparty.bean.Result_memberActivityHistory;
import com.melvalia.funparty.bean.Result_memberCoupon;
import com.melvalia.funparty.bean.Result_memberFriendsApplylist;
import com.melvalia.funparty.bean.Result_memberFriendsSearch;
import com.melvalia.funparty.bean.Result_memberGroupIndex;
import com.melvalia.funparty.bean.Result_memberIndex;
import com.melvalia.funparty.bean.Result_memberModifyWXBind;
import com.melvalia.funparty.bean.Result_memberSigninWX;
import com.melvalia.funparty.bean.Result_member_account_total;
import com.melvalia.funparty.bean.Result_member_coupon_coupon_url;
import com.melvalia.funparty.bean.Result_member_coupon_user_avi_order;
import com.melvalia.funparty.bean.Result_member_index_getuserInfo;
import com.melvalia.funparty.bean.Result_member_order_orderlist;
import com.melvalia.funparty.bean.Result_member_users_rank;
import com.melvalia.funparty.bean.Result_member_users_search;
import com.melvalia.funparty.bean.Result_member_version;
import com.melvalia.funparty.bean.Result_searchIndex;
import com.melvalia.funparty.bean.Result_searchNewIndex_A;
import com.melvalia.funparty.util.JsonParser;
import com.melvalia.funparty.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Apart from the shared instance, each method works only from its own arguments, so one object can
 * serve every caller.
 */
public class CommonImpl {
	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private CommonImpl() {

	}

	/**
	 * Holds the simple class name, "CommonImpl".
	 */
	private static String tag = CommonImpl.class.getSimpleName();
	/**
	 * Set on the first getInstance call; later calls hand back this same object.
	 */
	public static CommonImpl instance;

	public static CommonImpl getInstance() {
		// The outer null test skips locking once the instance exists; the second test inside the
		// synchronized block stops two threads that both saw null from each constructing an
		// object.
		if (instance == null) {
			synchronized (CommonImpl.class) {
				if (instance == null) {
					instance = new CommonImpl();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the POST response body exactly as HttpUtil.postData gives it, unparsed, so the
	 * caller must handle an empty or null body itself.
	 */
	public String registration(String url, List<NameValuePair> data) {
		String result = HttpUtil.postData(url, data);
		return result;
	}

	/**
	 * Parses the POST reply into Result_login, or returns null when the body is null or empty;
	 * unlike the wrappers further down, it does not log the raw body first.
	 */
	public Result_login login(String urlHostl, Context context,
			List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Result_login bean = null;
		// "".equals(result) is false for null, so a null body gets past the first clause and is
		// rejected by the second; neither clause calls a method on result, so no
		// NullPointerException can arise here.
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_login.class);
		}
		return bean;
	}

	/**
	 * The POST variant of getString: a List argument selects this overload, while a Map argument
	 * selects the GET version near the end of the class.
	 */
	public String getString(String urlHostl, Context context,
			List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		return result;
	}

	/**
	 * 搜索页面
	 */
	public Result_groupSearchIndex getGroupSearchIndex(String urlHostl,
			Context context, List<NameValuePair> data) {
		// Every typed wrapper from here down to getEventDetail takes the same three steps: POST
		// the form pairs, log the raw body under the label "result", and parse it into the class
		// named in the return type.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_groupSearchIndex bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_groupSearchIndex.class);
		}
		// A null return means the server sent nothing usable, so callers must null-check before
		// reading any field; how a body that does not fit the class is handled is left to
		// JsonParser.
		return bean;
	}

	/**
	 * 开团列表
	 */
	public Result_memberActivity getMemberActivity(String urlHostl,
			Context context, List<NameValuePair> data) {
		// getMemberActivityHistory below runs the identical request sequence and differs only in
		// parsing into Result_memberActivityHistory.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberActivity bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberActivity.class);
		}
		return bean;
	}

	/**
	 * 开团列表history
	 */
	public Result_memberActivityHistory getMemberActivityHistory(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberActivityHistory bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberActivityHistory.class);
		}
		return bean;
	}

	/**
	 * 团详情
	 */
	public Result_group_activity getGroupActivity(String urlHostl,
			Context context, List<NameValuePair> data) {
		// The endpoint is chosen entirely by urlHostl; this method only fixes which bean class the
		// reply is read into.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_group_activity bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_group_activity.class);
		}
		return bean;
	}

	/**
	 * 种草活动列表
	 */
	public Result_marrowList getActivityMarrowMarrowList(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_marrowList bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_marrowList.class);
		}
		// Null here covers both a null and an empty response, matching the check two lines up.
		return bean;
	}

	/**
	 * 我的帐户
	 */
	public Result_member_account_total getMemberAccountTotal(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_account_total bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_account_total.class);
		}
		// Returns Result_member_account_total or null; getMemberAccountDetail below runs the same
		// sequence for the detail bean.
		return bean;
	}

	/**
	 * 我的帐户明细
	 */
	public Result_memberAccountDetail getMemberAccountDetail(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberAccountDetail bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberAccountDetail.class);
		}
		return bean;
	}

	/**
	 * 活动成员列表
	 */
	public Result_activityMember getActivityMember(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activityMember bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activityMember.class);
		}
		return bean;
	}

	/**
	 * 微信登录接口
	 */
	public Result_memberSigninWX getMemberSigninWX(String urlHostl,
			Context context, List<NameValuePair> data) {
		// The sign-in reply comes back as a parsed Result_memberSigninWX; any token it carries is
		// read from the bean by the caller, not stored here.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberSigninWX bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberSigninWX.class);
		}
		return bean;
	}

	/**
	 * 栏目首页
	 */
	public Result_categoryIndexSearch getCategoryIndexSearch(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_categoryIndexSearch bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_categoryIndexSearch.class);
		}
		return bean;
	}

	/**
	 * 优惠券列表
	 */
	public Result_memberCoupon getMemberCoupon(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberCoupon bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberCoupon.class);
		}
		return bean;
	}

	/**
	 * 淘口令
	 */
	public Result_member_coupon_coupon_url getMemberCouponCouponUrl(
			String urlHostl, Context context, List<NameValuePair> data) {
		// Parsing into Result_member_coupon_coupon_url happens only for a non-empty body; a null
		// return leaves the caller without a result to show.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_coupon_coupon_url bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_coupon_coupon_url.class);
		}
		return bean;
	}

	/**
	 * 版本号
	 */
	public Result_member_version getMemberVersion(String urlHostl,
			Context context, List<NameValuePair> data) {
		// Same POST, log and parse sequence; a caller comparing versions gets null rather than an
		// empty bean when the server replies with nothing.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_version bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_version.class);
		}
		return bean;
	}

	/**
	 * 获取阿里Token
	 */
	public AliToken getAliToken(String urlHostl, Context context,
			List<NameValuePair> data) {
		// AliToken is parsed from the body like every other bean here; no caching is done, so each
		// call issues a fresh POST.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		AliToken bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					AliToken.class);
		}
		return bean;
	}

	/**
	 * 用户排行
	 */
	public Result_member_users_rank getMemberUsersRank(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_users_rank bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_users_rank.class);
		}
		return bean;
	}

	/**
	 * 搜索首页
	 */
	public Result_activitySearchNewIndex getActivitySearchNewIndex(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activitySearchNewIndex bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activitySearchNewIndex.class);
		}
		return bean;
	}

	/**
	 * 搜索首页 情侣套餐
	 */
	public Result_couplesPackage getActivitySearchNewIndex_couplesPackage(
			String urlHostl, Context context, List<NameValuePair> data) {
		// Shares the search-index naming with the method above but parses into
		// Result_couplesPackage, so which endpoint answers depends on the URL the caller passes.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_couplesPackage bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_couplesPackage.class);
		}
		return bean;
	}

	/**
	 * 普通活动详情
	 */
	public Result_activity_normal_detail getActivity_normal_detail(
			String urlHostl, Context context, List<NameValuePair> data) {
		// Result_activity_normal_detail, joinlist and actList below form a set that differs only
		// in bean class; each builds a new object per call.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_normal_detail bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_normal_detail.class);
		}
		return bean;
	}

	/**
	 * 普通活动报名列表
	 */
	public Result_activity_normal_joinlist getActivity_normal_joinlist(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_normal_joinlist bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_normal_joinlist.class);
		}
		return bean;
	}

	/**
	 * 普通活动列表
	 */
	public Result_activity_normal_actList getActivity_normal_actList(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_normal_actList bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_normal_actList.class);
		}
		return bean;
	}

	/**
	 * 搜索页面 搜索活动 人名
	 */
	public Result_searchNewIndex_A getActivitySearchNewIndex_A(String urlHostl,
			Context context, List<NameValuePair> data) {
		// Parses into Result_searchNewIndex_A; the form pairs in data decide what is searched,
		// since nothing is added to them here.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_searchNewIndex_A bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_searchNewIndex_A.class);
		}
		return bean;
	}

	/**
	 * 活动参加用户列表
	 */
	public Result_activity_member_greatactusers getActivityMemberGreateActUsers(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_member_greatactusers bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_member_greatactusers.class);
		}
		return bean;
	}

	/**
	 * 达人探店活动列表
	 */
	public Result_activity_hunterAct_hunActList getActivityHunterActHunActList(
			String urlHostl, Context context, List<NameValuePair> data) {
		// The hunterAct list and detail wrappers that follow run the same sequence, each returning
		// its own bean or null.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_hunterAct_hunActList bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_hunterAct_hunActList.class);
		}
		return bean;
	}

	/**
	 * 达人探店活动详情
	 */
	public Result_hunterAct_detail getActivityHunterActDetail(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_hunterAct_detail bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_hunterAct_detail.class);
		}
		return bean;
	}

	/**
	 * 我参与的订单
	 */
	public Result_member_order_orderlist getMemberOrderOrderlist(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_order_orderlist bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_order_orderlist.class);
		}
		return bean;
	}

	/**
	 * 赚佣记录
	 */
	public Result_hunterAct_myHunAct getActivityHunterActMyHunAct(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_hunterAct_myHunAct bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_hunterAct_myHunAct.class);
		}
		return bean;
	}

	/**
	 * 活动详情
	 */
	public Result_activity_detail_newIndex getActivityDetailNewIndex(
			String urlHostl, Context context, List<NameValuePair> data) {
		// Shares its doc comment with getEventDetail further down; the two differ in bean class,
		// Result_activity_detail_newIndex here versus Result_eventsDetail there.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_detail_newIndex bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_detail_newIndex.class);
		}
		return bean;
	}

	/**
	 * 种草活动搜索
	 */
	public Result_activity_marrow_search getActivityMarrowSearch(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_activity_marrow_search bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_activity_marrow_search.class);
		}
		return bean;
	}

	/**
	 * 用户搜索
	 */
	public Result_member_users_search getMemberUsersSearch(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_users_search bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_users_search.class);
		}
		return bean;
	}

	/**
	 * 个人信息中心
	 */
	public Result_member_index_getuserInfo getMemberIndexGetUserInfo(
			String urlHostl, Context context, List<NameValuePair> data) {
		// Returns the parsed Result_member_index_getuserInfo or null; the request carries only
		// what the caller put in data.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_index_getuserInfo bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_index_getuserInfo.class);
		}
		return bean;
	}

	/**
	 * Same POST, log and parse sequence, returning Result_memberModifyWXBind, or null for a null
	 * or empty body.
	 */
	public Result_memberModifyWXBind getMemberModifyWXBind(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberModifyWXBind bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberModifyWXBind.class);
		}
		return bean;
	}

	/**
	 * 我参与和所发布的活动
	 */
	public Result_eventMemberCollect getEventMemberCollect(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_eventMemberCollect bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_eventMemberCollect.class);
		}
		return bean;
	}

	/**
	 * 联盟团成员获取、数量
	 */
	public Result_associationMemberList getGroupMember(String urlHostl,
			Context context, List<NameValuePair> data) {
		// Despite its name, this method parses the reply into Result_associationMemberList.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_associationMemberList bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_associationMemberList.class);
		}
		return bean;
	}

	/**
	 * 好友申请列表接口
	 */
	public Result_memberFriendsApplylist getMemberFriendsApplyList(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberFriendsApplylist bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberFriendsApplylist.class);
		}
		return bean;
	}

	/**
	 * 添加好友
	 */
	public Result_memberFriendsSearch getMemberFriendsSearch(String urlHostl,
			Context context, List<NameValuePair> data) {
		// Parses into Result_memberFriendsSearch; whether the call searches or adds is set by the
		// URL and pairs the caller supplies.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberFriendsSearch bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberFriendsSearch.class);
		}
		return bean;
	}

	/**
	 * 获取某个活动的优惠券uuid
	 */
	public Result_member_coupon_user_avi_order getMemberCouponUserAviOrder(
			String urlHostl, Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_member_coupon_user_avi_order bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_member_coupon_user_avi_order.class);
		}
		return bean;
	}

	/**
	 * 联盟团首页
	 */
	public Result_memberGroupIndex getMemberGourpIndex(String urlHostl,
			Context context, List<NameValuePair> data) {
		// Returns Result_memberGroupIndex or null; getGroupIndexItems below does the same for its
		// item bean.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberGroupIndex bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberGroupIndex.class);
		}
		return bean;
	}

	/**
	 * 团首页条目
	 */
	public Result_groupIndexItems getGroupIndexItems(String urlHostl,
			Context context, List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_groupIndexItems bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_groupIndexItems.class);
		}
		return bean;
	}

	/**
	 * 通用返回结果
	 */
	public Result_default getDefault(String urlHostl, Context context,
			List<NameValuePair> data) {
		// Parses into Result_default whatever URL is passed, so it can pair with any endpoint
		// whose JSON fits that class.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_default bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_default.class);
		}
		return bean;
	}

	/**
	 * 会员首页
	 */
	public Result_memberIndex getMemberIndex(String urlHostl, Context context,
			List<NameValuePair> data) {
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_memberIndex bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_memberIndex.class);
		}
		return bean;
	}

	/**
	 * 搜索页面
	 */
	public Result_searchIndex getSearchIndex(String urlHostl, Context context,
			List<NameValuePair> data) {
		// Shares its doc comment with getGroupSearchIndex above; the two differ only in the bean
		// class they return.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_searchIndex bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_searchIndex.class);
		}
		return bean;
	}

	/**
	 * 活动详情
	 */
	public Result_eventsDetail getEventDetail(String urlHostl, Context context,
			List<NameValuePair> data) {
		// The last of the POST wrappers; everything after this builds GET URLs from a Map instead
		// of sending form pairs.
		String result = HttpUtil.postData(urlHostl, data);
		Log.error("result", result);
		Result_eventsDetail bean = null;
		if (!"".equals(result) && null != result) {
			bean = JsonParser.getInstance().revertJsonToObj(result,
					Result_eventsDetail.class);
		}
		return bean;
	}

	/**
	 * 拼接GET请求地址，参数直接接在urlHost之后
	 */
	public String addURL(String urlHost, Context context,
			Map<String, String> data) throws Exception {
		StringBuilder urlBuilder = new StringBuilder();
		String url = urlHost;

		// data must be non-null: size() runs before the try block, so a null map throws a
		// NullPointerException that leaves through the throws clause. An empty map returns urlHost
		// unchanged, with nothing appended.
		if (data.size() == 0) {
			return url;
		}
		try {
			urlBuilder.append(url);

			if (data != null) {
				for (Iterator<Map.Entry<String, String>> it = data.entrySet()
						.iterator(); it.hasNext();) {
					Map.Entry<String, String> parm = it.next();
					// Keys and values are both form-encoded as UTF-8, so a space becomes '+', and
					// an '&' or '=' inside a value becomes %26 or %3D, which keeps the pair
					// boundaries intact.
					urlBuilder
							.append(URLEncoder.encode(parm.getKey(), "UTF-8"))
							.append('=')
							.append(URLEncoder
									.encode(parm.getValue(), "UTF-8"));
					// The separator goes only between pairs, so a loop that completes leaves no
					// trailing '&'.
					if (it.hasNext()) {
						urlBuilder.append('&');
					}
				}
			}
		} catch (Exception e) {
		}

		// If encoding throws, the empty catch above keeps whatever pairs were already appended,
		// and that partial URL is what gets returned.
		String URL = urlBuilder.toString();
		return URL;
	}

	/**
	 * GET请求
	 */
	public String getString(String urlHostl, Context context,
			Map<String, String> data) {
		// Starts as "", so any exception from addURL or HttpUtil.getRequest, including the one a
		// null map causes, yields an empty string rather than null.
		String result = "";
		try {
			// addURL appends the pairs straight after urlHostl, so the caller's base needs its own
			// trailing '?' or '&'.
			String URL = addURL(urlHostl, context, data);
			Log.info("URL=", URL);
			// Returns the raw body with no JSON parsing, unlike the POST wrappers above.
			result = HttpUtil.getRequest(URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取微信accesstoken
	 */
	public String getAccessTokenWeiXin(Context context, Map<String, String> data) {
		StringBuilder urlBuilder = new StringBuilder();
		String result = "";
		try {
			// The fixed pairs are joined directly after the URL_WEIXIN_ACCESSTOKEN resource, so
			// that resource has to end with the character that opens the query. The id and secret
			// read from resources are inserted as-is, without URL-encoding.
			String url = context.getResources().getString(
					R.string.URL_WEIXIN_ACCESSTOKEN)
					+ "appid="
					+ context.getResources().getString(R.string.WEICHATAPPID)
					+ "&secret="
					+ context.getResources().getString(
							R.string.WEICHATAPPSECRET)
					+ "&grant_type=authorization_code";

			// With an empty map the method returns the assembled URL itself and sends no request,
			// so in that case the caller receives a URL rather than a response body.
			if (data.size() == 0) {
				return url;
			}
			try {
				urlBuilder.append(url);

				if (data != null) {
					// This '&' links the caller's pairs to the fixed grant_type pair. Example: one
					// pair code=abc yields base +
					// "appid=…&secret=…&grant_type=authorization_code&code=abc".
					urlBuilder.append("&");
					for (Iterator<Map.Entry<String, String>> iter = data
							.entrySet().iterator(); iter.hasNext();) {
						Map.Entry<String, String> parm = iter.next();
						urlBuilder.append(
								URLEncoder.encode(parm.getKey(), "UTF-8"))
								.append('=')
								.append(URLEncoder.encode(parm.getValue(),
										"UTF-8"));
						if (iter.hasNext()) {
							urlBuilder.append('&');
						}
					}
				}
			} catch (Exception e) {
			}

			// If encoding failed partway, this holds the fixed URL plus only the pairs appended
			// before the exception, and that URL is still requested.
			String URL = urlBuilder.toString();

			// The raw response body is returned unparsed; turning it into fields is left to the
			// caller.
			result = HttpUtil.getRequest(URL);

		} catch (Exception e) {
			// A missing resource, a null map or a failed request all end here, and the method
			// returns "".
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取微信UserInfo
	 */
	public String getUserInfoWeiXin(Context context, Map<String, String> data) {
		StringBuilder urlBuilder = new StringBuilder();
		String result = "";
		try {
			// The query opens with the fixed lang pair, so caller pairs follow an '&'. Example:
			// a=1 and b=2 give base + "lang=zh_CN&a=1&b=2", which again assumes the resource ends
			// with the query-opening character.
			String url = context.getResources().getString(
					R.string.URL_WEIXIN_USERINFO)
					+ "lang=zh_CN";

			// An empty map returns the URL with only the lang pair and skips the request, so the
			// caller gets a URL rather than a body.
			if (data.size() == 0) {
				return url;
			}
			try {
				urlBuilder.append(url);

				if (data != null) {
					urlBuilder.append("&");
					for (Iterator<Map.Entry<String, String>> iter = data
							.entrySet().iterator(); iter.hasNext();) {
						Map.Entry<String, String> parm = iter.next();
						urlBuilder.append(
								URLEncoder.encode(parm.getKey(), "UTF-8"))
								.append('=')
								.append(URLEncoder.encode(parm.getValue(),
										"UTF-8"));
						if (iter.hasNext()) {
							urlBuilder.append('&');
						}
					}
				}
			} catch (Exception e) {
			}

			String URL = urlBuilder.toString();

			// Like the method above, this returns the response text as-is, or "" if anything in
			// the outer try throws.
			result = HttpUtil.getRequest(URL);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 统一下单
	 */
	public String payUnifiedorder(Context context, Map<String, String> data) {
		StringBuilder urlBuilder = new StringBuilder();
		String result = "";
		try {
			// Unlike the other two methods, this one treats the resource as a bare address and
			// adds the '?' itself, so URL_WEIXIN_PAY_UNIFIEDORDER should carry no query string of
			// its own.
			String url = context.getResources().getString(
					R.string.URL_WEIXIN_PAY_UNIFIEDORDER);

			// An empty map returns the bare resource URL, with no '?', and no request is made.
			if (data.size() == 0) {
				return url;
			}
			try {
				urlBuilder.append(url);

				if (data != null) {
					// Example: pairs a=1 and b=2 produce base + "?a=1&b=2", in the map's iteration
					// order.
					urlBuilder.append("?");
					for (Iterator<Map.Entry<String, String>> iter = data
							.entrySet().iterator(); iter.hasNext();) {
						Map.Entry<String, String> parm = iter.next();
						urlBuilder.append(
								URLEncoder.encode(parm.getKey(), "UTF-8"))
								.append('=')
								.append(URLEncoder.encode(parm.getValue(),
										"UTF-8"));
						if (iter.hasNext()) {
							urlBuilder.append('&');
						}
					}
				}
			} catch (Exception e) {
			}

			String URL = urlBuilder.toString();

			// The order parameters travel in the query string of a GET, and the raw response body
			// is returned unparsed, or "" on any exception.
			result = HttpUtil.getRequest(URL);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
