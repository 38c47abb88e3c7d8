/*
 * Builds a vertical list with one inflated row per AddEventContentData entry, each row holding a
 * description EditText and two picture slots. The view keeps no edit state of its own and reports
 * everything to the Handler passed in. Each text change sends what 666 with the row index. A tap
 * on a picture slot sends 333333 or 444444, with the row index in arg1 and the slot (0 or 1) in
 * arg2. Rows are built once, in the constructor.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.AddEventContentData;
import com.melvalia.funparty.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class View_addEventContent extends LinearLayout {
	private Context mContext;
	private List<AddEventContentData> array = new ArrayList<AddEventContentData>();
	private Typeface typeface_Y4;
	private Handler handler;
	/**
	 * initView reads the list at once, so only entries present at construction become rows. Later
	 * additions do not appear.
	 */
	public View_addEventContent(Context context,List<AddEventContentData> array,Handler handler) {
		super(context);
		mContext = context;
		this.handler = handler;
		this.array = array;
		// The font is loaded once here and shared by every row's EditText.
		typeface_Y4 = Typeface.createFromAsset(context.getAssets(), "fonts/FZY4JW.TTF");
		initView();
	}
	private void initView(){
		LayoutParams params_llroot = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params_llroot);
		this.setOrientation(LinearLayout.VERTICAL);

		for(int i=0;i<array.size();i++){
			// Captured as a final local so that each row's listeners report their own position.
			final int index = i;
			final AddEventContentData bean = array.get(i);
			LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_eventcontent_addevent, null);
			ImageView iv_pic1 = (ImageView)layout.findViewById(R.id.iv_addpic1);
			ImageView iv_pic2 = (ImageView)layout.findViewById(R.id.iv_addpic2);
			final EditText et_content = (EditText)layout.findViewById(R.id.et_eventContent);
			et_content.setTypeface(typeface_Y4);
			if(!TextUtils.isEmpty(bean.getEventDesc())){
				et_content.setText(bean.getEventDesc());
			}
			et_content.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				public void afterTextChanged(Editable s) {
					// obj is the EditText's own Editable, not a copy. A handler that reads it
					// later sees the text as it is then. arg2 is 1 for every text message.
					Message msg = new Message();
					msg.what = 666;
					msg.obj = s;
					msg.arg1 = index;
					msg.arg2 = 1;
					handler.sendMessage(msg);
				}
			});

			iv_pic1.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Log.e("index___", index + "");
					// The picture count is read at tap time. Slot one sends 333333 when the row
					// has no picture and 444444 when it has at least one.
					if(bean.getArray().size() == 0){
						Message msg = new Message();
						msg.what = 333333;
						msg.arg1 = index;
						msg.arg2 = 0;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 444444;
						msg.arg1 = index;
						msg.arg2 = 0;
						handler.sendMessage(msg);
					}
				}
			});
			
			iv_pic2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
						// Slot two sends 444444 only when the row holds exactly two pictures. With
						// one picture it sends 333333, even though slot one is filled.
						if(bean.getArray().size() != 2){
							Message msg = new Message();
							msg.what = 333333;
							msg.arg1 = index;
							msg.arg2 = 1;
							handler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = 444444;
							msg.arg1 = index;
							msg.arg2 = 1;
							handler.sendMessage(msg);
						}
				}
			});
			// The visible state follows the picture count. With 0, only slot one shows, with the
			// default icon. With 1, slot one shows a thumbnail and slot two the default icon. With
			// 2, both show thumbnails. Any other count keeps the layout's own state.
			if(bean.getArray().size() == 0){
				iv_pic1.setVisibility(View.VISIBLE);
				iv_pic1.setImageResource(R.drawable.icon_addwonderfulshare_default);
				iv_pic2.setVisibility(View.GONE);
			}else if(bean.getArray().size() == 1){
				iv_pic1.setVisibility(View.VISIBLE);
				iv_pic1.setImageBitmap(ImageUtil.getImageThumbnail(bean.getArray().get(0).getImageCacheUrl(), 200, 100));
				iv_pic2.setVisibility(View.VISIBLE);
				iv_pic2.setImageResource(R.drawable.icon_addwonderfulshare_default);
			}else if(bean.getArray().size() == 2){
				iv_pic1.setVisibility(View.VISIBLE);
				iv_pic1.setImageBitmap(ImageUtil.getImageThumbnail(bean.getArray().get(0).getImageCacheUrl(), 200, 100));
				iv_pic2.setVisibility(View.VISIBLE);
				iv_pic2.setImageBitmap(ImageUtil.getImageThumbnail(bean.getArray().get(1).getImageCacheUrl() , 200, 100));
			}
			this.addView(layout);
		}
	}
}
