// Stand-in for RongCloud IMKit 2.x's IContainerItemProvider: how the conversation screen shows a
// message type.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

	/** Shows messages of the type its io.rong.imkit.model.ProviderTag names; registered with RongIM.registerMessageTemplate. */
	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

		public abstract View newView(Context context, ViewGroup group);

		public abstract void bindView(View view, int position, T content, UIMessage message);

		public abstract Spannable getContentSummary(T content);

		public abstract void onItemClick(View view, int position, T content, UIMessage message);

		public void onItemLongClick(View view, int position, T content, UIMessage message) {
		}
	}
}
