/*
 * Shows the signed-in user's groups and events in two lists, filling them through a chain of POST
 * requests that all report back to handleData. Setup asks for the group index. Its reply fills the
 * group list and starts the activity index request. That reply rebuilds the event list from joined
 * and collected items tagged "1", then starts a third request whose created and joined items,
 * tagged "2", are appended to the same list. A long press on an event confirms and posts a delete,
 * and success restarts the chain from the activity index.
 */
package com.melvalia.funparty.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_myJoinEvent;
import com.melvalia.funparty.adapters.Adapter_myJoinGroup;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AssociationItem;
import com.melvalia.funparty.bean.Bean_myEvents;
import com.melvalia.funparty.bean.Create_hunterAct_myHunAct;
import com.melvalia.funparty.bean.MyEventsItem;
import com.melvalia.funparty.bean.Result_hunterAct_myHunAct;
import com.melvalia.funparty.bean.Result_memberActivity;
import com.melvalia.funparty.bean.Result_memberGroupIndex;
import com.melvalia.funparty.dialog.CustomDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的参与
 */
public class Act_myEvents extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {
    private ListView lv_myParty,lv_myAssociation;
    private List<MyEventsItem> array_myParty = new ArrayList<MyEventsItem>();
    /**
     * Backs lv_myParty: list positions from the click listeners index straight into this list,
     * which holds the type "1" entries first and the type "2" entries after them.
     */
    private List<Bean_myEvents> array_myEvents = new ArrayList<Bean_myEvents>();
    private Adapter_myJoinEvent adapter_myParty;
    private Adapter_myJoinGroup adapter_myAssociation;
    private SharedPreferences sp_userInfo;
    /**
     * Written by the long-click listener and read by the dialog's confirm button, so it always
     * holds the act id of the last long-pressed event.
     */
    private String selectIndex_actID = "";
    private List<AssociationItem> array_myAssociation = new ArrayList<AssociationItem>();
    /**
     * Builds the screen, wires the listeners and starts the first request of the load chain;
     * sp_userInfo must be set before the adapters and requests read the user id from it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_myevents);
        MyApplication.getInstace().addActivity(this);
        setFonts();
        sp_userInfo = getSP_userInfo();

        findViewById(R.id.ll_addEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, Act_newEvent.class);
                // onActivityResult compares the returned result code, not this request code,
                // against the same number.
                startActivityForResult(intent, 232323);
            }
        });

        lv_myParty = (ListView) findViewById(R.id.cnv_collect);
        lv_myAssociation = (ListView) findViewById(R.id.cnv_join);

        adapter_myAssociation = new Adapter_myJoinGroup(mContext, array_myAssociation);
        // The adapter gets the stored user id, or an empty string when none is stored.
        adapter_myParty = new Adapter_myJoinEvent(mContext, array_myEvents, sp_userInfo.getString(
                StaticData.SP_USERINFO_USERID, ""));
        lv_myParty.setAdapter(adapter_myParty);
        lv_myAssociation.setAdapter(adapter_myAssociation);

        mDataLoader_post = new AsyncDataLoaderForPost();
        mDataLoader_post.setCallBack(this);
        // The loader's own waiting indicator is off for list loads; progressDialog_loading is
        // shown instead.
        mDataLoader_post.setShowWaitingFlag(false);
        List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
        data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,
                "")));
        mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_GROUP_INDEX),
                data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX));
        // Stays up until the activity index reply arrives or any request returns null; the group
        // index reply does not dismiss it.
        progressDialog_loading.show();

        lv_myAssociation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(mContext, Act_associationsHome.class);
                // arg2 indexes array_myAssociation, the same list the adapter shows: created
                // groups first, then joined ones.
                intent.putExtra("group_id", array_myAssociation.get(arg2).getGroup_id());
                startActivity(intent);
            }
        });

        lv_myParty.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Entries from the third request are built with null as their first argument, so
                // pressing them can yield null here; the press is then consumed with nothing else
                // done.
                MyEventsItem item = array_myEvents.get(arg2).getMyEventsItem();
                if (item == null) {
                    return true;
                }
                selectIndex_actID = item.getAct_id();
                CustomDialog.Builder builder = new CustomDialog.Builder(Act_myEvents.this);
                builder.setTitle("提示");
                builder.setMessage("确认删除该活动？");
                builder.setPositiveButton("确认", dialogButtonClickListener);
                builder.setNegativeButton("取消", dialogButtonClickListener);
                builder.create().show();
                return true;
            }
        });

        lv_myParty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                MyEventsItem item = array_myEvents.get(arg2).getMyEventsItem();
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(mContext, Act_eventsDetail.class);
                intent.putExtra("act_id", item.getAct_id());
                mContext.startActivity(intent);
            }
        });

        findViewById(R.id.iv_discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toActivityWithoutParams(Act_associationList.class, false);
            }
        });
    }

    /**
     * Routes each reply by request code, and most branches start the next request, so the order is
     * group index, activity index, then the third request.
     */
    @Override
    public void handleData(Message msg, Object result, int requestCode) {
        if (requestCode == getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_INDEX) && (result != null)) {
            array_myParty.clear();
            // Clearing at the start of this branch keeps a reload after a delete or a new event
            // from duplicating rows; the type "2" entries dropped here come back when the chained
            // request answers.
            array_myEvents.clear();
            Result_memberActivity bean = (Result_memberActivity) result;
            if (bean.getStatus().equals("200")) {
                array_myParty.clear();

                array_myParty.addAll(bean.getDatas().getJoin());
                array_myParty.addAll(bean.getDatas().getCollect());

                for (int i = 0; i < bean.getDatas().getJoin().size(); i++) {
                    array_myEvents.add(new Bean_myEvents(bean.getDatas().getJoin().get(i), null, "1"));
                }

                for (int i = 0; i < bean.getDatas().getCollect().size(); i++) {
                    array_myEvents.add(new Bean_myEvents(bean.getDatas().getCollect().get(i), null, "1"));
                }

                adapter_myParty.setData(array_myEvents);
            }
            // Dismissed whatever the status, so a non-200 reply still ends the loading state and
            // still moves on to the next request.
            progressDialog_loading.dismiss();
            mDataLoader_post = new AsyncDataLoaderForPost();
            mDataLoader_post.setCallBack(this);
            mDataLoader_post.setShowWaitingFlag(false);
            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
            data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
                    StaticData.SP_USERINFO_USERID, "")));
            mDataLoader_post.execute(mContext,
                    getResourcesString(R.string.PARAM_ACTIVITY_HUNTERACT_MYHUNACT), data_trackList,
                    getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_MYHUNACT));
        } else if (requestCode == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX) && (result != null)) {
            Result_memberGroupIndex bean = (Result_memberGroupIndex) result;
            if (bean.getStatus().equals("200")) {
                array_myAssociation.clear();
                array_myAssociation.addAll(bean.getDatas().getMyCreateGroup());
                array_myAssociation.addAll(bean.getDatas().getMyJionGroup());
                adapter_myAssociation.setData(array_myAssociation);
            }
            // Runs even when the status is not "200", so the event lists load even if the group
            // load fails.
            mDataLoader_post = new AsyncDataLoaderForPost();
            mDataLoader_post.setCallBack(this);
            mDataLoader_post.setShowWaitingFlag(false);
            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
            data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
                    StaticData.SP_USERINFO_USERID, "")));
            mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_INDEX),
                    data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_INDEX));

        }else if (requestCode == getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_MYHUNACT) && (result != null)) {
            // Appends without clearing and relies on the clear in the activity index branch.
            // Example: 2 joined and 1 collected, then 3 created and 1 joined here, gives positions
            // 0–2 of type "1" and 3–6 of type "2".
            Result_hunterAct_myHunAct bean = (Result_hunterAct_myHunAct) result;
            if (bean.getStatus().equals("200")) {
                for (int i = 0; i < bean.getDatas().getCreate().size(); i++) {
                    array_myEvents.add(new Bean_myEvents(null, bean.getDatas().getCreate().get(i),"2"));
                }
                for (int i = 0; i < bean.getDatas().getJoin().size(); i++) {
                    array_myEvents.add(new Bean_myEvents(null, bean.getDatas().getJoin().get(i),"2"));
                }

                adapter_myParty.setData(array_myEvents);
            }
        } else if (requestCode == getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_DEL) && (result != null)) {
            try {
                // The delete reply arrives as raw JSON text, not a parsed bean.
                String jsonText = (String) result;
                JSONObject jsonObject;
                jsonObject = new JSONObject(jsonText);
                // Read before the status check, so the reply needs a success key in both outcomes;
                // without it control jumps to the catch and no toast appears.
                String success = jsonObject.getString("success");
                if (jsonObject.getString("status").equals("200")) {
                    showToastYes(success);
                    mDataLoader_post = new AsyncDataLoaderForPost();
                    mDataLoader_post.setCallBack(this);
                    mDataLoader_post.setShowWaitingFlag(false);
                    List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                    data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
                            StaticData.SP_USERINFO_USERID, "")));
                    // Reloads from the activity index, which clears the event list and chains on
                    // to the third request again.
                    mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_INDEX),
                            data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_INDEX));

                } else {
                    String error = jsonObject.getString("error");
                    showToastError(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result == null) {
            progressDialog_loading.dismiss();
        }
    }

    /**
     * One listener serves both dialog buttons and tells them apart by the button constant.
     */
    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                mDataLoader_post = new AsyncDataLoaderForPost();
                mDataLoader_post.setCallBack(Act_myEvents.this);
                // Unlike the list loads, the delete shows the loader's own waiting indicator.
                mDataLoader_post.setShowWaitingFlag(true);
                List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
                        StaticData.SP_USERINFO_USERID, "")));
                // Sends the act id captured at the long press, not one read from the list now.
                data_trackList.add(new BasicNameValuePair("act_id", selectIndex_actID));
                mDataLoader_post.execute(mContext,
                        getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_DEL), data_trackList,
                        getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_DEL));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload runs only when the started screen finishes with result code 232323; the request
        // code is not checked.
        if (resultCode == 232323) {
            mDataLoader_post = new AsyncDataLoaderForPost();
            // setShowWaitingFlag is not called here, so this request uses the loader's default for
            // its waiting indicator.
            mDataLoader_post.setCallBack(this);
            List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
            data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
                    StaticData.SP_USERINFO_USERID, "")));
            mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_INDEX),
                    data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_INDEX));
        }
    }

    /**
     * Applies typeface_Y4 to the two section headings.
     */
    private void setFonts() {
        ((TextView) findViewById(R.id.tv_myAssociation_tag)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_myParty_tag)).setTypeface(typeface_Y4);
    }
}
