/*
 * Shows a chat conversation through the RongCloud IM kit's ConversationFragment, driven by the
 * "rong" URI in the launching intent. onCreate loads fonts, reads the target id and conversation
 * type from that URI and points the fragment at a rebuilt conversation URI. It then reconnects to
 * the IM server when the intent is a push or the client is not ready. For private chats the header
 * shows a title; for other types it posts a recent-activity request, and handleData fills the
 * event banner from the JSON reply. As the kit's user-info provider, each unseen user id triggers
 * one member request whose reply refreshes the kit's user cache.
 */
package com.melvalia.funparty.act;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.app.DemoContext;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ConversationActivity extends FragmentActivity implements AsyncDataLoaderForPost.ICallBackDataPost, RongIM.UserInfoProvider {
    /**
     * Reassigned for the group recent-activity request and again for every unseen id in
     * getUserInfo; every loader reports back to handleData on this activity.
     */
    protected AsyncDataLoaderForPost mDataLoader_post;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    /**
     * Read from the URI's "targetIds" parameter and only logged; the conversation itself is keyed
     * by mTargetId.
     */
    private String mTargetIds;
    protected Typeface typeface_Y4;
    protected Typeface typeface_Y3;
    private ImageView iv_right;
    private SharedPreferences sp_userInfo;
    private Context mContext;
    /**
     * These three are overwritten by each member reply handled in handleData, so they hold the
     * most recently fetched user.
     */
    private String userid = "";
    private String userNickname = "";
    private String userImageUrl = "";
    /**
     * Ids already requested by getUserInfo, so each id is fetched at most once per activity
     * instance; entries are never removed.
     */
    private List<String> arrayID = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so this precedes the layout
        // inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        mContext = this;
        // Registered with the application's activity list here and removed again in onDestroy.
        MyApplication.getInstace().addActivity(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // 自定义字体
        typeface_Y4 = Typeface.createFromAsset(getAssets(), "fonts/FZY4JW.TTF");
        typeface_Y3 = Typeface.createFromAsset(getAssets(), "fonts/FZY3JW.TTF");
        setFonts();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loaded before isReconnect, which reads the saved token from it, and before this activity
        // becomes the user-info provider, since getUserInfo reads the user id from it.
        sp_userInfo = getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE);
        Intent intent = getIntent();
        // Must run before isReconnect because it sets mConversationType and mTargetId, which
        // enterFragment uses after a reconnect.
        getIntentDate(intent);
        isReconnect(intent);
        // Registers this activity as the kit's user-info source with caching enabled; lookups
        // arrive through getUserInfo.
        RongIM.setUserInfoProvider(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstace().removeActivity(this);
    }

    /**
     * Requires intent data whose last path segment names a ConversationType, e.g.
     * ".../conversation/group?targetId=42" gives GROUP with target "42"; any other segment makes
     * valueOf throw IllegalArgumentException.
     */
    private void getIntentDate(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");
        mTargetIds = intent.getData().getQueryParameter("targetIds");
        Log.e("targetId", mTargetId + "---" + mTargetIds);
        // 获得当前会话类型
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        // The fragment is pointed at the conversation before any header views are set up.
        enterFragment(mConversationType, mTargetId);

        // Private chats show a plain title bar; every other type gets the group header and the
        // recent-activity request.
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            iv_right.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_checkothersinfo));
            ((TextView) findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
            findViewById(R.id.rl).setVisibility(View.GONE);
            // The "title" parameter is optional; without it the title view keeps its layout text.
            if (intent.getData().getQueryParameter("title") != null) {
                ((TextView) findViewById(R.id.tv_title))
                        .setText(intent.getData().getQueryParameter("title"));
            }
            findViewById(R.id.ll_item).setBackgroundResource(
                    R.drawable.bg_content_systemsetting);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setVisibility(View.GONE);
            // Non-private chats start with the event banner hidden and the no-event text shown;
            // handleData changes these once the recent-activity reply arrives.
            findViewById(R.id.rl).setVisibility(View.GONE);
            findViewById(R.id.title_group).setVisibility(View.GONE);
            findViewById(R.id.tv_noEvent).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_hasEvent).setVisibility(View.GONE);
            iv_right.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_checkgroupinfo));
            findViewById(R.id.ll_item).setBackgroundResource(
                    R.drawable.bg_conversation);
            findViewById(R.id.ll_all).setBackgroundColor(
                    getResources().getColor(R.color.bg_conversation3));
            // Posts the group id to the recent-activity endpoint; the reply comes back to
            // handleData tagged with REQUEST_GROUP_DETAIL_RECENTACT.
            mDataLoader_post = new AsyncDataLoaderForPost();
            mDataLoader_post.setCallBack(this);
            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
            data_trackList.add(new BasicNameValuePair(
                    "group_id",
                    mTargetId));
            mDataLoader_post.execute(
                    this,
                    this.getResources().getString(
                            R.string.PARAM_GROUP_DETAIL_RECENTACT),
                    data_trackList,
                    getResources().getInteger(
                            R.integer.REQUEST_GROUP_DETAIL_RECENTACT));
        }
        iv_right.setVisibility(View.VISIBLE);
        // The header's right button opens the user's home page for private chats and the group's
        // home page for every other type, both keyed by mTargetId.
        findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConversationType
                        .equals(Conversation.ConversationType.PRIVATE)) {
                    Intent intent = new Intent(ConversationActivity.this, Act_associationmemberHomePage.class);
                    intent.putExtra("user_id", mTargetId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConversationActivity.this, Act_associationsHome.class);
                    intent.putExtra("group_id", mTargetId);
                    startActivity(intent);
                }
            }
        });

        // Returns true for every conversation type; only GROUP opens the member picker, passing
        // the current input text so it can be restored on return through onActivityResult.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String s) {
                if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    TextInputProvider textInputProvider = (TextInputProvider) RongContext.getInstance().getPrimaryInputProvider();
                    Intent intent = new Intent(ConversationActivity.this, Act_associationMemberListAT.class);
                    intent.putExtra("group_id", mTargetId);
                    intent.putExtra("content", textInputProvider.getEditText().getText().toString());
                    ConversationActivity.this.startActivityForResult(intent, 343);
                }
                return true;
            }
        });
    }

    @SuppressLint("NewApi")
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // Assumes the layout holds a ConversationFragment under R.id.conversation; a missing
        // fragment makes setUri throw NullPointerException.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + ConversationActivity.this.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code the picker sets, not on request code 343; data must then be
        // non-null, carrying "user_id" and "content".
        if (resultCode == 343) {
            List<String> userIdList = new ArrayList<String>();
            userIdList.add(data.getStringExtra("user_id"));
            new MentionedInfo(MentionedInfo.MentionedType.PART, userIdList, null);
            TextInputProvider textInputProvider = (TextInputProvider) RongContext.getInstance().getPrimaryInputProvider();
            // Restores the input text returned by the picker, then toggles the soft keyboard.
            textInputProvider.setEditTextContent(data.getStringExtra("content"));
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * <p/>
     * 判断消息是否是 push 消息
     * 判断 push 消息的方法是,通过 intent.getData().getQueryParameter("push") 为 "true", 则说明是 push 消息.
     * 是 push 消息，或融云客户端尚未就绪时，重新连接；否则直接进入会话。
     *
     * @param intent
     */
    private void isReconnect(Intent intent) {

        // Stays null when DemoContext has no instance; otherwise it is the saved token, or "" when
        // none was saved.
        String token = null;

        if (DemoContext.getInstance() != null) {
            token = sp_userInfo.getString(StaticData.SP_USERINFO_TOKEN,
                    "");
        }
        //push或通知
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {

            //通过intent.getData().getQueryParameter("push") 为 "true", 则说明是push消息
            if (intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true")) {

                // 后台自动重新连接
                reconnect(token);

            } else {

                // Outside a push, reconnect only when the kit or its client is unavailable;
                // otherwise the fragment is re-pointed at the same conversation.
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {

                    reconnect(token);
                } else {


                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void reconnect(String token) {

        // Connects only from the main process, identified by the process name matching the package
        // name.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            // On success the fragment is re-pointed at the conversation; the incorrect-token and
            // error callbacks do nothing, so the fragment keeps the URI set by getIntentDate.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userId) {

                    enterFragment(mConversationType, mTargetId);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Receives replies for both request kinds and tells them apart by flag; null data is ignored
     * for both.
     */
    @Override
    public void handleData(Message msg, Object data, int flag) {
        // Group recent-activity reply: fills the event banner and makes the group header
        // clickable.
        if (flag == getResources().getInteger(
                R.integer.REQUEST_GROUP_DETAIL_RECENTACT) && data != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject((String) data);
                // Only status "200" is accepted; any other status hides the group header and shows
                // the no-event text.
                if (jsonObject.getString("status").equals("200")) {
                    if (jsonObject.has("datas")) {
                        JSONObject obj = jsonObject.getJSONObject("datas");
                        // All four keys are read with getString, so any missing key throws
                        // JSONException and skips to the catch, leaving the views as getIntentDate
                        // set them.
                        final String act_id = obj.getString("act_id");
                        String act_name = obj.getString("act_name");
                        String startdate = obj.getString("startdate");
                        String act_type_id = obj.getString("act_type_id");
                        if (act_id != null) {
                            // An empty activity id shows the no-event text instead of the banner.
                            if (!TextUtils.isEmpty(act_id)) {
                                ((TextView) findViewById(R.id.tv_actName))
                                        .setText(act_name);
                                ((TextView) findViewById(R.id.tv_actTime))
                                        .setText(startdate);
                                ImageView iv_tag = (ImageView) findViewById(R.id.iv_actTag);
                                if (act_type_id != null) {
                                    // Type ids "5" through "15" each select an event-type icon;
                                    // any other id keeps the image set in the layout.
                                    if (act_type_id.equals("5"))
                                        iv_tag.setImageResource(R.drawable.icon_gemihui_eventtype_homelist);
                                    else if (act_type_id.equals("6"))
                                        iv_tag.setImageResource(R.drawable.icon_ktv_eventtype_homelist);
                                    else if (act_type_id.equals("7"))
                                        iv_tag.setImageResource(R.drawable.icon_ziijayou_eventtype_homelist);
                                    else if (act_type_id.equals("8"))
                                        iv_tag.setImageResource(R.drawable.icon_yueye_eventtype_homelist);
                                    else if (act_type_id.equals("9"))
                                        iv_tag.setImageResource(R.drawable.icon_funpa_eventtype_homelist);
                                    else if (act_type_id.equals("10"))
                                        iv_tag.setImageResource(R.drawable.icon_jiuba_eventtype_homelist);
                                    else if (act_type_id.equals("11"))
                                        iv_tag.setImageResource(R.drawable.icon_kadingche_eventtype_homelist);
                                    else if (act_type_id.equals("12"))
                                        iv_tag.setImageResource(R.drawable.icon_yechui_eventtype_homelist);
                                    else if (act_type_id.equals("13"))
                                        iv_tag.setImageResource(R.drawable.icon_shaokao_eventtype_homelist);
                                    else if (act_type_id.equals("14"))
                                        iv_tag.setImageResource(R.drawable.icon_luying_eventtype_homelist);
                                    else if (act_type_id.equals("15"))
                                        iv_tag.setImageResource(R.drawable.icon_huwai_eventtype_homelist);
                                }
                                findViewById(R.id.ll_hasEvent).setVisibility(
                                        View.VISIBLE);
                            } else
                                findViewById(R.id.tv_noEvent).setVisibility(
                                        View.VISIBLE);
                        } else
                            findViewById(R.id.tv_noEvent).setVisibility(
                                    View.VISIBLE);
                        // The header is shown and clickable whenever "datas" exists, even when
                        // act_id is empty; a click opens the event detail with that act_id.
                        findViewById(R.id.title_group).setVisibility(View.VISIBLE);
                        findViewById(R.id.title_group).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(
                                                ConversationActivity.this,
                                                Act_eventsDetail.class);
                                        intent.putExtra("act_id", act_id);
                                        startActivity(intent);
                                    }
                                });
                    }
                } else {
                    findViewById(R.id.title_group).setVisibility(View.GONE);
                    findViewById(R.id.tv_noEvent).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } else if (flag == mContext.getResources().getInteger(
                R.integer.REQUEST_MEMBER_INDEX) && data != null) {
            try {
                String resultText = (String) data;
                JSONObject jsonObject_userInfo = new JSONObject(resultText)
                        .getJSONObject("datas");

                userid = jsonObject_userInfo.getString("user_id");
                userNickname = jsonObject_userInfo.getString("nickname");
                // Reset before parsing so a previous user's avatar is not reused when this reply
                // has no avatar list.
                userImageUrl = "";
                if (jsonObject_userInfo.has("avatarlist")) {
                    String avatarlist = jsonObject_userInfo.getString("avatarlist");
                    try {
                        // "avatarlist" is itself a JSON array string; only its first entry is
                        // used, and a parse failure leaves the avatar unset.
                        JSONArray jsonArray = new JSONArray(avatarlist);
                        if (jsonArray.length() > 0) {
                            userImageUrl = jsonArray.getString(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The avatar URI is the image host string followed by the avatar path; refreshing
                // the cache lets the kit show users for whom getUserInfo returned null.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(jsonObject_userInfo.getString("user_id"),jsonObject_userInfo.getString("nickname"),Uri.parse(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + userImageUrl)));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    // 设置字体
    private void setFonts() {
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_actName)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_actTime)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_noEvent)).setTypeface(typeface_Y4);
    }

    /**
     * Always returns null; the real user data arrives asynchronously and reaches the kit through
     * refreshUserInfoCache in handleData. Each id is requested only on its first lookup.
     */
    @Override
    public UserInfo getUserInfo(String arg0) {
        Log.e("arg0", arg0);
        if (!arrayID.contains(arg0)) {
            arrayID.add(arg0);
            mDataLoader_post = new AsyncDataLoaderForPost();
            mDataLoader_post.setCallBack(this);
            // These lookups run in the background without the loader's waiting indicator.
            mDataLoader_post.setShowWaitingFlag(false);
            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
            // "fuid" is the logged-in user's id from preferences, sent alongside the id being
            // looked up.
            data_trackList.add(new BasicNameValuePair("fuid", sp_userInfo.getString(
                    StaticData.SP_USERINFO_USERID, "")));
            data_trackList.add(new BasicNameValuePair("user_id", arg0));
            mDataLoader_post.execute(mContext, mContext.getResources().getString(
                    R.string.PARAM_MEMBER_INDEX), data_trackList, mContext
                    .getResources().getString(R.integer.REQUEST_MEMBER_INDEX));
        }
        return null;
    }
}
