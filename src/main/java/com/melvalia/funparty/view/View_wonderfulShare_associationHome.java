/*
 * Builds a horizontal strip of avatar images from a list of image paths, with inflated line views
 * between them, and pads it with default avatars up to four slots when fewer are given. The
 * constructor stores its inputs and then calls initView, which inflates every child once, so later
 * changes to the list are not shown. Every avatar, real or default, sends a new Message with
 * what=666668 to the handler passed in, so the caller decides what a tap does.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 微分享社团主页的头像列表，不足4个时用默认头像补齐
 */
public class View_wonderfulShare_associationHome extends LinearLayout {
    private Context mContext;
    /**
     * Holds relative image paths. initView calls size() on this list, so a null list passed to the
     * constructor throws NullPointerException. A list longer than four is shown in full, not
     * trimmed.
     */
    private List<String> array=new ArrayList<String>();
    private int width;
    private AsyncImageLoader asyncImageLoader;
    private Handler handler;
    private String imageUrl="";

    public View_wonderfulShare_associationHome(Context context, List<String> array,int width,Handler handler) {
        super(context);
        mContext=context;
        // Uses integer division after subtracting 70: a width of 1080 gives (1080-70)/8 = 126.
        this.width=(width-70)/8;
        asyncImageLoader=new AsyncImageLoader(mContext);
        this.array=array;
        this.handler=handler;
        // initView must run after array and handler are assigned, because it reads the list size
        // and captures handler in each click listener.
        initView();
    }

    private void initView(){
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.HORIZONTAL);
        Log.error("array.size", array.size()+"");
        // An empty list gives four default avatars with a line after each of the first three
        // (i<3), so there are three separators.
        if(array.size()==0){
            for (int i = 0; i <4; i++) {
                // Inflating with a null root means the layout's own layout_ attributes are not
                // applied, so addView gives the item this LinearLayout's default params.
                LinearLayout item=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_avatar_5242, null);

                ImageView iv=(ImageView)item.findViewById(R.id.iv_avatar);
                iv.setImageResource(R.drawable.icon_avatardefault_wonderfulshare_associationhome);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Message msg=new Message();
                        msg.what=666668;
                        handler.sendMessage(msg);
                    }
                });
                this.addView(item);
                if(i<3){
                    //组合加线
                    LinearLayout item2=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_line_348, null);
                    this.addView(item2);
                }
            }
        }else{
            for (int i = 0; i < array.size(); i++) {
                LinearLayout item=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_avatar_5242, null);

                ImageView iv=(ImageView)item.findViewById(R.id.iv_avatar);
                // Each URL is the host string resource followed by the list entry.
                String imageurl=mContext.getResources().getString(R.string.URL_HOST_IMAGE)+array.get(i);
                if(imageurl!=null&&!TextUtils.isEmpty(imageurl)){
                    Glide.with(mContext).load(imageurl).into(iv);
                }
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Message msg=new Message();
                        msg.what=666668;
                        handler.sendMessage(msg);
                    }
                });
                this.addView(item);
                // A separator goes after every real avatar except the last, so n avatars get n-1
                // lines.
                if(i<array.size()-1){
                    //组合加线
                    LinearLayout item2=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_line_348, null);
                    this.addView(item2);
                }
            }
            // With 1 to 3 real avatars, one bridging line joins the last real avatar to the
            // defaults, then 4-n defaults follow with lines between them. For n=1 that is 0+1+2 =
            // 3 lines and 4 avatars, the same shape as the empty case.
            if(array.size()<4){
                //不足4个，用默认头像补齐
                LinearLayout item2=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_line_348, null);
                this.addView(item2);
                int number=4-array.size();
                for (int i = 0; i <number ; i++) {
                    LinearLayout item=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_avatar_5242, null);
                    ImageView iv=(ImageView)item.findViewById(R.id.iv_avatar);
                    iv.setImageResource(R.drawable.icon_avatardefault_wonderfulshare_associationhome);
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Message msg=new Message();
                            msg.what=666668;
                            handler.sendMessage(msg);
                        }
                    });
                    this.addView(item);
                    if(i<number-1){
                        //组合加线
                        LinearLayout item3=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_line_348, null);
                        this.addView(item3);
                    }
                }

            }
            }

    }
}
