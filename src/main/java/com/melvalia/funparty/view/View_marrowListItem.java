/*
 * Builds a horizontal row of avatar images from a list of image paths, with the row height fixed
 * to the avatar_width_associationmember dimension. An empty list shows four plain ImageViews sized
 * width by width with the default icon, separated by 10-pixel TextView spacers. Otherwise each
 * path gets an inflated avatar, with no cap on how many. Its image is fetched through
 * AsyncImageLoader using the host-prefixed URL and the name from Act_home.getPicName. Every avatar
 * sends what 666667 with no payload to the handler when tapped.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.Log;

import java.util.ArrayList;
import java.util.List;

public class View_marrowListItem extends LinearLayout {
    private Context mContext;
    private int width;
    private List<String> array = new ArrayList<String>();
    private String imageUrl = "";

    private AsyncImageLoader asyncImageLoader;
    private Handler handler;

    public View_marrowListItem(Context context, List<String> array, int width, Handler handler) {
        super(context);
        mContext = context;
        // Placeholder size in pixels: a width of 710 gives (710 - 70) / 8 = 80. Only the
        // empty-list placeholders use it.
        this.width = (width - 70) / 8;
        asyncImageLoader = new AsyncImageLoader(mContext);
        this.array = array;
        // handler is set before initView so that it is in place before any listener can fire.
        this.handler = handler;
        initView();
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.avatar_width_associationmember)));
        setOrientation(LinearLayout.HORIZONTAL);
        Log.error("array.size", array.size() + "");
        // The empty case returns early with four placeholders and three spacers, and none of them
        // has a listener.
        if (array.size() == 0) {
            for (int i = 0; i < 4; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                iv.setImageResource(R.drawable.icon_alldefault);
                addView(iv);

                if (i < 3) {
                    TextView tv = new TextView(mContext);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(10, LayoutParams.WRAP_CONTENT));
                    addView(tv);
                }

            }
            return;
        }

        for (int i = 0; i < array.size(); i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_avatar_60_60, null);

            final ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
            // The default icon shows first so the slot is never blank while the image loads.
            iv.setImageResource(R.drawable.icon_alldefault);
            String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+array.get(i);
            if (imageurl != null && !TextUtils.isEmpty(imageurl)) {

                iv.setTag(imageurl);
                // The callback writes to the captured iv directly rather than looking it up by the
                // tag set above.
                Drawable cachedImage = asyncImageLoader.loadDrawable(imageurl,Act_home.getPicName(array.get(i)), new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                        ImageView imageViewByTag = iv;
                        if (imageViewByTag != null) {
                            imageViewByTag.setImageDrawable(imageDrawable);
                        }
                    }
                });

                // A non-null return is shown immediately; on null, the default stays until
                // imageLoaded replaces it.
                if (cachedImage == null)
                    iv.setImageResource(R.drawable.icon_alldefault);
                else
                    iv.setImageDrawable(cachedImage);


            }

            // The listener is attached to every avatar whatever its URL, and the message carries
            // no index, so the receiver cannot tell which avatar was tapped.
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Message msg = new Message();
                    msg.what = 666667;
                    handler.sendMessage(msg);
                }
            });

            addView(item);

            // A 10-pixel spacer goes between avatars, but not after the last one.
            if (i < array.size() - 1) {
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(new LinearLayout.LayoutParams(10, LayoutParams.WRAP_CONTENT));
                addView(tv);

            }
        }

    }

}
