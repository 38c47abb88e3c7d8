/*
 * A variant with its own listener interface and a single color; every row goes through the base
 * addItem with its listener wrapped in the base listener type.
 */
package com.melvalia.funparty.dialog;

import android.content.Context;

/**
 * 任命副社长、禁言等确认用的选项菜单，用法同 ActionSheetDialog。
 */
public class ActionSheetDialog_toVicePresident extends ActionSheetDialog {

	public ActionSheetDialog_toVicePresident(Context context) {
		super(context);
	}

	public void addSheetItem_toVicePresident(String strItem, SheetItemColor_toVicePresident color,
			final OnSheetItemClickListener_toVicePresident listener) {
		addItem(strItem, color.color, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				listener.onClick(which);
			}
		});
	}

	public interface OnSheetItemClickListener_toVicePresident {
		void onClick(int which);
	}

	public enum SheetItemColor_toVicePresident {
		/**
		 * White is the only choice, so every row here gets white text on the dark #333333
		 * background.
		 */
		White("#FFFFFF");

		String color;

		SheetItemColor_toVicePresident(String color) {
			this.color = color;
		}
	}
}
