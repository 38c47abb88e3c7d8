/*
 * Shows one party activity's details. initView builds the screen and posts a detail request for
 * the act_id from the launching intent, and handleData parses the JSON reply into text, images,
 * avatar rows, comments and a bottom action bar chosen by purchase state and activity status. The
 * same callback handles the replies to later requests that add a comment, sign in with a scanned
 * code or change the collect state, and that last request is sent only from onDestroy. Fields
 * filled by the detail reply, such as act_name, act_imageUrl, act_content, group_id and
 * presidentID, feed the share popup, the pay screen and the sign popups, so those actions carry
 * empty values until the reply has arrived.
 */
package com.melvalia.funparty.act;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_comment_eventdetail;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Collects_eventDetail;
import com.melvalia.funparty.bean.Comments_eventDetail;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.rong.Message_shareParty;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_collection_eventdetail;
import com.melvalia.funparty.view.View_eventsDetailsContent;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network request here goes through a fresh AsyncDataLoaderForPost with this activity as the
 * callback. Each reply comes back to handleData tagged with the request-type integer it was sent
 * with, and that integer is the only thing that tells the branches apart.
 */
public class Act_eventsDetail extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

    private LinearLayout ll_content;
    /**
     * Key of the activity being shown. It is read from the launching intent's "act_id" extra in
     * initView, then sent with the detail, comment, collect and sign-in requests and added to
     * every share link.
     */
    private String act_id = "";
    /**
     * Filled from the "user_id" field of the detail reply; the logged-in user's own id is read
     * separately from sp_userInfo.
     */
    private String user_id = "";
    //活动名称
    private String act_name = "";
    //活动图片地址
    private String act_imageUrl = "";
    //活动文字内容
    private String act_content = "";
    /**
     * Group avatar, main event picture, small activity-type icon and large group-category icon.
     * handleData fills the two pictures through Glide and picks the two icons from the type ids in
     * the reply.
     */
    private ImageView iv_groupAvatar, iv_eventPics, iv_eventType, iv_evnetBigType;
    private ImageView iv_right;
    /**
     * Containers that each receive one View_avatar_collection_eventdetail per detail reply:
     * ll_users for the users who signed up and ll_collecters for those who collected the activity.
     */
    private LinearLayout ll_users, ll_collecters;

    /**
     * The comment adapter is built over this same list object, so handleData clears and refills it
     * in place instead of replacing it.
     */
    List<Comments_eventDetail> array_comments = new ArrayList<Comments_eventDetail>();
    private ListView lv;
    private Adapter_comment_eventdetail adapter_comment;
    /**
     * Logged-in user's stored profile. Its user id, nickname and sex are read at the moment each
     * request or share intent is built, not cached.
     */
    private SharedPreferences sp_userInfo;

    private OnekeyShare oks;
    private PopupWindow pw_shareSDK;
    /**
     * Stays empty until the detail reply arrives; the association click ignores taps while it is
     * empty.
     */
    private String group_id = "";
    /**
     * Creator's mobile number, taken from create_user. The phone icon dials only when it is
     * non-empty, and it is also handed to the member list screen.
     */
    private String contactNumber = "";
    private String sub_name = "";
    /**
     * Raw "collect" count string from the reply, forwarded to the pay screen as count_collects.
     */
    private String count_collect = "";
    private String startTime = "";
    /**
     * Price the current user pays: male_price when the stored sex is "1", and female_price for any
     * other value, including an empty one.
     */
    private String deposit = "";
    /**
     * User id of the activity creator. The scan button compares it with the logged-in user to
     * choose between the sign popup and the code scanner.
     */
    private String presidentID = "";
    /**
     * Popup holding the sign-in and sign-out entries shown to the creator. It is built in
     * initPw_scanCodeSign once the bottom button has a measured size.
     */
    private PopupWindow pw_scanCodeSign;
    /**
     * Width and height of the tv_item2_status2 button, read after the first window focus. The sign
     * popup takes this width and is lifted by this height when shown.
     */
    private int width_pwDestination = 0, height_pwDestination = 0;
    /**
     * Becomes true once the sign popup has been built. The scan button does nothing before that,
     * so the popup is never shown before it exists.
     */
    private boolean flag = false;
    /**
     * QR image addresses for sign-in and sign-out, taken from the reply's "qrcode" object. They
     * stay empty when that object is missing, and they are passed on to Act_sign.
     */
    private String signin_img = "";
    private String signout_img = "";
    private AsyncImageLoader asyncImageLoader;
    DisplayMetrics dm;
    /**
     * Holds "Y" or "N". It is set from is_collect in the detail reply and then flipped locally by
     * each tap on the collect button.
     */
    private String isCollected = "N";
    /**
     * Tap counter for the collect button. It starts at 1, so an even value means an odd number of
     * taps. One tap makes it 2, and onDestroy sends the request. Two taps make it 3, the state is
     * back where it started, and nothing is sent.
     */
    private int count_collected = 1;
    /**
     * Starts true and is cleared when either gender's joined-count string differs from its limit
     * string. While it stays true, the pay button is hidden.
     */
    private boolean isFullMember = true;

    /**
     * Builds the screen and starts the detail request. The order matters: setContentView must come
     * before setFonts and every findViewById, initPw_shareSDK must run before the share icon's
     * listener can show pw_shareSDK, and the adapter is bound to array_comments before handleData
     * fills that list.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_eventsdetail);
        ((TextView)findViewById(R.id.tv_title)).setText("活动详情");
        // Registers this screen with the application object's collection of open activities.
        MyApplication.getInstace().addActivity(Act_eventsDetail.this);
        setFonts();
        setBackClick(null);
        sp_userInfo = getSP_userInfo();
        dm = new DisplayMetrics();
        // Screen metrics are captured once here; dm.widthPixels is later passed to both avatar
        // rows built in handleData.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        asyncImageLoader = new AsyncImageLoader(mContext);

        ll_content = (LinearLayout) findViewById(R.id.ll_cotents);
        // The caller must put the activity key under "act_id"; everything else on this screen is
        // fetched from the server using it.
        act_id = getIntent().getStringExtra("act_id");

        iv_groupAvatar = (ImageView) findViewById(R.id.iv_groupAvatar);
        iv_eventPics = (ImageView) findViewById(R.id.iv_eventPic);
        iv_eventType = (ImageView) findViewById(R.id.iv_eventType);
        iv_evnetBigType = (ImageView) findViewById(R.id.iv_eventBigType);
        ll_users = (LinearLayout) findViewById(R.id.hs);
        ll_collecters = (LinearLayout) findViewById(R.id.hs_collecters);
        lv = (ListView) findViewById(R.id.lv_comments);
        // The adapter is created over array_comments, the list that handleData refills from each
        // detail reply before calling setData.
        adapter_comment = new Adapter_comment_eventdetail(mContext, array_comments, lv);
        lv.setAdapter(adapter_comment);

        iv_right = (ImageView) findViewById(R.id.iv_right);
        /**分享SDK**/
        iv_right.setImageResource(R.drawable.icon_share);
        iv_right.setVisibility(View.VISIBLE);
        // The popup must exist before any click reaches it, since both the share icon and the
        // invite button call showAtLocation on pw_shareSDK.
        initPw_shareSDK();
        iv_right.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Anchored to the root layout at the top; the popup itself is full width and wraps
                // its content height.
                pw_shareSDK.showAtLocation(findViewById(R.id.ll_bg_eventDetail), Gravity.TOP, 0, 0);
            }
        });

        // Detail request: posts act_id and the logged-in user id. The reply is parsed in
        // handleData's REQUEST_ACTIVITY_DETAIL_INDEX branch, which fills every field the other
        // actions depend on.
        mDataLoader_post = new AsyncDataLoaderForPost();
        mDataLoader_post.setCallBack(this);
        List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
        data_trackList.add(new BasicNameValuePair("act_id", act_id));
        data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));

        mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_DETAIL_INDEX), data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_DETAIL_INDEX));

        findViewById(R.id.ll_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // the collect request is sent in onDestroy when the state changed an odd number of times
                count_collected++;
                // Only the icon and the local flag change here. Nothing goes over the network
                // until the screen is destroyed, so repeated taps cost no requests.
                if (isCollected.equals("Y")){
                    isCollected = "N";
                    ((ImageView)findViewById(R.id.iv_collect)).setImageResource(R.drawable.icon_nocollect_eventdetail);
                }
                else{
                    isCollected="Y";
                    ((ImageView)findViewById(R.id.iv_collect)).setImageResource(R.drawable.icon_collected_eventdetail);
                }
            }
        });

        findViewById(R.id.ll_association).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // group_id is empty until the detail reply arrives, so a tap before then does
                // nothing.
                if (!TextUtils.isEmpty(group_id)) {
                    Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_associationsHome.class);
                    intent.putExtra("group_id", group_id);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_phone_eventDetail).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                if (!TextUtils.isEmpty(contactNumber)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + contactNumber);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.iv_allUsers).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // presidentID and contactNumber are read at tap time, so a tap before the detail
                // reply passes empty strings to the member list.
                Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_signMemberList.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("presidentID", presidentID);
                intent.putExtra("presidentMobile", contactNumber);
                startActivity(intent);
            }
        });
        ((ImageView) findViewById(R.id.iv_allUsers)).setImageResource(R.drawable.icon_more_eventdetail_users);

        findViewById(R.id.tv_signRole).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               toActivityWithoutParams(Act_signRole.class,false);
            }
        });
    }

    /**
     * View sizes are zero until layout has run, so the sign popup is sized here, when the window
     * first gains focus. The loop body sets flag to true, so it runs once per activity instance.
     * Later focus changes leave the popup and the stored sizes alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        while (!flag) {
            width_pwDestination = findViewById(R.id.tv_item2_status2).getWidth();
            height_pwDestination = findViewById(R.id.tv_item2_status2).getHeight();
            // Must follow the two reads above, because the popup is constructed with
            // width_pwDestination.
            initPw_scanCodeSign();
            flag = true;
        }
    }

    /**
     * Builds and shows a OnekeyShare chooser with two extra in-app entries, 好友 and 群组, both using
     * the app logo. They open the friend and association share lists with the activity's id, name
     * and picture and the user's nickname. Title, text, link and picture come from the fields the
     * detail reply filled.
     */
    private void initOnekeyShare() {
        OnekeyShare oks = new OnekeyShare();
        Bitmap bit_friend = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
        String name_friend = "好友";
        View.OnClickListener listener_friend = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_friendList_share.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("act_name", act_name);
                intent.putExtra("act_imageUrl", act_imageUrl);
                intent.putExtra("titleString", sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, ""));
                startActivity(intent);
            }
        };
        oks.setCustomerLogo(bit_friend, name_friend, listener_friend);

        Bitmap bit_groups = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
        String name_groups = "群组";
        View.OnClickListener listener_groups = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_associationList_share.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("act_name", act_name);
                intent.putExtra("act_imageUrl", act_imageUrl);
                intent.putExtra("titleString", sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, ""));
                startActivity(intent);

            }
        };

        // Share text is the first non-empty "text" value in the content JSON array: for
        // [{"text":""},{"text":"Hi"}] it is "Hi". The JSONException is caught and the text stays
        // empty if act_content is not a JSON array (for example still empty) or if an element
        // before a match lacks "text".
        String share_content = "";
        try {
            JSONArray array = new JSONArray(act_content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (!TextUtils.isEmpty(jsonObject.getString("text"))) {
                    share_content = jsonObject.getString("text");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        oks.setCustomerLogo(bit_groups, name_groups, listener_groups);
        // Turns off single sign-on through installed client apps while authorizing the chosen
        // platform.
        oks.disableSSOWhenAuthorize();
        oks.setText(share_content);
        oks.setTitle(act_name);
        // The link and the title link both point at the web share page for this act_id.
        oks.setUrl("http://share.example/s.php/Act/index?act_id=" + act_id);
        oks.setTitleUrl("http://share.example/s.php/Act/index?act_id=" + act_id);
        oks.setImageUrl(act_imageUrl);
        oks.show(mContext);
    }

    /**
     * Shares through OnekeyShare in dialog mode, using the same title, first-text content and
     * picture as the popup's other entries. The link is the URL_SHARE_EVENTDETAIL resource
     * followed by act_id. ShareSDK is initialized again on each call.
     */
    private void Share(String platform) {
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();

        // With silent off, the edit page is shown before sending, so the user can review the text.
        oks.setSilent(false);
        oks.setDialogMode();
        String share_content = "";
        try {
            // Same first-non-empty "text" extraction as in initOnekeyShare. A parse failure leaves
            // the share text empty but still shares.
            JSONArray array = new JSONArray(act_content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (!TextUtils.isEmpty(jsonObject.getString("text"))) {
                    share_content = jsonObject.getString("text");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        oks.setText(share_content);
        oks.setTitle(act_name);
        oks.setUrl(getResourcesString(R.string.URL_SHARE_EVENTDETAIL) + act_id);

        oks.setTitleUrl(getResourcesString(R.string.URL_SHARE_EVENTDETAIL) + act_id);
        oks.setImageUrl(act_imageUrl);
        // A null platform leaves the target unset. The callers in this class pass QQ.NAME or
        // SinaWeibo.NAME.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(mContext);
    }


    /**
     * The collect change is committed only here, after super.onDestroy, and only when the tap
     * count shows the state was left changed. The request carries act_id and the user id, with no
     * collected flag; its reply reaches the empty collect branch of handleData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (count_collected%2 == 0) {
            mDataLoader_post = new AsyncDataLoaderForPost();
            mDataLoader_post.setCallBack(Act_eventsDetail.this);
            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
            data_trackList.add(new BasicNameValuePair("act_id", act_id));
            data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
            // The waiting indicator is turned off because the screen is already going away.
            mDataLoader_post.setShowWaitingFlag(false);
            mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_MEMBER_COLLECT), data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_COLLECT));

        }
    }


    /**
     * Sends msg as a private RongIM message to a fixed target id. The callback only logs:
     * onAttached and onError log a marker or the error code, and onSuccess logs one field chosen
     * by the content's runtime type. Content types not listed log nothing.
     */
    private void sendMessage(final MessageContent msg) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "10646", msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                Log.d("sendMessage","onAttached");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message,
                                RongIMClient.ErrorCode errorCode) {
                Log.d("sendMessage","----发发发发发--发送消息失败----"+"ErrorCode----"+errorCode.getValue());
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                // The instanceof checks are tried in order and the first match wins;
                // Message_shareParty logs its activity name.
                if (msg instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) msg;
                    Log.d("sendMessage","TextMessage---发发发发发--发送了一条【文字消息】-----"+textMessage.getContent());
                } else if (msg instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) msg;
                    Log.d("sendMessage", "ImageMessage--发发发发发--发送了一条【图片消息】--uri---" + imageMessage.getThumUri());
                } else if (msg instanceof VoiceMessage) {
                    VoiceMessage voiceMessage = (VoiceMessage) msg;
                    Log.e("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】---getExtra--" + voiceMessage.getExtra());
                    Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】--长度---" + voiceMessage.getDuration());
                } else if (msg instanceof LocationMessage) {
                    LocationMessage location = (LocationMessage) msg;
                    Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】---uri--" + location.getPoi());
                } else if (msg instanceof Message_shareParty) {
                    Message_shareParty groupInvitationNotification = (Message_shareParty) msg;
                    Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--" + groupInvitationNotification.getActName());
                } else if (msg instanceof ContactNotificationMessage) {
                    ContactNotificationMessage mContactNotificationMessage = (ContactNotificationMessage) msg;
                    Log.d("sendMessage","ContactNotificationMessage--发发发发发--发送了一条【联系人（好友）操作通知消息】---message--" + mContactNotificationMessage.getMessage());
                } else if (msg instanceof ProfileNotificationMessage) {
                    ProfileNotificationMessage mProfileNotificationMessage = (ProfileNotificationMessage) msg;
                    Log.d("sendMessage","ProfileNotificationMessage--发发发发发--发送了一条【资料变更通知消息】---message--" + mProfileNotificationMessage.getData());
                } else if (msg instanceof CommandNotificationMessage) {
                    CommandNotificationMessage mCommandNotificationMessage = (CommandNotificationMessage) msg;
                    Log.d("sendMessage","CommandNotificationMessage--发发发发发--发送了一条【命令通知消息】---message--" + mCommandNotificationMessage.getData());
                } else if (msg instanceof InformationNotificationMessage) {
                    InformationNotificationMessage mInformationNotificationMessage = (InformationNotificationMessage) msg;
                    Log.d("sendMessage","InformationNotificationMessage--发发发发发--发送了一条【小灰条消息】---message--" + mInformationNotificationMessage.getMessage());
                }
            }
        });
    }

    /**
     * Dispatches on the request type each reply was tagged with. In every branch a null result,
     * such as after a failed request, is ignored. Non-null results are treated as JSON strings.
     */
    @Override
    public void handleData(Message msg, Object result, int type) {
        // Detail reply. Required fields are read with getString or getJSONObject, which throw on a
        // missing key, so a missing field stops parsing at that point. Views already set keep
        // their new values, and later ones, including the comment button and bottom bar, stay as
        // the layout left them.
        if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_DETAIL_INDEX) && result != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                // The payload sits under "datas"; every read below comes from this object.
                JSONObject datas = jsonObject.getJSONObject("datas");


                // The raw content string drives both the content view and, through act_content,
                // the share text.
                View_eventsDetailsContent view_eventsDetailsContent = new View_eventsDetailsContent(mContext, datas.getString("content"));
                act_content = datas.getString("content");
                // addView appends, so each detail reply adds another content view below any
                // earlier one.
                ll_content.addView(view_eventsDetailsContent);

                group_id = datas.getString("group_id");
                // Image addresses are the URL_HOST_IMAGE prefix plus the relative path from the
                // reply. This group image address is later passed to signPay as the pay screen's
                // avatar.
                String imageurl = getResourcesString(R.string.URL_HOST_IMAGE) + datas.getString("group_img");
                if (!TextUtils.isEmpty(imageurl)) {
                    Glide.with(mContext).load(imageurl).into(iv_groupAvatar);
                }

                String imageurl_eventPic = getResourcesString(R.string.URL_HOST_IMAGE) + datas.getString("image");
                if (!TextUtils.isEmpty(imageurl_eventPic)) {
                    Glide.with(mContext).load(imageurl_eventPic).into(iv_eventPics);
                    // Kept for the external shares and the friend and group share screens.
                    act_imageUrl = imageurl_eventPic;
                }

                ((TextView) findViewById(R.id.tv_groupName)).setText(datas.getString("group_name"));
                ((TextView) findViewById(R.id.tv_maxCount)).setText("" + datas.getString("user_count") + "/" + datas.getString("max_count"));

                ((TextView) findViewById(R.id.tv_eventsTitle)).setText(datas.getString("act_name"));
                act_name = datas.getString("act_name");
                ((TextView) findViewById(R.id.tv_startEndTime)).setText("时间：" + datas.getString("startdate") + "      报名截止：" + datas.getString("enddate"));

                ((TextView) findViewById(R.id.tv_startTime)).setText("" + datas.getString("startdate"));
                startTime = datas.getString("startdate");
                String signin = datas.getString("signin");
                // When the value contains a space, only the second space-separated token is shown,
                // so "d 19:30" shows "19:30". A value without a space is shown whole. The same
                // rule applies to signout below.
                if (signin.split("\\ ").length > 1)
                    ((TextView) findViewById(R.id.tv_signInTime)).setText("" + signin.split("\\ ")[1]);
                else
                    ((TextView) findViewById(R.id.tv_signInTime)).setText("" + datas.getString("signin"));
                String signout = datas.getString("signout");
                if (signout.split("\\ ").length > 1)
                    ((TextView) findViewById(R.id.tv_signoutTime)).setText("" + signout.split("\\ ")[1]);
                else
                    ((TextView) findViewById(R.id.tv_signoutTime)).setText("" + datas.getString("signout"));

                // sub_name is optional. When it is absent, the view keeps its layout text and
                // signPay sends an empty sub_name.
                if (datas.has("sub_name")) {
                    ((TextView) findViewById(R.id.tv_subName)).setText(datas.getString("sub_name"));
                    sub_name = datas.getString("sub_name");
                }
                ((TextView) findViewById(R.id.tv_endTime)).setText("" + datas.getString("enddate"));
                ((TextView) findViewById(R.id.tv_address)).setText("地址：" + datas.getString("address"));
                ((TextView) findViewById(R.id.tv_countCollect)).setText(datas.getString("collect"));
                ((TextView) findViewById(R.id.tv_male_price)).setText("" + datas.getString("male_price").split("\\.")[0]);

                String is_deposit = datas.getString("is_deposit");
                // is_deposit "1" labels the female price as a deposit (押); any other value shows
                // the currency sign.
                if (is_deposit.equals("1")) {
                    ((TextView) findViewById(R.id.tv_female_price_tag)).setText("押");

                } else {
                    ((TextView) findViewById(R.id.tv_female_price_tag)).setText("￥");
                }
                ((TextView) findViewById(R.id.tv_female_price)).setText("" + datas.getString("female_price").split("\\.")[0]);

                ((TextView) findViewById(R.id.tv_countMan)).setText(datas.getString("join_male") + "/" + datas.getString("male"));
                // Counts are compared as strings, so "5"/"5" counts as full but "05"/"5" does not.
                // Example: men 5/5 and women 2/5 clear isFullMember, which keeps the pay button
                // visible.
                if (!datas.getString("join_male").equals(datas.getString("male"))){
                    isFullMember = false;
                }
                ((TextView) findViewById(R.id.tv_countWoman)).setText(datas.getString("join_female") + "/" + datas.getString("female"));
                if (!datas.getString("join_female").equals(datas.getString("female"))){
                    isFullMember = false;
                }

                ((TextView) findViewById(R.id.tv_countview)).setText(datas.getString("view_count"));
                ((TextView) findViewById(R.id.tv_groupDesc)).setText(datas.getString("group_desc"));
                String group_type_id = datas.getString("group_type_id");
                // Ids 1 to 4 pick the category icons, and 3 and 4 share the same group icon. Any
                // other id leaves both images as the layout set them.
                if (group_type_id != null) {
                    if (group_type_id.equals("1")) {
                        iv_evnetBigType.setImageResource(R.drawable.icon_category1);
                        ((ImageView) findViewById(R.id.iv_eventtype1)).setImageResource(R.drawable.icon_huwai_group);
                    } else if (group_type_id.equals("2")) {
                        iv_evnetBigType.setImageResource(R.drawable.icon_category2);
                        ((ImageView) findViewById(R.id.iv_eventtype1)).setImageResource(R.drawable.icon_sheying_group);
                    } else if (group_type_id.equals("3")) {
                        iv_evnetBigType.setImageResource(R.drawable.icon_category3);
                        ((ImageView) findViewById(R.id.iv_eventtype1)).setImageResource(R.drawable.icon_yinyue_group);
                    } else if (group_type_id.equals("4")) {
                        iv_evnetBigType.setImageResource(R.drawable.icon_category4);
                        ((ImageView) findViewById(R.id.iv_eventtype1)).setImageResource(R.drawable.icon_yinyue_group);
                    }
                }

                String act_type_id = datas.getString("act_type_id");
                // Ids outside 5 to 15 leave the type icon as the layout set it.
                if (act_type_id != null) {
                    // 5 哥们会 6 ktv 7 自驾 8 月夜 9 泛派
                    // 10 酒吧 11 卡丁车 12 野踹 13 烧烤 14 露营 15 户外
                    if (act_type_id.equals("5")) {
                        iv_eventType.setImageResource(R.drawable.icon_gemihui_eventtype_eventdetail);
                    } else if (act_type_id.equals("6")) {
                        iv_eventType.setImageResource(R.drawable.icon_ktv_eventtype_eventdetail);
                    } else if (act_type_id.equals("7")) {
                        iv_eventType.setImageResource(R.drawable.icon_zijiayou_eventtype_eventdetail);
                    } else if (act_type_id.equals("8")) {
                        iv_eventType.setImageResource(R.drawable.icon_yueye_eventtype_eventdetail);
                    } else if (act_type_id.equals("9")) {
                        iv_eventType.setImageResource(R.drawable.icon_funpa_eventtype_eventdetail);
                    } else if (act_type_id.equals("10")) {
                        iv_eventType.setImageResource(R.drawable.icon_jiuba_eventtype_eventdetail);
                    } else if (act_type_id.equals("11")) {
                        iv_eventType.setImageResource(R.drawable.icon_kadingche_eventtype_eventdetail);
                    } else if (act_type_id.equals("12")) {
                        iv_eventType.setImageResource(R.drawable.icon_yechui_eventtype_eventdetail);
                    } else if (act_type_id.equals("13")) {
                        iv_eventType.setImageResource(R.drawable.icon_shaokao_eventtype_eventdetail);
                    } else if (act_type_id.equals("14")) {
                        iv_eventType.setImageResource(R.drawable.icon_luying_eventtype_eventdetail);
                    } else if (act_type_id.equals("15")) {
                        iv_eventType.setImageResource(R.drawable.icon_huwai_eventtype_eventdetail);
                    }
                }


                // Each user entry needs face_img, sex and user_id. The row receives the screen
                // width, a count argument and the handler, whose 1314 case opens a member's home
                // page for the id in msg.obj.
                List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();
                if (datas.has("users")) {
                    JSONArray jsonArray = datas.getJSONArray("users");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
                        collects_eventDetail.setFace_img(jsonObject2.getString("face_img"));
                        collects_eventDetail.setSex(jsonObject2.getString("sex"));
                        collects_eventDetail.setUser_id(jsonObject2.getString("user_id"));
                        array_users.add(collects_eventDetail);
                    }
                }
                View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(mContext, array_users, dm.widthPixels, 7, handler);
                ll_users.addView(view_avatar_collection_eventdetail);

                // The price follows the user's stored sex, not anything in the reply, so a user
                // with no stored sex gets female_price.
                if (sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "").equals("1")) {
                    deposit = datas.getString("male_price");
                } else {
                    deposit = datas.getString("female_price");
                }


                // Same structure as the users row, built from "collects" and given its own count
                // argument.
                List<Collects_eventDetail> array_collects = new ArrayList<Collects_eventDetail>();
                if (datas.has("collects")) {
                    JSONArray jsonArray = datas.getJSONArray("collects");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
                        collects_eventDetail.setFace_img(jsonObject2.getString("face_img"));
                        collects_eventDetail.setSex(jsonObject2.getString("sex"));
                        collects_eventDetail.setUser_id(jsonObject2.getString("user_id"));
                        array_collects.add(collects_eventDetail);
                    }
                }
                View_avatar_collection_eventdetail view_avatar_collection_eventdetail1 = new View_avatar_collection_eventdetail(mContext, array_collects, dm.widthPixels, 8, handler);
                ll_collecters.addView(view_avatar_collection_eventdetail1);
                if (datas.has("collect")) {
                    ((TextView) findViewById(R.id.tv_countCollects)).setText(datas.getInt("collect") + "人喜欢这个活动");
                    count_collect = datas.getString("collect");
                }


                Log.e("iscollect", datas.optString("is_collect"));
                // From here on isCollected reflects the server, and taps toggle from this value;
                // count_collected keeps counting from 1 either way.
                if (datas.has("is_collect")) {
                    isCollected = datas.getString("is_collect");
                    if (datas.getString("is_collect").equals("Y"))
                        ((ImageView) findViewById(R.id.iv_collect)).setImageResource(R.drawable.icon_collected_eventdetail);
                    else
                        ((ImageView) findViewById(R.id.iv_collect)).setImageResource(R.drawable.icon_nocollect_eventdetail);
                }

                if (datas.has("comments")) {
                    JSONArray comments = datas.getJSONArray("comments");
                    // The list is cleared only when the reply has a comments array; otherwise any
                    // earlier comments stay.
                    array_comments.clear();
                    for (int i = 0; i < comments.length(); i++) {
                        JSONObject jsonObject2 = comments.getJSONObject(i);
                        Comments_eventDetail comments_eventDetail = new Comments_eventDetail();
                        comments_eventDetail.setContent(jsonObject2.getString("content"));
                        comments_eventDetail.setCreate_date(jsonObject2.getString("create_date"));
                        comments_eventDetail.setFace_img(jsonObject2.getString("face_img"));
                        comments_eventDetail.setId(jsonObject2.getString("id"));
                        comments_eventDetail.setNickname(jsonObject2.getString("nickname"));
                        comments_eventDetail.setUser_id(jsonObject2.getString("user_id"));
                        array_comments.add(comments_eventDetail);
                    }
                    adapter_comment.setData(array_comments);
                }

                if (datas.has("comments_count")) {
                    ((TextView) findViewById(R.id.tv_countComments)).setText(datas.getString("comments_count") + "人评论");
                }

                user_id = datas.getString("user_id");
                // The send button gets its listener only once a detail reply has parsed this far.
                // It posts the user id, act_id and the typed text; an empty text shows a toast and
                // sends nothing.
                findViewById(R.id.btn_sendComment).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        String comments = ((EditText) findViewById(R.id.et_commentContent)).getText().toString();
                        if (TextUtils.isEmpty(comments)) {
                            showToast("请输入评论内容");
                        } else {
                            mDataLoader_post = new AsyncDataLoaderForPost();
                            mDataLoader_post.setCallBack(Act_eventsDetail.this);
                            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                            data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
                            data_trackList.add(new BasicNameValuePair("act_id", act_id));
                            data_trackList.add(new BasicNameValuePair("content", comments));

                            mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_COMMENT_ADD), data_trackList, getResourcesInteger(R.integer.REQUEST_COMMENT_ADD));
                        }
                    }
                });
                // 初始化本地协会的管理员也是创建人
                JSONObject create_user = datas.getJSONObject("create_user");
                // create_user is required: without it, the exception skips the QR images and the
                // whole bottom bar set-up.
                contactNumber = create_user.getString("mobile");
                presidentID = create_user.getString("user_id");

                // 初始化本地二维码 签到签退图片
                if (datas.has("qrcode")) {
                    // These two addresses reach Act_sign through the creator's popup entries.
                    JSONObject qrcode = datas.getJSONObject("qrcode");
                    signout_img = qrcode.getString("signout_img");
                    signin_img = qrcode.getString("signin_img");
                }


                // 底部按钮按是否已购买和活动状态显示
                //0 等待审核 1 报名中 2 审核失败 3 进行中 4 已结束 5 已失败 6 报名结束
                String is_buy = datas.getString("is_buy");
                // An is_buy of "N" means not yet bought, and the bar then depends on status:
                // status "1" gives the two-button bar with invite and pay, and each other listed
                // status shows a single button with its label. An unlisted status leaves the bar
                // as laid out. Any other is_buy value shows complaint and scan.
                String status = datas.getString("status");
                if (is_buy.equals("N")) {
                    if (status.equals("1")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.GONE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_item1_status2)).setText("邀请好友");

                        findViewById(R.id.tv_item1_status2).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pw_shareSDK.showAtLocation(findViewById(R.id.ll_bg_eventDetail), Gravity.TOP, 0, 0);
                            }
                        });

                        // A full activity hides the pay button, while invite stays available.
                        if (isFullMember) {
                            ((TextView) findViewById(R.id.tv_item2_status2)).setVisibility(View.GONE);
                        }else{
                            ((TextView) findViewById(R.id.tv_item2_status2)).setVisibility(View.VISIBLE);
                        }
                        ((TextView) findViewById(R.id.tv_item2_status2)).setText("报名支付");
                        ((TextView) findViewById(R.id.tv_item2_status2)).setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // imageurl is the group image address built above, captured by
                                // this listener.
                                signPay(imageurl);
                            }
                        });


                    } else if (status.equals("3")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.GONE);
                        ((Button) findViewById(R.id.ll_bottomStatus1)).setText("进行中");
                    } else if (status.equals("6")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.GONE);
                        ((Button) findViewById(R.id.ll_bottomStatus1)).setText("报名结束");
                    } else if (status.equals("4")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.GONE);
                        ((Button) findViewById(R.id.ll_bottomStatus1)).setText("已结束");

                    } else if (status.equals("5")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.GONE);
                        ((Button) findViewById(R.id.ll_bottomStatus1)).setText("已失败");

                    } else if (status.equals("0")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.GONE);
                        ((Button) findViewById(R.id.ll_bottomStatus1)).setText("等待审核");

                    } else if (status.equals("2")) {
                        findViewById(R.id.ll_bottomStatus1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottomStatus2).setVisibility(View.GONE);
                        ((Button) findViewById(R.id.ll_bottomStatus1)).setText("审核失败");

                    }
                } else {
                    findViewById(R.id.ll_bottomStatus1).setVisibility(View.GONE);
                    findViewById(R.id.ll_bottomStatus2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_item1_status2)).setText("投诉反馈");
                    ((TextView) findViewById(R.id.tv_item2_status2)).setText("扫码签到");

                    ((TextView) findViewById(R.id.tv_item1_status2)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // intent is not declared in this class, so this uses the field
                            // inherited from Act_base.
                            intent = new Intent(mContext, Act_complaintFeedback.class);
                            intent.putExtra("act_id", act_id);
                            startActivity(intent);
                        }
                    });
                    ((TextView) findViewById(R.id.tv_item2_status2)).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // the creator gets the sign-in/sign-out popup, everyone else scans a code
                            if (flag) {
                                // The flag check above ensures pw_scanCodeSign exists before
                                // showAtLocation is called.
                                TextView tv = (TextView) findViewById(R.id.tv_item2_status2);
                                int location[] = new int[2];
                                tv.getLocationOnScreen(location);
                                // Only the creator, whose stored user id equals presidentID, gets
                                // the popup. With Gravity.BOTTOM, the y offset of the button's
                                // height lifts it above the bottom edge by that amount, and RIGHT
                                // aligns it to the right side.
                                if (sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "").equals(presidentID))
                                    pw_scanCodeSign.showAtLocation(findViewById(R.id.sv), Gravity.BOTTOM | Gravity.RIGHT, 0, height_pwDestination);
                                else {
                                    // The scanner's result comes back in onActivityResult, which
                                    // turns it into a sign-in request.
                                    Intent intent = new Intent(Act_eventsDetail.this, CaptureActivity.class);
                                    startActivityForResult(intent, 0);
                                }
                            }
                        }
                    });
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (type == getResourcesInteger(R.integer.REQUEST_COMMENT_ADD) && result != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                if (jsonObject.getString("status").equals("200")) {
                    ((EditText) findViewById(R.id.et_commentContent)).setText("");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_COLLECT) && result != null) {
            // nothing to do for the collect response
        } else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_SIGNIN) && result != null) {
            // Sign-in reply: the server's own message is shown, "success" on status "200" and
            // "error" otherwise.
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                if (jsonObject.getString("status").equals("200")) {
                    showToast(jsonObject.getString("success"));
                } else {
                    showToast(jsonObject.getString("error"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Handles the scanner's return for any request code. On RESULT_OK, the "result" extra holds
     * the scanned text; a non-empty one is posted with the user id, act_id and stored sex as a
     * sign-in request, answered in handleData. A cancelled scan or empty text sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            if (!TextUtils.isEmpty(result)) {
                mDataLoader_post = new AsyncDataLoaderForPost();
                mDataLoader_post.setCallBack(this);
                List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
                data_trackList.add(new BasicNameValuePair("act_id", act_id));
                data_trackList.add(new BasicNameValuePair("sex", sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "")));
                data_trackList.add(new BasicNameValuePair("param", result));

                mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_SIGNIN), data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_SIGNIN));
            }
        }
    }

    /**
     * Opens the pay screen with the values the detail reply filled. It is reached only from the
     * pay button, which is wired inside that reply's handling, so the fields are set unless the
     * reply lacked them.
     */
    private void signPay(String imageurl) {
        Intent intent = new Intent(mContext, Act_pay.class);
        intent.putExtra("avatar", imageurl);
        intent.putExtra("sub_name", sub_name);
        intent.putExtra("startdate", startTime);
        intent.putExtra("count_collects", count_collect);
        intent.putExtra("deposit", deposit);
        intent.putExtra("act_id", act_id);
        intent.putExtra("group_id", group_id);

        startActivity(intent);
    }

    /**
     * Receives taps from the avatar rows. msg.obj is the tapped user's id: what 1314 opens that
     * member's home page, and any other code is ignored. Built without a Looper argument, the
     * Handler runs on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String temp_userid = (String) msg.obj;
            switch (msg.what) {
                case 1314:
                    Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_associationmemberHomePage.class);
                    intent.putExtra("user_id", temp_userid);
                    mContext.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Builds the share popup once. Entries 1 and 2 open the in-app friend and association share
     * lists, 3 (QQ) and 5 (Weibo) go through Share, and 4 shares to QZone directly. Entries 6, 7
     * and 8 send a web-page card to WeChat chat, Moments and Favorites. Every entry dismisses the
     * popup, and every external share reads act_name, act_imageUrl and act_content at click time.
     */
    private void initPw_shareSDK() {
        RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.pw_sharesdk, null);
        LinearLayout ll_item1 = (LinearLayout) ll.findViewById(R.id.ll_item1);
        LinearLayout ll_item2 = (LinearLayout) ll.findViewById(R.id.ll_item2);
        LinearLayout ll_item3 = (LinearLayout) ll.findViewById(R.id.ll_item3);
        LinearLayout ll_item4 = (LinearLayout) ll.findViewById(R.id.ll_item4);
        LinearLayout ll_item5 = (LinearLayout) ll.findViewById(R.id.ll_item5);
        LinearLayout ll_item6 = (LinearLayout) ll.findViewById(R.id.ll_item6);
        LinearLayout ll_item7 = (LinearLayout) ll.findViewById(R.id.ll_item7);
        LinearLayout ll_item8 = (LinearLayout) ll.findViewById(R.id.ll_item8);
        TextView tv_cancel = (TextView) ll.findViewById(R.id.tv_cancel);
        ll_item1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_friendList_share.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("act_name", act_name);
                intent.putExtra("act_imageUrl", act_imageUrl);
                intent.putExtra("titleString", sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, ""));
                startActivity(intent);
                pw_shareSDK.dismiss();
            }
        });
        ll_item2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Act_eventsDetail.this.mContext, Act_associationList_share.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("act_name", act_name);
                intent.putExtra("act_imageUrl", act_imageUrl);
                intent.putExtra("titleString", sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, ""));
                startActivity(intent);
                pw_shareSDK.dismiss();
            }
        });
        ll_item3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(QQ.NAME);
                pw_shareSDK.dismiss();
            }
        });
        ll_item4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QZone share bypasses OnekeyShare and sends its params straight to the
                // platform. Its listener's callbacks are empty, so the result is not reported to
                // the user.
                pw_shareSDK.dismiss();
                String share_content = "";
                try {
                    JSONArray array = new JSONArray(act_content);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (!TextUtils.isEmpty(jsonObject.getString("text"))) {
                            share_content = jsonObject.getString("text");
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

                sp.setTitle(act_name);  //分享标题
                sp.setTitleUrl(getResourcesString(R.string.URL_SHARE_EVENTDETAIL) + act_id);  //点击跳转到的网址
                sp.setText(share_content);   //分享内容
                sp.setImageUrl(act_imageUrl);
                // Site name attached to the QZone post.
                sp.setSite("玩乐派");

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);

                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {}

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {}

                    @Override
                    public void onCancel(Platform platform, int i) {}
                });

                qzone.share(sp);
            }
        });
        ll_item5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SinaWeibo.NAME);
                pw_shareSDK.dismiss();
            }
        });
        ll_item6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pw_shareSDK.dismiss();
                String share_content = "";
                try {
                    JSONArray array = new JSONArray(act_content);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (!TextUtils.isEmpty(jsonObject.getString("text"))) {
                            share_content = jsonObject.getString("text");
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Platform weixin = ShareSDK.getPlatform(mContext, Wechat.NAME);
                Wechat.ShareParams sp = new Wechat.ShareParams();
                // SHARE_WEBPAGE sends a link card: the share page for act_id, with the title, the
                // first text and the picture.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(getResourcesString(R.string.URL_SHARE_EVENTDETAIL) + act_id);

                sp.setText(share_content);
                sp.setTitle(act_name);
                sp.setImageUrl(act_imageUrl);

                //分享到微信好友
                weixin.share(sp);
            }
        });
        ll_item7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pw_shareSDK.dismiss();
                String share_content = "";
                try {
                    JSONArray array = new JSONArray(act_content);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (!TextUtils.isEmpty(jsonObject.getString("text"))) {
                            share_content = jsonObject.getString("text");
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Platform weixin = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
                // Moments uses the same Wechat.ShareParams class as the chat entry; only the
                // platform differs.
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(getResourcesString(R.string.URL_SHARE_EVENTDETAIL) + act_id);

                sp.setText(share_content); //moments
                sp.setTitle(act_name);
                sp.setImageUrl(act_imageUrl);

                //分享到微信朋友圈
                weixin.share(sp);
            }
        });
        ll_item8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pw_shareSDK.dismiss();
                String share_content = "";
                try {
                    JSONArray array = new JSONArray(act_content);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (!TextUtils.isEmpty(jsonObject.getString("text"))) {
                            share_content = jsonObject.getString("text");
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Platform weixin = ShareSDK.getPlatform(mContext, WechatFavorite.NAME);
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(getResourcesString(R.string.URL_SHARE_EVENTDETAIL) + act_id);

                sp.setText(share_content);
                sp.setTitle(act_name);
                sp.setImageUrl(act_imageUrl);

                //分享到微信收藏
                weixin.share(sp);
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pw_shareSDK.dismiss();
            }
        });
        // Full width, wrapping height and focusable. The BitmapDrawable background together with
        // setOutsideTouchable lets a touch outside the popup dismiss it.
        pw_shareSDK = new PopupWindow(ll, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        pw_shareSDK.setOutsideTouchable(true);
        pw_shareSDK.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Builds the creator's popup, whose sign-in and sign-out entries each open Act_sign with
     * act_id, a type string and the matching QR image. It is called from onWindowFocusChanged
     * because the popup width is the measured width of tv_item2_status2; called before layout,
     * that width would be 0.
     */
    private void initPw_scanCodeSign() {
        View ll = getLayoutInflater().inflate(R.layout.pw_scancodesign, null);
        TextView tv_signIn = (TextView) ll.findViewById(R.id.tv_signin);
        TextView tv_signOff = (TextView) ll.findViewById(R.id.tv_signoff);

        tv_signIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR address is read at click time, so it reflects the detail reply even if
                // that reply arrived after the popup was built.
                intent = new Intent(Act_eventsDetail.this.mContext, Act_sign.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("type", "signIn");
                intent.putExtra("imageUrl", signin_img);
                startActivity(intent);
                pw_scanCodeSign.dismiss();
            }
        });
        tv_signOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(Act_eventsDetail.this.mContext, Act_sign.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("type", "signOff");
                intent.putExtra("imageUrl", signout_img);
                startActivity(intent);
                pw_scanCodeSign.dismiss();
            }
        });

        pw_scanCodeSign = new PopupWindow(ll, width_pwDestination, ActionBar.LayoutParams.WRAP_CONTENT, true);

        pw_scanCodeSign.setOutsideTouchable(true);
        pw_scanCodeSign.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Applies the two typefaces held by Act_base to the screen's text views. It must run after
     * setContentView, and every listed id must exist in act_eventsdetail, because findViewById
     * returns null for a missing id and the setTypeface call would then throw.
     */
    private void setFonts() {
        ((TextView) findViewById(R.id.tv_groupName)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_maxCount)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_groupDesc)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_countCollect)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_collection)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_eventsTitle)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_startEndTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_address)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countMan)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_male_price)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countWoman)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_female_price)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_subName)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countview)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_liulan)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_signRole)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_signRole_icon)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_startTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_signInTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_endTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_signoutTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_zhuyishixiang)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_zhuyishixiangContent)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countCollects)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countComments)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_tagStartTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_tagSignInTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_tagEndTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_tagSignoutTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_tag_startdate)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countMan_tag_yibao)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_countMan_tag_ren)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_male_price_tag)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_countWoman_tag_yibao)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_countWoman_tag_ren)).setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_female_price_tag)).setTypeface(typeface_Y4);
        ((Button) findViewById(R.id.btn_sendComment)).setTypeface(typeface_Y4);
        ((EditText) findViewById(R.id.et_commentContent)).setTypeface(typeface_Y4);
        ((Button) findViewById(R.id.ll_bottomStatus1)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item1_status2)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item2_status2)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
    }
}
