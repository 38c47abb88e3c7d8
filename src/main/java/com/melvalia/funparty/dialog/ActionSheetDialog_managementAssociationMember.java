package com.melvalia.funparty.dialog;

import android.content.Context;

/**
 * 选项菜单的社团成员管理版，用法同 ActionSheetDialog，黑字浅底或白字深底。
 */
public class ActionSheetDialog_managementAssociationMember extends ActionSheetDialog {

	public ActionSheetDialog_managementAssociationMember(Context context) {
		super(context);
	}

	public void addSheetItem_exit(String strItem, SheetItemColor_exit color, final OnSheetItemClickListener_exit listener) {
		addItem(strItem, color.color, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				listener.onClick(which);
			}
		});
	}

	public interface OnSheetItemClickListener_exit {
		void onClick(int which);
	}

	public enum SheetItemColor_exit {
		Black("#000000"), White("#FFFFFF");

		String color;

		SheetItemColor_exit(String color) {
			this.color = color;
		}
	}
}
