// Stand-in for RongCloud IMKit 2.x's ConversationFragment: lists one conversation's messages (each
// through its registered provider, else as text) above a box that sends text; typing "@" tells the
// mention listener. The conversation comes from setUri
// (rong://<package>/conversation/<type>?targetId=..).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
	private Conversation.ConversationType type;
	private String targetId;
	private List<Message> messages = new ArrayList<Message>();
	private ListView listView;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		public View getView(int position, View convertView, ViewGroup parent) {
			Message message = messages.get(position);
			IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
			if (provider != null) {
				View view = provider.newView(parent.getContext(), parent);
				provider.bindView(view, position, message.getContent(), new UIMessage(message));
				return view;
			}
			String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
					: "[" + message.getObjectName() + "]";
			TextView view = new TextView(parent.getContext());
			view.setPadding(24, 12, 24, 12);
			if (message.getMessageDirection() == Message.MessageDirection.SEND) {
				view.setGravity(Gravity.END);
				view.setText(text);
			} else {
				UserInfo user = RongIM.getInstance().getUserInfo(message.getSenderUserId());
				view.setText((user == null ? message.getSenderUserId() : user.getName()) + ": " + text);
			}
			return view;
		}
	};
	private final Runnable refresh = new Runnable() {
		public void run() {
			refresh();
		}
	};

	public void setUri(Uri uri) {
		type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
		targetId = uri.getQueryParameter("targetId");
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(context);
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		final EditText box = new EditText(context);
		bar.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		bar.addView(send);
		root.addView(bar);
		((TextInputProvider) RongContext.getInstance().getPrimaryInputProvider()).setEditText(box);
		box.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				IMentionedInputListener listener = RongMentionManager.getInstance().getMentionedInputListener();
				// This stub ignores the listener's boolean result and never shows a member picker
				// of its own. In IMKit, returning false lets the kit show its default mention
				// picker.
				if (count == 1 && s.charAt(start) == '@' && listener != null && type != null)
					listener.onMentionedInput(type, targetId);
			}

			public void afterTextChanged(Editable s) {
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = box.getText().toString();
				if (text.length() > 0 && type != null) {
					box.setText("");
					RongIM.getInstance().sendMessage(type, targetId, TextMessage.obtain(text));
				}
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.onChange = refresh;
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (RongIMClient.onChange == refresh)
			RongIMClient.onChange = null;
	}

	private void refresh() {
		if (type == null)
			return;
		messages = RongIMClient.getInstance().getMessages(type, targetId);
		RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
		adapter.notifyDataSetChanged();
		if (listView != null)
			listView.setSelection(messages.size() - 1);
	}
}
