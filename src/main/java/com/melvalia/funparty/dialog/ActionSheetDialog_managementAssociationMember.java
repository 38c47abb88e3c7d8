/*
 * A subclass that adds nothing: it uses the exit sheet's item method, color enum and listener type
 * as they are.
 */
package com.melvalia.funparty.dialog;

import android.content.Context;

/**
 * 选项菜单的社团成员管理版，与退出账号版相同（OnSheetItemClickListener_exit、SheetItemColor_exit 由它继承）。
 */
public class ActionSheetDialog_managementAssociationMember extends ActionSheetDialog_exit {

	public ActionSheetDialog_managementAssociationMember(Context context) {
		super(context);
	}
}
