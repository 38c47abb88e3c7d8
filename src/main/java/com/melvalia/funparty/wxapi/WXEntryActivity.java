/*
 * Handles WeChat SDK callbacks for login and account binding, turning an authorization code into
 * either a sign-in or a bind request to the app server. initView hands the launching intent to
 * IWXAPI, pulls the code out of the intent's URI and starts a GET for the access token. Every
 * reply then comes back to handleData, which picks the next step by request type. Token and WeChat
 * profile fields are kept in instance fields so later steps can send them, so the steps must run
 * in this chain order. The loading dialog is shown before the first request and dismissed when a
 * chain ends.
 */
package com.melvalia.funparty.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.LinearLayout;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_boundPhone;
import com.melvalia.funparty.act.Act_login;
import com.melvalia.funparty.bean.Result_memberSigninWX;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.dialog.ProgressDialog_loading;
import com.melvalia.funparty.net.AsyncDataLoaderForGet;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信通知的Activity
 */
public class WXEntryActivity extends Act_base implements
        IWXAPIEventHandler, AsyncDataLoaderForGet.ICallBackDataGet, AsyncDataLoaderForPost.ICallBackDataPost {
    private IWXAPI api;
    /**
     * These are filled in stages: access_token, openid and param_unionid by the token reply, and
     * the other param_ fields by the profile reply. All start as empty strings.
     */
    private String access_token="",param_unionid="",param_nickname="",param_province="",param_city="",param_country=""
            ,param_headimgurl="",param_sex="",openid="";
    private SharedPreferences sp_userInfo;
    ProgressDialog_loading progressDialog_loading;

    /**
     * Requests sent from WeChat to the app are ignored; this activity acts only on responses and
     * on the launching intent.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error code, cancel included, closes the activity at once. An OK response leaves it
        // open so the token request started in initView can finish.
        if (resp.errCode!=BaseResp.ErrCode.ERR_OK) {
            if (resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                finish();
            }else{
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_wxentry);

        //添加加载框
        progressDialog_loading=new ProgressDialog_loading(WXEntryActivity.this, R.style.transcutestyle);

        sp_userInfo=getSP_userInfo();

        LinearLayout ll=(LinearLayout)findViewById(R.id.ll_wx);
        // Alpha 0 makes the layout background fully transparent, so the activity shows no visible
        // panel of its own.
        ll.getBackground().setAlpha(0);

        api = WXAPIFactory.createWXAPI(this, getResourcesString(R.string.WEICHATAPPID), false);

        // handleIntent dispatches the SDK result to onReq or onResp. onResp may call finish, but
        // the code below still runs in the same call.
        api.handleIntent(getIntent(), this);
        // toUri writes string extras as ';S.<key>=<value>' segments, so splitting on ';' isolates
        // the auth response URL extra. If several segments match, the last one wins; if none does,
        // url_code stays empty and no request is made.
        String url=getIntent().toURI();
        String []urlParts=url.split(";");
        String url_code="";
        for(int i=0;i<urlParts.length;i++){
            if(urlParts[i].contains("S._wxapi_sendauth_resp_url")){
                url_code=urlParts[i];
            }
        }
        // A worked trace with a made-up value: the segment
        // 'S._wxapi_sendauth_resp_url=cb%3Fcode%3DX1%26state%3Dy' splits to
        // s1[1]='cb%3Fcode%3DX1%26state%3Dy' and decodes to 'cb?code=X1&state=y'. Splitting that
        // on '=' gives 'X1&state', and splitting on '&' leaves the code 'X1'.
        String []s1=url_code.split("=");//获取code码
        if(s1.length>1) {
            try {
                url = URLDecoder.decode(s1[1], "US-ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String codeUrl = url;
            String[] s2 = codeUrl.split("=");
            url = s2[1].split("&")[0];//获取到code码
            mDataLoader_get = new AsyncDataLoaderForGet();
            mDataLoader_get.setCallBackGet(this);
            mDataLoader_get.setShowWaitingFlag(false);
            //显示加载框
            progressDialog_loading.show();
            Map<String, String> data_trackList = new HashMap<String, String>();
            data_trackList.put("code", url);
            // The request type REQUEST_ACCESSTOKEN is what routes the reply to the first branch of
            // handleData.
            mDataLoader_get.execute(mContext,
                    getResourcesString(R.string.PARAM_GETACCESSTOKEN_WEIXIN), data_trackList, getResourcesInteger(R.integer.REQUEST_ACCESSTOKEN));
        }

    }

    @Override
    public void handleData(Message msg, Object result, int type) {
       // Each branch pairs a non-null result with one request type. A null result falls through
       // every branch and leaves the activity and dialog open.
       if (result!=null&&type==getResourcesInteger(R.integer.REQUEST_ACCESSTOKEN)){
           try {
               JSONObject bean = new JSONObject((String)result);
               // getString throws JSONException when a key is missing, so all six keys must be
               // present, including those read only into locals; otherwise the catch below closes
               // the activity.
               access_token = bean.getString("access_token");
               String expires_in = bean.getString("expires_in");
               String refresh_token = bean.getString("refresh_token");
               openid = bean.getString("openid");
               String scope = bean.getString("scope");
               param_unionid = bean.getString("unionid");

               //判断是直接微信授权登录还是先手机登录后微信绑定
               if (StaticData.WX_LOADING_STYLE==0) {
                   // The sign-in post needs nickname, region, avatar and sex, which come from this
                   // profile request rather than from the token reply.
                   mDataLoader_get = new AsyncDataLoaderForGet();
                   mDataLoader_get.setCallBackGet(this);
                   mDataLoader_get.setShowWaitingFlag(false);
                   Map<String, String> data_trackList = new HashMap<String, String>();
                   data_trackList.put("access_token", access_token);
                   data_trackList.put("openid", openid);
                   mDataLoader_get.execute(mContext,
                           getResourcesString(R.string.PARAM_GETUSERINFO_WEIXIN), data_trackList, getResourcesInteger(R.integer.REQUEST_USERINFOWEIXIN));
               }else{
                   // The bind request takes the user id from stored preferences, or an empty
                   // string if none is stored, together with openid and unionid from the token
                   // reply.
                   mDataLoader_post=new AsyncDataLoaderForPost();
                   mDataLoader_post.setCallBack(this);
                   mDataLoader_post.setShowWaitingFlag(false);
                   List<NameValuePair> data_track = new ArrayList<NameValuePair>();
                   data_track.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
                   data_track.add(new BasicNameValuePair("openid",openid));
                   data_track.add(new BasicNameValuePair("unionid",param_unionid));
                   data_track.add(new BasicNameValuePair("type","1"));//1：绑定
                   mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_BIND_WX), data_track, getResourcesInteger(R.integer.REQUEST_MEMBER_BIND_WX));
               }
           } catch (JSONException e) {
               e.printStackTrace();
               progressDialog_loading.dismiss();
               finish();
           }
       }else if(result!=null&&type==getResourcesInteger(R.integer.REQUEST_USERINFOWEIXIN)){
           try {
               JSONObject bean=new JSONObject((String)result);
               param_nickname = bean.getString("nickname");
               param_province = bean.getString("province");
               param_city = bean.getString("city");
               param_country = bean.getString("country");
               param_headimgurl = bean.getString("headimgurl");
               param_sex = bean.getString("sex");

               // The sign-in post sends unionid from the earlier token step together with the
               // profile fields just read, so the token branch must have run first in this
               // activity instance.
               mDataLoader_post=new AsyncDataLoaderForPost();
               mDataLoader_post.setCallBack(this);
               List<NameValuePair> data_track = new ArrayList<NameValuePair>();
               data_track.add(new BasicNameValuePair("unionid",param_unionid));
               data_track.add(new BasicNameValuePair("nickname",param_nickname));
               data_track.add(new BasicNameValuePair("province",param_province));
               data_track.add(new BasicNameValuePair("city",param_city));
               data_track.add(new BasicNameValuePair("country",param_country));
               data_track.add(new BasicNameValuePair("headimgurl",param_headimgurl));
               data_track.add(new BasicNameValuePair("sex",param_sex));
               mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_SIGNIN_WX), data_track, getResourcesInteger(R.integer.REQUEST_MEMBER_SIGNIN_WX));

           } catch (JSONException e) {
               e.printStackTrace();
               progressDialog_loading.dismiss();
               finish();
           }
       }else if(result!=null&&type == getResourcesInteger(R.integer.REQUEST_MEMBER_SIGNIN_WX)){
           // Unlike the other branches, this one casts the result to Result_memberSigninWX instead
           // of parsing a String. The loader must deliver a parsed bean for this request type, or
           // a ClassCastException follows.
           Result_memberSigninWX bean=(Result_memberSigninWX)result;
           //如果返回is_wx=1的话，则有数据，直接登录，不需要手机重新注册，与本地比较，如果不一样则清楚本地数据，
           // 如果与本地数字一样不需要清楚本地数据，否则需要手机授权登录
           if(bean.getDatas().getIs_wx().equals("1")){
               //已经有了微信信息，不需要绑定新手机号，对比本地数据
               if(!sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "").equals(bean.getDatas().getUser_id())){
                   //本地存储的信息与微信绑定的账户不同，需要清除本地数字
                   Act_login.clearUserInfo(mContext, sp_userInfo);
                   // Both local databases are deleted only when the stored user id differs from
                   // the server's, so data from another account is not kept.
                   DBhelperManager_newList.getInstance(mContext).deleteDatabase(mContext);
                   DBhelperManager_consumerNotice.getInstance(mContext).deleteDatabase(mContext);
               }
               //存储相关信息
               SharedPreferences.Editor editor=sp_userInfo.edit();
               editor.putString(StaticData.SP_USERINFO_USERID, bean.getDatas().getUser_id());
               editor.putString(StaticData.SP_USERINFO_MOBILE, bean.getDatas().getMobile());
               editor.putString(StaticData.SP_USERINFO_SEX, bean.getDatas().getSex());
               editor.putString(StaticData.SP_USERINFO_NICKNAME, bean.getDatas().getNickname());
               // commit writes synchronously, so the new user id and profile are stored before the
               // login broadcast is sent.
               editor.commit();
               Intent intent=new Intent();
               intent.setAction(getResourcesString(R.string.identifiers_loginByWX));
               intent.putExtra("user_id",bean.getDatas().getUser_id());
               sendBroadcast(intent);
               finish();
           }else{
               // The server has no WeChat link for this user, so the WeChat identity and the
               // server's user id go to the phone-binding screen.
               Intent intent=new Intent(mContext,Act_boundPhone.class);
               intent.putExtra("open_id",openid);
               intent.putExtra("nickName",param_nickname);
               intent.putExtra("unionid",param_unionid);
               intent.putExtra("headimageurl",param_headimgurl);
               intent.putExtra("user_id",bean.getDatas().getUser_id());
               startActivity(intent);
               finish();
           }
           progressDialog_loading.dismiss();

       }else if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_BIND_WX)&&result != null){
           try {
               JSONObject jsonObject=new JSONObject((String)result);
               // Status '200' marks the account as WeChat-linked in preferences. Status '2'
               // repeats the bind with force=1, and its reply re-enters this branch with the
               // dialog still shown. Any other status shows the server's error and closes the
               // activity.
               if(jsonObject.getString("status").equals("200")){
                   showToast(jsonObject.getString("success"));
                   SharedPreferences.Editor editor=sp_userInfo.edit();
                   editor.putString(StaticData.SP_USERINFO_IS_WX, "1");
                   editor.commit();
                   finish();
                   progressDialog_loading.dismiss();
               }else if(jsonObject.getString("status").equals("2")){
                   //已经有绑定的账户了，强制换绑
                   mDataLoader_post=new AsyncDataLoaderForPost();
                   mDataLoader_post.setCallBack(this);
                   List<NameValuePair> data_track = new ArrayList<NameValuePair>();
                   data_track.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
                   data_track.add(new BasicNameValuePair("openid",openid));
                   data_track.add(new BasicNameValuePair("unionid",param_unionid));
                   data_track.add(new BasicNameValuePair("type","1"));//1：绑定
                   data_track.add(new BasicNameValuePair("force","1")); //强制绑定 0：常规绑定  1：强制绑定
                   mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_BIND_WX), data_track, getResourcesInteger(R.integer.REQUEST_MEMBER_BIND_WX));
               }else{
                   showToast(jsonObject.getString("error"));
                   progressDialog_loading.dismiss();
                   finish();
               }
           } catch (JSONException e) {
               e.printStackTrace();
               progressDialog_loading.dismiss();
               finish();
           }
       }
    }
}
