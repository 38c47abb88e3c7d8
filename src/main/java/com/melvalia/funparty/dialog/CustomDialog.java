/*
 * Builds a titleless dialog from an inflated layout showing a title, a message and up to two text
 * buttons. The Builder only stores values until create(), which inflates the layout, fills it and
 * wires each button through setButton. A button whose text was never set is hidden. A click
 * reports the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener, but the dialog never
 * dismisses itself.
 */
package com.melvalia.funparty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvalia.funparty.R;

/**
 * 标题、内容加确定/取消两个按钮的提示框，由 Builder 生成。按钮把 BUTTON_POSITIVE /
 * BUTTON_NEGATIVE 交给监听器，关闭与否由监听器决定。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Every value stays null until set. create() reads them only once, so calling a setter after
	 * create() does not change a dialog that is already built.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Requested before setContentView below, because Android needs window features set
			// before content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.tv_title_customdialog)).setText(title);
			((TextView) layout.findViewById(R.id.tv_message_customdialog)).setText(message);
			setButton(dialog, (TextView) layout.findViewById(R.id.tv_positive_customdialog), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (TextView) layout.findViewById(R.id.tv_negative_customdialog), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, TextView button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// With no text, the button is removed from the layout (GONE) and gets no click
			// handler, even if a listener was given.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a listener a click does nothing and the dialog stays open.
					if (listener != null)
						listener.onClick(dialog, which);
				}
			});
		}
	}
}
