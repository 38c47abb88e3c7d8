/*
 * Binds Comments_wonderfulshare beans to comment rows with name, send time, content, avatar and a
 * divider line. Two typefaces are loaded once in the constructor. getView inflates and looks up
 * the children only when there is no recycled row, keeping them in a MyView holder, and then
 * rebinds the text, the avatar and the divider's visibility on every call. setData replaces the
 * list and triggers a redraw. The constructor takes the list before the context, unlike the other
 * comment adapter.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Comments_wonderfulshare;

import java.util.ArrayList;
import java.util.List;

public class Adapter_comment_wonderfulshare extends BaseAdapter {
    private Context mContext;
    /**
     * Overwritten by the constructor with the caller's list, held by reference.
     */
    private List<Comments_wonderfulshare> array = new ArrayList<>();
    private Typeface typeface_Y4;
    private Typeface typeface_Y3;

    public Adapter_comment_wonderfulshare(List<Comments_wonderfulshare> array, Context mContext) {
        this.array = array;
        this.mContext = mContext;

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
        // The position serves as the id, so ids shift when the list changes.
        return i;
    }

    /**
     * Swaps the list; the last-row check below then uses the new size.
     */
    public void setData(List<Comments_wonderfulshare> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * 将获取到的View复用，避免每次设置listview的适配器都重新创建view容器
     */
    class MyView {
        TextView tv_name, tv_time, tv_content;
        ImageView iv_pic;
        View line;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MyView myView;
        if (view == null) {
            // Only new rows are inflated; the typefaces set next stay on recycled rows.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_wonderfulshare, null);
            myView = new MyView();
            myView.tv_name = (TextView)view.findViewById(R.id.tv_name);
            myView.tv_time = (TextView)view.findViewById(R.id.tv_time);
            myView.tv_content = (TextView)view.findViewById(R.id.tv_content);
            myView.iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
            myView.line = view.findViewById(R.id.view_line);

            myView.tv_name.setTypeface(typeface_Y4);
            myView.tv_time.setTypeface(typeface_Y3);
            // Content uses the Y3 face like the time, while the name uses Y4.
            myView.tv_content.setTypeface(typeface_Y3);

            view.setTag(myView);
        } else {
            myView = (MyView) view.getTag();
        }

        // Hides the divider under the final row only, e.g. with 4 comments position 3 has no line.
        // The else branch is needed because a recycled last row can be reused higher up.
        if(i == array.size()-1) {
            myView.line.setVisibility(View.GONE);
        } else {
            myView.line.setVisibility(View.VISIBLE);
        }

        // Text is rebound on every call so reused rows drop earlier values.
        Comments_wonderfulshare bean = array.get(i);
        myView.tv_name.setText(bean.getNickname());
        myView.tv_content.setText(bean.getContent());
        myView.tv_time.setText(bean.getSendtime());
        // The avatar loads only when face_img is non-empty, prefixed with URL_HOST_IMAGE. When
        // face_img is empty, iv_pic is cleared so the recycled row shows no earlier avatar.
        if(!TextUtils.isEmpty(bean.getFace_img())) {
            Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getFace_img()).into(myView.iv_pic);
        } else {
            Glide.with(mContext).load((String) null).into(myView.iv_pic);
        }
        return view;
    }
}
