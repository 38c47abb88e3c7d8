/*
 * Binds Comments_eventDetail beans to comment rows that show the nickname, date, content and
 * avatar. Typefaces are loaded once in the constructor. getView follows the same view-holder
 * pattern: it inflates and looks up the children only for a new row, stores them with setTag, and
 * rebinds the text on every call. Avatars load through Glide from the URL_HOST_IMAGE string
 * followed by face_img. setData swaps the list and refreshes it.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Comments_eventDetail;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_comment_eventdetail extends BaseAdapter {
    private Context mContext;
    private List<Comments_eventDetail> array = new ArrayList<>();
    private AsyncImageLoader asyncImageLoader;
    private ListView lv;
    protected Typeface typeface_Y4;
    protected Typeface typeface_Y3;

    /**
     * The list is held by reference and read directly by getCount and getView.
     */
    public Adapter_comment_eventdetail(Context mContext, List<Comments_eventDetail> array, ListView lv) {
        this.mContext = mContext;
        this.array = array;
        this.lv = lv;

        //设置默认字体
        typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
        typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");

        asyncImageLoader = new AsyncImageLoader(mContext);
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
        // The position doubles as the id, so it is not stable across setData.
        return position;
    }

    /**
     * Replaces the backing list and redraws the visible rows from it.
     */
    public void setData(List<Comments_eventDetail> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * 将获取到的View复用，避免每次设置listview的适配器都重新创建view容器
     */
    class MyView {
        TextView tv_userName, tv_time, tv_content;
        ImageView iv_avatar;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        final MyView myView;
        if (convertview == null) {
            // Runs only when there is no recycled row; the fonts set just below persist on reused
            // rows.
            convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_comments_eventdetail, null);
            myView = new MyView();
            myView.iv_avatar = (ImageView)convertview.findViewById(R.id.iv_avatar);
            myView.tv_userName = (TextView)convertview.findViewById(R.id.tv_userName);
            myView.tv_time = (TextView)convertview.findViewById(R.id.tv_time);
            myView.tv_content = (TextView)convertview.findViewById(R.id.tv_content);

            myView.tv_userName.setTypeface(typeface_Y4);
            myView.tv_time.setTypeface(typeface_Y3);
            myView.tv_content.setTypeface(typeface_Y4);

            convertview.setTag(myView);
        } else {
            myView = (MyView) convertview.getTag();
        }

        // Text fields are rebound on every call so a reused row never shows an earlier comment.
        Comments_eventDetail bean = array.get(position);
        myView.tv_content.setText(bean.getContent());
        myView.tv_time.setText(bean.getCreate_date());
        myView.tv_userName.setText(bean.getNickname());

        // The URL is the URL_HOST_IMAGE string followed by face_img, e.g. face_img "u/7.png" gives
        // the host followed by "u/7.png".
        String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
        //头像地址不为空时加载
        if(imageurl != null && !TextUtils.isEmpty(imageurl)) {
            // Glide ties the load to the reused ImageView, so a new request for this row takes the
            // place of the one it made for an earlier position.
            Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
        }

        return convertview;
    }
}
