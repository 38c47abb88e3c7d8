package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.db.DBhelperManager_newList.chatHistory;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.view.CircleView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat list rows built from chatHistory. A private chat shows the sex/age badge. Any other type
 * shows a type icon and a member count.
 */
public class Adapter_chatMessage extends BaseAdapter{
    //异步加载类和列表listview对象
    private Context mContext;
    private List<chatHistory> array = new ArrayList<>();
    private AsyncImageLoader asyncImageLoader;
    private ListView lv;
    public Adapter_chatMessage(Context mContext,List<chatHistory> array,ListView lv){
        this.mContext = mContext;
        this.array = array;
        asyncImageLoader = new AsyncImageLoader(mContext);
        this.lv = lv;
    }
    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setData(List<chatHistory> array){
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * 将获取到的View复用，避免每次设置listview的适配器都重新创建view容器
     */
    class MyView{
        ImageView iv_avatar,iv_sex,iv_type;//头像,性别,类型
        TextView tv_name,tv_desc,tv_age,tv_time,tv_count;
        LinearLayout ll_sex;//年龄背景渐变
        View view_line;
        CircleView cv;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        final MyView myView;
        if (convertview == null){
            convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_chatmessage, null);
            myView = new MyView();
            myView.iv_avatar = (ImageView)convertview.findViewById(R.id.iv_avatar);
            myView.iv_type = (ImageView)convertview.findViewById(R.id.iv_type);
            myView.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
            myView.tv_count = (TextView) convertview.findViewById(R.id.tv_count);
            myView.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
            myView.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
            myView.ll_sex = (LinearLayout)convertview.findViewById(R.id.ll_sexAge);
            myView.tv_age = (TextView)convertview.findViewById(R.id.tv_old);
            myView.iv_sex = (ImageView) convertview.findViewById(R.id.iv_sex);
            myView.cv = (CircleView) convertview.findViewById(R.id.cv);
            myView.view_line = convertview.findViewById(R.id.view_line);

            // Fonts are created only when a row is first inflated. Recycled rows keep the faces
            // already applied to their views.
            Typeface typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
            Typeface typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
            //设置字体
            myView.tv_age.setTypeface(typeface_Y4);
            myView.tv_name.setTypeface(typeface_Y4);
            myView.tv_desc.setTypeface(typeface_Y3);
            myView.tv_count.setTypeface(typeface_Y4);
            myView.tv_time.setTypeface(typeface_Y3);
            myView.cv.setTypeface(typeface_Y3);

            convertview.setTag(myView);
        }else{
            myView = (MyView) convertview.getTag();
        }

        final chatHistory bean = array.get(position);

        //不显示最后一条线
        if(position == array.size()-1){
            myView.view_line.setVisibility(View.GONE);
        }else{
            myView.view_line.setVisibility(View.VISIBLE);
        }

        // Only "PRIVATE" counts as a single chat. tv_count is made INVISIBLE rather than GONE, so
        // it keeps its space in private rows. For other types it reads users/max, e.g. "3/10".
        if(bean.getUSER_TYPE().equals("PRIVATE")){//单聊、
            myView.ll_sex.setVisibility(View.VISIBLE);
            myView.iv_type.setVisibility(View.GONE);
            myView.tv_count.setVisibility(View.INVISIBLE);
        }else{
            myView.ll_sex.setVisibility(View.GONE);
            myView.iv_type.setVisibility(View.VISIBLE);
            myView.tv_count.setVisibility(View.VISIBLE);
            myView.tv_count.setText(bean.getCOUNT_USER()+"/"+bean.getCOUNT_MAX());
        }
        Log.e("imageurl",bean.getUSER_IMAGEURL());
        // The avatar value is always prefixed with URL_HOST_IMAGE. A full http URL is not detected
        // here.
        String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getUSER_IMAGEURL();
        //头像地址不为空时加载
        if(imageurl != null && !TextUtils.isEmpty(imageurl)) {
            Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
        }

        //加载年龄
        String AGE = bean.getUSER_AGE();
        // Codes "1" to "4" map to age brackets. Any other code leaves whatever text the recycled
        // row already showed.
        if(AGE.equals("1")) {//18~22算法
            myView.tv_age.setText("18~22");
        }else if(AGE.equals("2")) {//23~28算法
            myView.tv_age.setText("23~28");
        }else if(AGE.equals("3")) {//29~34算法
            myView.tv_age.setText("29~34");
        }else if(AGE.equals("4")) {//35~45算法
            myView.tv_age.setText("35~45");
        }

        //显示未读消息
        if(bean.getUSER_TYPE().equals("PRIVATE")) {//单聊
            // The unread badge shows counts 1 to 99 as digits, 100 and above as "...", and hides
            // when the count is 0. So 99 shows "99" and 100 shows "...". Only PRIVATE and GROUP
            // rows touch the badge, so other types keep the visibility of the recycled row.
            if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE,bean.getUSER_ID()) > 0) {
                myView.cv.setVisibility(View.VISIBLE);
                if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE,bean.getUSER_ID()) < 100) {//不大于99
                    myView.cv.setText(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE,bean.getUSER_ID())+"");
                }else{//大于99
                    myView.cv.setText("...");
                }
            } else {
                myView.cv.setVisibility(View.GONE);
            }
        } else if (bean.getUSER_TYPE().equals("GROUP")) {//群聊
            if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP,bean.getUSER_ID()) > 0) {
                myView.cv.setVisibility(View.VISIBLE);
                if(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP,bean.getUSER_ID()) < 100) {//不大于99
                    myView.cv.setText(RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP,bean.getUSER_ID())+"");
                }else{//大于99
                    myView.cv.setText("...");
                }
            } else {
                myView.cv.setVisibility(View.GONE);
            }
        }

        //加载性别
        String USER_SEX = bean.getUSER_SEX();
        // Any USER_SEX other than "1" is shown as female.
        if(USER_SEX.equals("1")) {//man
            myView.ll_sex.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
            myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
        }else {//woman
            myView.ll_sex.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
            myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
        }

        //文本内容 (a row stored before any message, e.g. a new friend's, has no type)
        if("image".equals(bean.getMESSAGETYPE())) {
            myView.tv_desc.setText("[图片]");
        }else if("voice".equals(bean.getMESSAGETYPE())) {
            myView.tv_desc.setText("[语音]");
        }else if("shareParty".equals(bean.getMESSAGETYPE())) {
            myView.tv_desc.setText("[链接]  "+bean.getMESSAGECONTANT());
        }else {
            myView.tv_desc.setText(bean.getMESSAGECONTANT());
        }

        //显示昵称和时间
        myView.tv_name.setText(bean.getUSER_NICKNAME());
        // USER_TIME must be epoch milliseconds as a decimal string, because Long.valueOf throws
        // NumberFormatException otherwise. The time is formatted in the device's default time
        // zone. When USER_TIME is null, tv_time keeps its previous text.
        if(bean.getUSER_TIME() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String stdTime = sdf.format(new Date(Long.valueOf(bean.getUSER_TIME()).longValue()));
            Log.e("timetemp",bean.getUSER_TIME()+"---"+stdTime);

            //求昨天的日期字符串
            Date d = new Date(System.currentTimeMillis()-24*60*60*1000);//昨天
            SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
            String ZUOTIAN = sp.format(d);
            //求今天的日期字符串
            Date d1 = new Date(System.currentTimeMillis());
            String JINTIAN = sp.format(d1);
            Log.e("昨天",ZUOTIAN+"---"+JINTIAN);

            //如果是今天的就显示具体的时间
            if(stdTime.split("\\ ")[0].equals(JINTIAN)) {
                myView.tv_time.setText("今天 "+stdTime.split("\\ ")[1].split(":")[0]+":"+stdTime.split("\\ ")[1].split(":")[1]);
            }else {
                if(stdTime.split("\\ ")[0].equals(ZUOTIAN)){
                    myView.tv_time.setText("昨天 "+stdTime.split("\\ ")[1].split(":")[0]+":"+stdTime.split("\\ ")[1].split(":")[1]);
                }else {
                    myView.tv_time.setText(stdTime.split("\\ ")[0].split("-")[1]+"-"+stdTime.split("\\ ")[0].split("-")[2]
                            +"  "+stdTime.split("\\ ")[1].split(":")[0]+":"+stdTime.split("\\ ")[1].split(":")[1]);
                }

            }
        }

//进入
        convertview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //记录状态
                SharedPreferences sp_chatMessage = mContext.getSharedPreferences("chatMessage", mContext.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp_chatMessage.edit();
                editor.putBoolean("isInitViewAct_chatMessage", true);
                // commit() writes synchronously, so the flag is stored before the conversation
                // screen starts.
                editor.commit();

                if(bean.getUSER_TYPE().equals("PRIVATE")) {//单聊
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, bean.getUSER_ID(), bean.getUSER_NICKNAME());
                } else {//群聊
                    // Group chats open with the fixed title "群聊" instead of a nickname.
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, bean.getUSER_ID(), "群聊");
                }
            }
        });

        return convertview;
    }
}
