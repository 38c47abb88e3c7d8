/*
 * Binds a list of event records to the rows of a ListView, one Data_homeitem1 per row. getView
 * inflates a row layout once, caches its child views in a MyView holder stored as the view's tag,
 * and on every call rewrites the title, the start date with a shortened address, the picture, a
 * type tag icon and a status block. The status block picks one of three layouts: a full event, an
 * event in progress, or an event still open for signup. The open layout shows the price for the
 * viewer's sex, read from the user-info SharedPreferences. setData swaps in a new list and asks
 * the ListView to redraw.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Data_homeitem1;
import com.melvalia.funparty.imageloader.BaseImageLoader;
import com.melvalia.funparty.imageloader.CouponImageLoader;
import com.melvalia.funparty.imageloader.ImageType;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class Adapter_homeitem1 extends BaseAdapter implements
        AbsListView.OnScrollListener {


    /**
     * Backing list that getCount, getItem and getView all index into, so it must not be null once
     * the adapter is attached; the constructor replaces this default with the caller's list.
     */
    private List<Data_homeitem1> array = new ArrayList<Data_homeitem1>();
    private Context mContext;
    private CouponImageLoader mPhotoLoader;
    /**
     * Opened in private mode; getView reads the viewer's sex from it on each bind, so a value
     * stored there later shows on the next redraw.
     */
    private SharedPreferences sp_userInfo;
    private ListView lv;
    private AsyncImageLoader asyncImageLoader;

    public Adapter_homeitem1(Context context, List<Data_homeitem1> array,
                             ListView lv) {
        this.mContext = context;
        // Keeps the caller's list reference rather than copying it, so changes the caller makes
        // appear after notifyDataSetChanged.
        this.array = array;
        this.mPhotoLoader = new CouponImageLoader(new BaseImageLoader.LoaderConfig(
                R.drawable.icon_alldefault,
                200, 200, 0, ImageType.COUPON_IMG,false));
        asyncImageLoader = new AsyncImageLoader(context);
        this.sp_userInfo = mContext.getSharedPreferences(
                StaticData.SP_USERINFO, Context.MODE_PRIVATE);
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
        // Ids are just positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    /**
     * Replaces the whole list reference and triggers a rebind of the visible rows; a null list
     * would make getCount throw.
     */
    public void setData(List<Data_homeitem1> searchResultList) {
        this.array = searchResultList;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        MyView myView;
        // Only a fresh inflation looks up child views and sets fonts; recycled rows reuse the
        // holder from the tag, so every per-row value must be set after this block.
        if (convertview == null) {
            myView = new MyView();
            convertview = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_homeitem1, null);

            myView.tv_money =
                    (TextView) convertview.findViewById(R.id.tv_money);
            myView.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
            myView.tv_title =
                    (TextView) convertview.findViewById(R.id.tv_title);
            myView.iv_tag = (ImageView) convertview.findViewById(R.id.iv_tag);
            myView.ll_title =
                    (LinearLayout) convertview.findViewById(R.id.ll_title);
            myView.iv_pic = (ImageView) convertview.findViewById(R.id.iv_pic);
            myView.iv_eventType =
                    (ImageView) convertview.findViewById(R.id.iv_eventType);
            myView.ll_eventType =
                    (RelativeLayout) convertview.findViewById(R.id.ll_eventType);
            myView.tv_countPeople =
                    (TextView) convertview.findViewById(R.id.tv_countPeople);
            myView.tv_countPeopleLeft =
                    (TextView) convertview.findViewById(R.id.tv_countPeopleLeft);
            myView.tv_countPeopleRigth =
                    (TextView) convertview.findViewById(R.id.tv_countPeopleRight);
            myView.iv_sex = (ImageView) convertview.findViewById(R.id.iv_sex);
            // Fonts are loaded from assets only when a row is inflated, not on each bind.
            final Typeface typeface_Y4 =
                    Typeface.createFromAsset(mContext.getAssets(),
                            "fonts/FZY4JW.TTF");
            final Typeface typeface_FZY3 =
                    Typeface.createFromAsset(mContext.getAssets(),
                            "fonts/FZY3JW.TTF");
            myView.tv_title.setTypeface(typeface_Y4);
            myView.tv_time.setTypeface(typeface_Y4);
            myView.tv_money.setTypeface(typeface_Y4);
            myView.tv_countPeople.setTypeface(typeface_Y4);
            myView.tv_countPeopleLeft.setTypeface(typeface_Y4);
            myView.tv_countPeopleRigth.setTypeface(typeface_Y4);
            convertview.setTag(myView);
        } else {
            myView = (MyView) convertview.getTag();
        }
        // 设置标题栏透明度
        myView.ll_title.getBackground().setAlpha(215);
        final Data_homeitem1 bean = array.get(position);
        myView.tv_title.setText(bean.getAct_name());
        // getAddress must not return null, since length() is called on it.
        String address = bean.getAddress();
        // Addresses longer than 8 characters keep the first 7 plus an ellipsis: a 10-character
        // "ABCDEFGHIJ" becomes "ABCDEFG...", while an address of exactly 8 characters is shown
        // whole.
        if (address.length() > 8)
            address = address.substring(0, 7) + "...";
        myView.tv_time.setText(bean.getStartdate() + " | " + address);

        String imageurl =
                mContext.getResources().getString(R.string.URL_HOST_IMAGE)
                        + bean.getImage();

        // Loading is skipped only when the whole string is empty; in that case iv_pic keeps
        // whatever picture the recycled row last had.
        if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
            Glide.with(mContext).load(imageurl).into(myView.iv_pic);
        }

        String act_type_id = bean.getAct_type_id();

        // Cleared first because rows are recycled; otherwise an unmatched or null type id would
        // keep the previous row's tag icon.
        myView.iv_tag.setImageDrawable(null);
        if (act_type_id != null) {
            // Ids "5" to "15" map to tag icons. Any other value, or null, leaves iv_tag empty.
            if (act_type_id.equals("5")) {
                // 格米会
                myView.iv_tag.setImageResource(R.drawable.icon_gemihui_eventtype_homelist);
            } else if (act_type_id.equals("6")) {
                // KTV
                myView.iv_tag.setImageResource(R.drawable.icon_ktv_eventtype_homelist);
            } else if (act_type_id.equals("7")) {
                // 自驾游
                myView.iv_tag.setImageResource(R.drawable.icon_ziijayou_eventtype_homelist);
            } else if (act_type_id.equals("8")) {
                myView.iv_tag.setImageResource(R.drawable.icon_yueye_eventtype_homelist);
            } else if (act_type_id.equals("9")) {
                // FunPa
                myView.iv_tag.setImageResource(R.drawable.icon_funpa_eventtype_homelist);
            } else if (act_type_id.equals("10")) {
                // Pub(Bar)
                myView.iv_tag.setImageResource(R.drawable.icon_jiuba_eventtype_homelist);
            } else if (act_type_id.equals("11")) {
                // 卡丁车
                myView.iv_tag.setImageResource(R.drawable.icon_kadingche_eventtype_homelist);
            } else if (act_type_id.equals("12")) {
                // 野吹
                myView.iv_tag.setImageResource(R.drawable.icon_yechui_eventtype_homelist);
            } else if (act_type_id.equals("13")) {
                // 烧烤
                myView.iv_tag.setImageResource(R.drawable.icon_shaokao_eventtype_homelist);
            } else if (act_type_id.equals("14")) {
                // 露营
                myView.iv_tag.setImageResource(R.drawable.icon_luying_eventtype_homelist);
            } else if (act_type_id.equals("15")) {
                // 户外
                myView.iv_tag.setImageResource(R.drawable.icon_huwai_eventtype_homelist);
            }
        }
        // 已满员
        if (bean.getStatus().equals("1")
                && bean.getJoin_user().equals(bean.getTotal_user())
                || bean.getStatus().equals("6")
                && bean.getJoin_user().equals(bean.getTotal_user())) {
            // Reached when status is "1" or "6" and join_user equals total_user (&& binds tighter
            // than ||). The counts are compared as text, so join "10" with total "10" lands here,
            // but join "09" with total "9" does not.
            myView.ll_eventType.setVisibility(View.VISIBLE);
            myView.ll_eventType.getBackground().setAlpha(150);
            myView.iv_eventType
                    .setImageResource(R.drawable.icon_eventfullmember);
            // Each of the three status branches sets the money text, iv_sex visibility and all
            // three count fields, so a recycled row never shows values left over from another
            // branch.
            myView.tv_money.setText("派对筹备中");
            myView.iv_sex.setVisibility(View.GONE);
            // Shows total_user as the count, which equals join_user in this branch.
            myView.tv_countPeople.setText(bean.getTotal_user());
            myView.tv_countPeopleRigth.setText("/" + bean.getTotal_user()
                    + "人");
            myView.tv_countPeopleLeft.setText("已报");
            // 进行中
        } else if (bean.getStatus().equals("3")
                && bean.getJoin_user().equals(bean.getTotal_user())) {
            // Status "3" counts as in progress only when the event is also full; status "3" with
            // places left falls through to the open branch below.
            myView.ll_eventType.setVisibility(View.VISIBLE);
            myView.ll_eventType.getBackground().setAlpha(150);
            myView.iv_eventType.setImageResource(R.drawable.icon_eventprocessing);
            myView.tv_money.setText("派对进行中");
            myView.iv_sex.setVisibility(View.GONE);
            myView.tv_countPeople.setText(bean.getTotal_user());
            myView.tv_countPeopleRigth.setText("人在现场");
            myView.tv_countPeopleLeft.setText("");
        } else {
            // Open branch: the overlay is hidden and the price depends on the viewer. A missing
            // sex preference defaults to "1" and so takes the male path.
            myView.ll_eventType.setVisibility(View.GONE);
            if (sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "1")
                    .equals("1")) {

                // 男性看到的为男性费用
                myView.tv_money.setText("￥" + bean.getMale_price());
                myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
                myView.iv_sex.setBackgroundResource(R.drawable.iv_bg_male_eventdetail);

            } else {
                // 女性看到的为女性费用

                if (bean.getIs_deposit().equals("1")) {
                    // For female viewers, is_deposit "1" replaces the female price with fixed
                    // text.
                    myView.tv_money.setText("Free");
                } else {
                    myView.tv_money.setText("￥" + bean.getFemale_price());
                }
                myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
                myView.iv_sex.setBackgroundResource(R.drawable.iv_bg_female_eventdetail);
            }

            // Shows joined over total; for example, join "4" and total "10" give "4" and "/10人".
            myView.tv_countPeople.setText(bean.getJoin_user());
            myView.tv_countPeopleRigth.setText("/" + bean.getTotal_user()
                    + "人");
            myView.tv_countPeopleLeft.setText("已报");
            myView.iv_sex.setVisibility(View.VISIBLE);
        }


        return convertview;
    }

    /**
     * Both scroll callbacks are empty, so scrolling triggers no extra work in this adapter.
     */
    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    /**
     * View holder kept in each row's tag so findViewById runs only once per inflated row; getView
     * fills its fields in the inflation block.
     */
    class MyView {

        TextView tv_time;
        TextView tv_title;
        ImageView iv_pic;
        LinearLayout ll_title;
        TextView tv_money;
        ImageView iv_tag;
        ImageView iv_eventType;

        RelativeLayout ll_eventType;
        TextView tv_countPeople;
        TextView tv_countPeopleLeft;
        TextView tv_countPeopleRigth;
        ImageView iv_sex;
    }


}
