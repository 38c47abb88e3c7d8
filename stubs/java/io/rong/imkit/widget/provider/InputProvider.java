// Stand-in for RongCloud IMKit 2.x's InputProvider: a part of the conversation screen's input bar.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
	protected RongContext context;

	public InputProvider(RongContext context) {
		this.context = context;
	}

	/** An extra button of the input bar. */
	public static abstract class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
			super(context);
		}
	}
}
