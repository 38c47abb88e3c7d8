/*
 * Binds a list of HunAct_searchNewIndex beans to ListView rows. Each row shows a picture, the
 * publisher's name and avatar, age, post time, activity name, the wanted hunter count and the
 * reward. The two typefaces are loaded once in the constructor. getView inflates a row only when
 * it is given no recycled view, and it caches that row's children in a MyView holder through
 * setTag. It then rebinds every field from the bean at the position. setData swaps the backing
 * list and refreshes the list.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.HunAct_searchNewIndex;

import java.util.ArrayList;
import java.util.List;

public class Adapter_bountyHunterList extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference;
     * getCount and getView read it directly.
     */
    private List<HunAct_searchNewIndex> array = new ArrayList<>();
    private Typeface typeface_Y4;
    private Typeface typeface_Y3;
    /**
     * Compared with each bean's user_id so that the viewer always sees their own name and avatar
     * on their own posts.
     */
    private String user_id;

    public Adapter_bountyHunterList(Context mContext, List<HunAct_searchNewIndex> array, String user_id) {
        this.mContext = mContext;
        this.array = array;
        this.user_id = user_id;

        // Built once per adapter, not per row, so that binding a row only assigns existing
        // Typeface objects.
        typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
        typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int i) {
        return array.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids change when setData or a list change shifts the rows.
        return i;
    }

    /**
     * Replaces the list reference and redraws; rows then read the new list on their next getView.
     */
    public void setData(List<HunAct_searchNewIndex> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * 将获取到的View复用，避免每次设置listview的适配器都重新创建view容器
     */
    class MyView {
        RelativeLayout rl_title;
        LinearLayout ll_content;
        TextView tv_title, tv_username, tv_age, tv_packageName, tv_num, tv_moneyTAG, tv_money,tv_time;
        ImageView iv_avatar, iv_pic, iv_sex;
        TextView tv_item1, tv_item2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MyView myView;

        if (view == null) {
            // Reached only for a brand-new row; recycled rows skip the inflation, the lookups and
            // the typeface setup below.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bounty_hunterlist, null);
            myView = new MyView();

            myView.rl_title = (RelativeLayout)view.findViewById(R.id.rl_title);//隐藏
            myView.ll_content = (LinearLayout)view.findViewById(R.id.ll_content);//控制背景
            myView.tv_title = (TextView)view.findViewById(R.id.tv_funTag_group);
            myView.tv_username = (TextView)view.findViewById(R.id.tv_username_bountyHunterList);
            myView.tv_age = (TextView)view.findViewById(R.id.tv_old);
            myView.tv_time = (TextView)view.findViewById(R.id.tv_time_bountyHunterList);
            myView.tv_packageName = (TextView)view.findViewById(R.id.tv_packageName_bountyHunterList);
            myView.tv_num = (TextView)view.findViewById(R.id.tv_num_bountyHunterList);//几个人数据
            myView.tv_moneyTAG = (TextView)view.findViewById(R.id.tv_moneyTAG_bountyHunterList);
            myView.tv_money = (TextView)view.findViewById(R.id.tv_money_bountyHunterList);

            myView.iv_avatar = (ImageView)view.findViewById(R.id.iv_avatar);
            myView.tv_item1 = (TextView)view.findViewById(R.id.tv_item1_bountyHunterList);
            myView.tv_item2 = (TextView)view.findViewById(R.id.tv_item2_bountyHunterList);
            myView.iv_pic = (ImageView)view.findViewById(R.id.iv_Pic);
            myView.iv_sex = (ImageView)view.findViewById(R.id.iv_sex);

            // Fonts are set only at creation because a recycled row keeps them, while text and
            // images are rebound below every time.
            myView.tv_title.setTypeface(typeface_Y4);
            myView.tv_username.setTypeface(typeface_Y4);
            myView.tv_age.setTypeface(typeface_Y4);
            myView.tv_time.setTypeface(typeface_Y3);
            myView.tv_packageName.setTypeface(typeface_Y3);
            myView.tv_num.setTypeface(typeface_Y3);
            myView.tv_item1.setTypeface(typeface_Y4);
            myView.tv_item2.setTypeface(typeface_Y4);
            myView.tv_money.setTypeface(typeface_Y3);//数字
            myView.tv_moneyTAG.setTypeface(typeface_Y4);//￥符号

            view.setTag(myView);
        } else {
            myView = (MyView) view.getTag();
        }

        // Runs on every bind, so a recycled row never shows the title.
        myView.rl_title.setVisibility(View.GONE);//隐藏标题

        //第一行与其他行使用相同背景
        if(i == 0){
            myView.ll_content.setBackgroundResource(R.drawable.bg_bountyhunterlist7);
        }else{
            myView.ll_content.setBackgroundResource(R.drawable.bg_bountyhunterlist7);
        }

        final HunAct_searchNewIndex bean = array.get(i);

        // A path that already starts with "http" is used as is; any other path gets the
        // URL_HOST_IMAGE string prepended, e.g. "p/1.jpg" becomes that host followed by "p/1.jpg".
        if (bean.getImage().startsWith("http")){//包含http
            Act_home.setRoundedImage(bean.getImage(), 10, 5, R.drawable.icon_alldefault, myView.iv_pic);
        }else{//不包含http
            Act_home.setRoundedImage(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getImage(), 10, 5, R.drawable.icon_alldefault, myView.iv_pic);
        }

        //　显示发布人的头像和名字
        if(bean.getIs_show().equals("1") || bean.getUser_id().equals(user_id) || bean.getIs_join().equals("Y")) {
            myView.tv_username.setText(bean.getNickname());
            Act_home.loadImage(mContext,bean.getFace_img(), myView.iv_avatar);
        } else {
            myView.tv_username.setText("神秘的雇主");
            myView.iv_avatar.setImageResource(R.drawable.icon37);
        }

        //获取年龄
        myView.tv_age.setText(Act_home.getAge(bean.getAgegroup()));
        // createdate is shown followed by a fixed suffix.
        myView.tv_time.setText(bean.getCreatedate() + "发布");
        myView.tv_packageName.setText(bean.getGreat_act_name());

        // Starts the hunter-count label: target_sex "1" picks the first prefix, and any other
        // value, not only "2", picks the second.
        String str = "";

        if(bean.getTarget_sex().equals("1")) {
            str += "男猎人";
        } else {
            str += "女猎人";
        }

        // The publisher's sex "1" selects one set of badge backgrounds and icon; every other value
        // selects the other set. Both views are reset on each bind.
        if(bean.getSex().equals("1")) {
            myView.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
            myView.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
            myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
        } else {
            myView.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
            myView.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
            myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
        }

        // Prefix, target_num and a unit suffix, e.g. target_sex "1" and target_num "3" give
        // "男猎人3人".
        myView.tv_num.setText(str + bean.getTarget_num() + "人");//几个人数据
        myView.tv_money.setText(bean.getReward_money());

        return view;
    }
}
