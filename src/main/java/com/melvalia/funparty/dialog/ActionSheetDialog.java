/*
 * Builds a bottom-anchored, full-width dialog listing text rows added one at a time, with a cancel
 * view that closes it. builder() inflates the layout and creates the dialog that every other
 * method then uses, so it must run first. addItem, shared with the subclasses, numbers each row
 * from a running counter and closes the dialog before passing that number to the row's listener.
 */
package com.melvalia.funparty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;

/**
 * 底部弹出的选项菜单。builder() 之后逐个 addSheetItem，再 show()；点一项先关闭菜单再回调，
 * which 为该项的序号（从 1 起）。
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout ll_content;
	/**
	 * Counts rows added so far and is never reset, so a second builder() on the same object keeps
	 * numbering from where it stopped.
	 */
	private int count = 0;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * dialog and ll_content are null until this runs, so setCancelable, addSheetItem and show all
	 * depend on it having been called.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content_actionsheet);
		view.findViewById(R.id.tv_cancel_actionsheet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		// Requested before setContentView, because Android needs window features set before
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		addItem(strItem, color.color, listener);
	}

	/** 各个变体共用：加一行文字，点中时关闭菜单并回调 */
	protected void addItem(String strItem, String color, final OnSheetItemClickListener listener) {
		// Captured per row: the first row added reports 1, the second 2, and so on.
		final int which = ++count;
		TextView tv = new TextView(context);
		tv.setText(strItem);
		tv.setTextSize(16);
		tv.setTextColor(Color.parseColor(color));
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(20, 30, 20, 30);
		// White text gets the dark #333333 background; every other color gets the light #F2F2F2
		// one.
		tv.setBackgroundColor(Color.parseColor(color.equals("#FFFFFF") ? "#333333" : "#F2F2F2"));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first, so the listener runs with the sheet already gone and
				// may open another dialog.
				dialog.dismiss();
				if (listener != null)
					listener.onClick(which);
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Leaves a 1-pixel gap above each row.
		lp.topMargin = 1;
		ll_content.addView(tv, lp);
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E"), Black("#000000");

		String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}
}
