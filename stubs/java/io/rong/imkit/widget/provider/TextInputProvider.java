// Stand-in for RongCloud IMKit 2.x's TextInputProvider: the text box of the open conversation screen.
package io.rong.imkit.widget.provider;

import android.widget.EditText;

import io.rong.imkit.RongContext;

public class TextInputProvider extends InputProvider {
	private EditText editText;

	public TextInputProvider(RongContext context) {
		super(context);
	}

	public EditText getEditText() {
		return editText;
	}

	/** Set by the conversation screen when it builds its box. */
	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void setEditTextContent(CharSequence content) {
		editText.setText(content);
		editText.setSelection(editText.length());
	}
}
