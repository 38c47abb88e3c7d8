package com.melvalia.funparty.dialog;

import android.app.Dialog;
import android.content.Context;

import com.melvalia.funparty.R;

/**
 * The loading box shown while a request runs.
 */
public class ProgressDialog_loading extends Dialog {

	public ProgressDialog_loading(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
	}
}
