// Stand-in for RongCloud IMKit 2.x's RongContext: IMKit's context, holding the text input of the open
// conversation.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;

public class RongContext extends ContextWrapper {
	private static RongContext instance;
	private final TextInputProvider primaryInputProvider;

	private RongContext(Context base) {
		super(base);
		primaryInputProvider = new TextInputProvider(this);
	}

	static void init(Context context) {
		instance = new RongContext(context.getApplicationContext());
	}

	public static RongContext getInstance() {
		return instance;
	}

	public InputProvider getPrimaryInputProvider() {
		return primaryInputProvider;
	}
}
