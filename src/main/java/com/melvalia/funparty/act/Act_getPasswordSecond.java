/*
 * Second step of resetting a password: it checks the two typed passwords, posts them with the
 * phone number and SMS code passed in from the previous screen, and on success logs the user
 * straight in. Both network calls go through one AsyncDataLoaderForPost callback, so handleData
 * tells them apart by request code. The reset response saves the returned profile to the userinfo
 * SharedPreferences and starts the token request. The token response stores the token and connects
 * RongIM, and a successful connect opens the home screen and closes this one.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.rong.MyReceiveMessageListener;
import com.melvalia.funparty.rong.MyReceivePushMessageListener;
import com.melvalia.funparty.rong.MySendMessageListener;
import com.melvalia.funparty.util.Log;
import com.melvalia.funparty.util.PushMessageSystem;
import com.melvalia.funparty.util.StaticData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码第二步
 */
public class Act_getPasswordSecond extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost
{
    /**
     * Userinfo preferences from the base class; handleData writes the profile and then the token
     * here.
     */
    private SharedPreferences sp_userInfo;

    private String phoneNum = "";
    private String messageCode = "";
    private EditText et_passoword;
    private EditText et_confirmPassword;
    private String password = "";
    private String confirmPassword = "";
    @Override
    protected void initView() {
        setContentView(R.layout.act_getpasswordsecond);
        //把当前的Act设置成为单个Activity
        MyApplication.getInstace().addActivity(this);
        //设置字体
        setFonts();
        ((TextView) findViewById(R.id.tv_title)).setText("设置密码");
        //获取SharedPreferences
        sp_userInfo = getSP_userInfo();
        //设置回退
        setBackClick(null);


        // Phone number and SMS code from the previous step; both are sent unchanged with the reset
        // request.
        phoneNum = getIntent().getStringExtra("phone");
        messageCode =getIntent().getStringExtra("messageCode");

        //初始化控件
        et_passoword = (EditText)findViewById(R.id.et_password);
        et_confirmPassword = (EditText) findViewById(R.id.et_confirmPassword);

        //给控件添加点击事件
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取edittext里面的内容
                password = et_passoword.getText().toString();
                confirmPassword = et_confirmPassword.getText().toString();

                // Checks run in order and only the first failure shows a toast, e.g. "abc" and
                // "abd" pass both empty checks and show the mismatch message.
                if(TextUtils.isEmpty(password)){
                    showToast("密码不能为空");
                }else if(TextUtils.isEmpty(confirmPassword)){
                    showToast("请再次输入密码");
                }else if(!password.equals(confirmPassword)){
                    showToast("两次输入的密码不一致");
                }else {
                    //访问网络，修改密码
                    mDataLoader_post = new AsyncDataLoaderForPost();
                    // Routes the response to handleData together with REQUEST_MODIFY_FINDPASSWORD,
                    // which selects the first branch there.
                    mDataLoader_post.setCallBack(Act_getPasswordSecond.this);
                    //添加参数
                    List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                    data_trackList.add(new BasicNameValuePair("mobile",phoneNum));
                    data_trackList.add(new BasicNameValuePair("password",password));
                    data_trackList.add(new BasicNameValuePair("code",messageCode));
                    Log.error("result",String.valueOf(phoneNum));
                    mDataLoader_post.execute(mContext,
                            getResourcesString(R.string.PARAM_MODIFY_FINDPASSWORD),
                            data_trackList,
                            getResourcesInteger(R.integer.REQUEST_MODIFY_FINDPASSWORD));
                }
            }
        });
    }

    @Override
    public void handleData(Message msg, Object result, int requestCode) {
        //密码修改成功后，要访问网络，登录
        if(requestCode == getResourcesInteger(R.integer.REQUEST_MODIFY_FINDPASSWORD)){
            // A null result ends the flow silently, and a JSONException is only printed, so the
            // user sees no message in either case.
            if(result!=null){
                try {
                    JSONObject jsonObject = new JSONObject((String)result);
                    // Status is compared as the text "200"; any other value shows the server's
                    // "error" field instead.
                    if(jsonObject.getString("status").equals("200")){
                        //当修改密码成功之后 直接登录 要把用户信息保存。
                        showToast(jsonObject.getString("success"));
                        //得到datas里面的所有内容
                        JSONObject datas = jsonObject.getJSONObject("datas");

                        // Clearing and committing first removes every key in these preferences,
                        // including any old token, so only the fields written below remain until
                        // the token request succeeds.
                        SharedPreferences.Editor editor = sp_userInfo.edit();
                        //清空之前的有关userinfo的信息
                        editor.clear();
                        //提交
                        editor.commit();

                        //重新把用户信息保存在本地
                        editor.putString(StaticData.SP_USERINFO_USERID,
                                PushMessageSystem.resolutionFields(datas, "user_id"));
                        editor.putString(StaticData.SP_USERINFO_MOBILE,
                                PushMessageSystem.resolutionFields(datas, "mobile"));
                        editor.putString(StaticData.SP_USERINFO_AVATAR,
                                PushMessageSystem.resolutionFields(datas, "avatar"));
                        editor.putString(StaticData.SP_USERINFO_NICKNAME,
                                PushMessageSystem.resolutionFields(datas, "nickname"));
                        editor.putString(StaticData.SP_USERINFO_SEX,
                                PushMessageSystem.resolutionFields(datas, "sex"));
                        // Username is the phone number from the previous step, and the saved
                        // password is the newly confirmed one.
                        editor.putString(StaticData.SP_USERINFO_USERNAME,phoneNum);
                        editor.putString(StaticData.SP_USERINFO_PASSWORD,password);
                        editor.commit();

                        //重新连接融云
                        mDataLoader_post = new AsyncDataLoaderForPost();
                        mDataLoader_post.setCallBack(this);
                        List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                        // The user_id from the reset response is the only parameter of the token
                        // request.
                        data_trackList.add(new BasicNameValuePair("user_id",
                                PushMessageSystem.resolutionFields(datas, "user_id")));
                        mDataLoader_post.execute(mContext,
                                getResourcesString(R.string.PARAM_RONGCLOUD_AUTH_TOKEN),
                                data_trackList,
                                getResourcesInteger(R.integer.REQUEST_RONGCLOUD_AUTH_TOKEN));


                    }else{
                        //返回200以外的错误
                        showToast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (result != null && requestCode == getResourcesInteger(R.integer.REQUEST_RONGCLOUD_AUTH_TOKEN)) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                //当返回200，也就是登录成功后，获取token，连接融云
                if (jsonObject.getString("status").equals("200")) {
                    //把token保存在本地
                    SharedPreferences.Editor editor = sp_userInfo.edit();
                    // The token is committed before connecting, so it stays saved even if the
                    // connect fails.
                    editor.putString(StaticData.SP_USERINFO_TOKEN, jsonObject.getString("token"));
                    editor.commit();

                    //连接融云
                    RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
                    RongIM.setOnReceiveMessageListener(new MyReceivePushMessageListener(mContext));
                    connect(jsonObject.getString("token"));
                }
            }  catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 连接Rongyun服务器
     */
    private void connect(String token) {

        // Connects only when the current process name equals the package name, meaning the app's
        // main process; in any other process nothing happens.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                    // A rejected token is only logged; the screen stays open.
                    android.util.Log.d("LoginActivity", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {

                    // Sets the result, opens Act_homeOld, registers the send listener and then
                    // finishes this screen.
                    android.util.Log.d("LoginActivity", "--onSuccess" + userid);
                    //结果要在finish之前设置
                    setResult(111121);
                    //跳转到Act_homeOld界面
                    toActivityWithoutParams(Act_homeOld.class,true);
                    //发送消息的监听
                    RongIM.getInstance().setSendMessageListener(new MySendMessageListener(mContext));
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connect errors are only logged, leaving the user on this screen.
                    android.util.Log.d("LoginActivity", "--onError" + errorCode);
                }
            });
        }
    }


    /**
     * Applies the base class's typeface_Y4 to the title, both password fields and the done button.
     */
    private void setFonts(){
        ((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
        ((EditText)findViewById(R.id.et_password)).setTypeface(typeface_Y4);
        ((EditText)findViewById(R.id.et_confirmPassword)).setTypeface(typeface_Y4);
        ((TextView)findViewById(R.id.tv_done)).setTypeface(typeface_Y4);
    }
}
