/*
 * Shows a search-filter screen for sex, age range and four interest types, and hands the choices
 * back to the caller as an activity result. Sex and age are picked from two dropdown popups.
 * onWindowFocusChanged builds these popups once, the first time the window gains focus, because
 * they take the width of the sex row. Each of the four icons toggles one slot of selectTypes. The
 * search button turns selectTypes into a four-character string and returns it with the sex and age
 * codes under result code 3636. Cancel and the background view close the screen without setting a
 * result. Every close runs the overridden finish, which plays a slide-down exit animation.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

public class Act_search extends Act_base {

	private LinearLayout ll_selectSex;
	private LinearLayout ll_selectAge;
	private TextView tv_selectSex;
	private TextView tv_selectAge;
	private PopupWindow pw_selectSex;
	private PopupWindow pw_selectAge;
	private ImageView iv_type1;
	private ImageView iv_type2;
	private ImageView iv_type3;
	private ImageView iv_type4;
	/**
	 * Ensures the popups are built only on the first focus change.
	 */
	private boolean flag = false;
	/**
	 * Popup width, taken from the sex row once it has been laid out; before that the row's width
	 * reads 0.
	 */
	private int width_pwDestination;
	/**
	 * One toggle per interest icon, in the order iv_type1 to iv_type4; all start false.
	 */
	private boolean[] selectTypes = new boolean[4];
	/**
	 * Empty until the user picks from the matching popup; the search button sends it unchanged.
	 */
	private String param_sex="";
	private String param_age="";
	private String param_hobby="";
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_search);
		
		setFonts();
		iv_type1 = (ImageView)findViewById(R.id.iv_type1);
		iv_type2 = (ImageView)findViewById(R.id.iv_type2);
		iv_type3 = (ImageView)findViewById(R.id.iv_type3);
		iv_type4 = (ImageView)findViewById(R.id.iv_type4);
		
		// Age text lives in the view with id tv_eventMoney and sex text in tv_eventTime; the ids
		// are shared with other layouts and kept as they are.
		tv_selectAge = (TextView)findViewById(R.id.tv_eventMoney);
		tv_selectSex = (TextView)findViewById(R.id.tv_eventTime);
		
		ll_selectSex = (LinearLayout)findViewById(R.id.ll_selectEventTime);
		ll_selectSex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops the popup 10 px under the row it matches in width.
				pw_selectSex.showAsDropDown(findViewById(R.id.ll_selectEventTime), 0, 10);
			}
		});
		ll_selectAge = (LinearLayout)findViewById(R.id.ll_eventMoney);
		ll_selectAge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pw_selectAge.showAsDropDown(findViewById(R.id.ll_eventMoney),  0, 10);
			}
		});
		
		iv_type1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips slot 0 and swaps the icon to match; the other three icons follow the same
				// pattern on their own slots.
				if(selectTypes[0])
				{
					selectTypes[0] = false;
					iv_type1.setImageResource(R.drawable.icon_car_noselect_usersearch);
				}else{
					selectTypes[0] = true;
					iv_type1.setImageResource(R.drawable.icon_car_select_usersearch);
				}
			}
		});
		
		iv_type2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectTypes[1])
				{
					selectTypes[1] = false;
					iv_type2.setImageResource(R.drawable.icon_outside_noselect_usersearch);
				}else{
					selectTypes[1] = true;
					iv_type2.setImageResource(R.drawable.icon_outside_select_usersearch);
				}
			}
		});
		iv_type3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectTypes[2])
				{
					selectTypes[2] = false;
					iv_type3.setImageResource(R.drawable.icon_music_noselect_usersearch);
				}else{
					selectTypes[2] = true;
					iv_type3.setImageResource(R.drawable.icon_music_select_usersearch);
				}
			}
		});
		iv_type4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectTypes[3])
				{
					selectTypes[3] = false;
					iv_type4.setImageResource(R.drawable.icon_bar_noselect_usersearch);
				}else{
					selectTypes[3] = true;
					iv_type4.setImageResource(R.drawable.icon_bar_select_usersearch);
				}
			}
		});
		
		findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rl_searchEvent).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes '1' for a selected slot and '0' otherwise, in icon order; for example,
				// with only the second and fourth icons on, the result is "0101".
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<selectTypes.length;i++)
				{
					if(selectTypes[i])
					{
						sb.append("1");
					}else{
						sb.append("0");
					}
				}
				Intent intent = new Intent();
				intent.putExtra("param_sex", param_sex);
                intent.putExtra("param_age", param_age);
                intent.putExtra("param_hobby", sb.toString());
                // The caller must check result code 3636 to read these extras.
                setResult(3636, intent);
                finish();
			}
		});
		
		// A tap on this view closes the screen like cancel, without a result.
		findViewById(R.id.view_nothing).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initPW_selectSex() {
		View view_groupSearch = getLayoutInflater().inflate(
				R.layout.pw_search_sex, null);
		TextView tv_item1 = (TextView) view_groupSearch.findViewById(R.id.tv_item1_sex);
		TextView tv_item2 = (TextView) view_groupSearch.findViewById(R.id.tv_item2_sex);
		
		tv_item1.setTypeface(typeface_Y4);
		tv_item2.setTypeface(typeface_Y4);
		
		tv_item1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label shows the choice while param_sex carries its code: "1" for the first
				// item and "2" for the second.
				tv_selectSex.setText("男");
				pw_selectSex.dismiss();
				param_sex = "1";
			}
		});

		tv_item2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_selectSex.setText("女");
				pw_selectSex.dismiss();
				param_sex = "2";
			}
		});

		// A focusable popup sized to the sex row, with height from its content.
		pw_selectSex = new PopupWindow(view_groupSearch,
				width_pwDestination, LayoutParams.WRAP_CONTENT, true);
		pw_selectSex.setOutsideTouchable(true);
		// Together with setOutsideTouchable, a background drawable lets a tap outside close the
		// popup.
		pw_selectSex.setBackgroundDrawable(new BitmapDrawable());
	}
	
	private void initPW_selectAge() {
		View view_groupSearch = getLayoutInflater().inflate(
				R.layout.pw_search_age, null);
		TextView tv_item1 = (TextView) view_groupSearch.findViewById(R.id.tv_item1_age);
		TextView tv_item2 = (TextView) view_groupSearch.findViewById(R.id.tv_item2_age);
		TextView tv_item3 = (TextView) view_groupSearch.findViewById(R.id.tv_item3_age);
		TextView tv_item4 = (TextView) view_groupSearch.findViewById(R.id.tv_item4_age);

		tv_item1.setTypeface(typeface_Y4);
		tv_item2.setTypeface(typeface_Y4);
		tv_item3.setTypeface(typeface_Y4);
		tv_item4.setTypeface(typeface_Y4);
		
		tv_item1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_selectAge.setText("18~22");
				pw_selectAge.dismiss();
				// Age codes "1" to "4" follow the four ranges top to bottom; this one is "1" for
				// 18~22.
				param_age="1";
			}
		});

		tv_item2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_selectAge.setText("23~28");
				pw_selectAge.dismiss();
				param_age="2";
			}
		});

		tv_item3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_selectAge.setText("29~34");
				pw_selectAge.dismiss();
				param_age="3";
			}
		});
		tv_item4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_selectAge.setText("35~40");
				pw_selectAge.dismiss();
				param_age="4";
			}
		});

		pw_selectAge = new PopupWindow(view_groupSearch,
				width_pwDestination, LayoutParams.WRAP_CONTENT, true);
		pw_selectAge.setOutsideTouchable(true);
		pw_selectAge.setBackgroundDrawable(new BitmapDrawable());
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body sets flag, so this loop runs at most once in the activity's life; at that point
		// the row has a real width to copy.
		while(!flag)
		{
			//设置宽度
			width_pwDestination = ll_selectSex.getWidth();
			initPW_selectSex();
			initPW_selectAge();
			flag = true;
		}
	}
	
	private void setFonts() {
		// 设置字体
		((TextView)findViewById(R.id.tv_eventTime)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_eventMoney)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_searchEvent)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_cancel)).setTypeface(typeface_Y4);
	}
	
	@Override
	public void finish() {
		// The exit animation is applied on every close path, including cancel, search and the
		// background tap.
		super.finish();
		overridePendingTransition(0, R.anim.activity_close_down);
	}
	
}
