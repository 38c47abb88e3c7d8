package com.melvalia.funparty.view;

import android.content.Context;
import android.graphics.BitmapFactory;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a vertical list with one inflated row per AddEventContentData entry, each row holding a
 * description EditText and two picture slots. All edits go to the Handler passed in. Each text
 * change sends what 666 with the row index in arg1. A tap on a picture slot sends 333333 or
 * 444444, with the row index in arg1 and the slot (0 or 1) in arg2. Rows are created once, in the
 * constructor.
 */
public class View_addWonderfulshareContent extends LinearLayout {
	private Context mContext;
	private List<AddEventContentData> array = new ArrayList<AddEventContentData>();
	private Typeface typeface_Y4;
	private Handler handler;
	/**
	 * The list is read immediately by initView, so entries added later get no row.
	 */
	public View_addWonderfulshareContent(Context context,List<AddEventContentData> array,Handler handler) {
		super(context);
		mContext = context;
		this.handler = handler;
		this.array = array;
		// Loaded once and reused for every row's EditText.
		typeface_Y4 = Typeface.createFromAsset(context.getAssets(), "fonts/FZY4JW.TTF");
		initView();
	}
	@SuppressWarnings("deprecation")
	private void initView(){
		LayoutParams params_llroot = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params_llroot);
		this.setOrientation(LinearLayout.VERTICAL);

		for(int i=0;i<array.size();i++){
			// Held in a final local so that each row's anonymous listeners capture their own
			// position.
			final int index = i;
			final AddEventContentData bean = array.get(i);
			LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_wonderfulsharecontent_addwonderfulshare, null);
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
					Message msg = new Message();
					// The message carries the EditText's live Editable, so text read later by the
					// handler may include further edits.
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
					// The size is checked on each tap. No picture gives 333333 and one or more
					// gives 444444.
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
						// Only a full row of two pictures makes slot two send 444444. With zero or
						// one picture it sends 333333.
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
			// No icon is set in code here, so an empty slot shows whatever the layout gives it.
			// With 0 pictures slot two is hidden. With 1 or 2, each filled slot shows its file.
			if(bean.getArray().size() == 0){
				iv_pic1.setVisibility(View.VISIBLE);
				iv_pic2.setVisibility(View.GONE);
			}else if(bean.getArray().size() == 1){
				iv_pic1.setVisibility(View.VISIBLE);
                // decodeFile loads the whole image at full size. It returns null for a file it
                // cannot decode, which leaves the slot with no image.
                iv_pic1.setImageBitmap(BitmapFactory.decodeFile(bean.getArray().get(0).getImageCacheUrl()));
				iv_pic2.setVisibility(View.VISIBLE);
			}else if(bean.getArray().size() == 2){
				iv_pic1.setVisibility(View.VISIBLE);
                iv_pic1.setImageBitmap(BitmapFactory.decodeFile(bean.getArray().get(0).getImageCacheUrl()));
				iv_pic2.setVisibility(View.VISIBLE);
                iv_pic2.setImageBitmap(BitmapFactory.decodeFile(bean.getArray().get(1).getImageCacheUrl()));
			}
			this.addView(layout);
		}
	}
}
