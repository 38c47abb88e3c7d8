/*
 * Parses a JSON array string of content blocks and renders them vertically in order. Each block's
 * "text" goes in a TextView set in the Y3 typeface, followed by the entries of its optional
 * "images" array. Each image is loaded with Glide after the image host is prefixed to its path.
 * Unparseable content leaves the view empty.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.util.AsyncImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_eventsDetailsContent extends LinearLayout {
	private Context mContext;
	private JSONArray array;
	private String content;

	Typeface typeface_Y4,typeface_Y3;
	
	private AsyncImageLoader asyncImageLoader;
	public View_eventsDetailsContent(Context context, String content) {
		super(context);
		mContext = context;
		this.content = content;
		
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
		asyncImageLoader = new AsyncImageLoader(mContext);
		// If parsing fails, array stays null and initView returns before adding anything.
		try {
			array = new JSONArray(this.content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		if (array == null || array.length() == 0)
			return;

		// each entry holds a text block and an optional list of image paths
		for (int i = 0; i < array.length(); i++) {
			// Each block has its own try, so a block without a "text" key throws at getString and
			// loses its images too, while later blocks still render.
			try {
				JSONObject jsonObject = array.getJSONObject(i);
				String text = jsonObject.getString("text");

				// An empty text adds no text view, and the images of that block still render.
				if (!TextUtils.isEmpty(text)) {
					LinearLayout item = (LinearLayout) LayoutInflater.from(
							mContext).inflate(R.layout.view_text, null);

					TextView tv = (TextView) item.findViewById(R.id.tv_content);
					tv.setText(text);
					tv.setTypeface(typeface_Y3);
					addView(item);
				}

				if(jsonObject.has("images")){
					JSONArray jsonArray = jsonObject.getJSONArray("images");
					for(int j=0;j<jsonArray.length();j++){
						LinearLayout item = (LinearLayout) LayoutInflater.from(
								mContext).inflate(R.layout.view_image, null);
						ImageView iv = (ImageView) item.findViewById(R.id.iv_pic);
						String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+ jsonArray.getString(j);
						// Only non-empty paths get an added image view; an empty path's inflated
						// item is never attached.
						if(!TextUtils.isEmpty(jsonArray.getString(j))){
							Glide.with(mContext).load(imageurl).into(iv);
							addView(item);
						}else
							iv.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
