// Stand-in for RongCloud IMLib 2.x's RongIMClient: the client side of chat. It talks to the server
// replacement's chat queues over HTTP (rong/connect with the token the app server issued, rong/send,
// rong/pull), on a background thread, and calls the app back on the main thread. Messages are pulled
// on connect, after each send and every few seconds while connected; they are kept in memory per
// conversation with their unread counts, and handed to the receive listener.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.melvalia.funparty.stubs.ServerLink;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongIMClient {

	/**
	 * Only two codes exist here, where the SDK's ErrorCode has many; a send reply whose status is
	 * not "200" becomes UNKNOWN, and a thrown exception becomes NET_UNAVAILABLE.
	 */
	public enum ErrorCode {
		UNKNOWN(-1), NET_UNAVAILABLE(-2);

		private final int value;

		ErrorCode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static abstract class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface ConnectionStatusListener {
		/**
		 * There are only two states, unlike the SDK's enum, which also has connecting,
		 * disconnected and others; this stub only ever reports CONNECTED and never reports a
		 * disconnect or a kick.
		 */
		enum ConnectionStatus {
			CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
		}

		void onChanged(ConnectionStatus status);
	}

	/** Told the total unread of the types it was set for, when pulled messages raise it. */
	public interface UnreadCountListener {
		void onMessageIncreased(int count);
	}

	/**
	 * New messages arrive only through this poll, every 5000 ms while the session is current, and
	 * through the pull after a successful send, not pushed over a held connection as in the SDK.
	 */
	private static final long POLL_MS = 5000;
	private static final RongIMClient instance = new RongIMClient();
	private static final Gson gson = new Gson();
	private static final Map<String, Class<? extends MessageContent>> types = new HashMap<String, Class<? extends MessageContent>>();
	private static Context context;
	private static String token, userId;
	private static int session;
	private static OnReceiveMessageListener receiveListener;
	private static ConnectionStatusListener statusListener;
	private static UnreadCountListener unreadListener;
	private static ConversationType[] unreadTypes = {};
	/**
	 * Messages and unread counts live only in this process's memory and are cleared when a
	 * different user connects, unlike the SDK, which keeps history in a local database across
	 * restarts.
	 */
	private static final Map<String, List<Message>> conversations = new HashMap<String, List<Message>>();
	private static final Map<String, Integer> unread = new HashMap<String, Integer>();
	/** Run on the main thread whenever a conversation changes (the conversation screen listens). */
	public static Runnable onChange;

	static {
		for (Class<? extends MessageContent> c : new Class[] { TextMessage.class, ImageMessage.class, VoiceMessage.class,
				RichContentMessage.class, LocationMessage.class, ContactNotificationMessage.class,
				ProfileNotificationMessage.class, CommandNotificationMessage.class, InformationNotificationMessage.class })
			registerMessageType(c);
	}

	public static RongIMClient getInstance() {
		return instance;
	}

	/** Called by RongIM.init: the context whose R.string.URL_HOST names the server. */
	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		types.put(type.getAnnotation(MessageTag.class).value(), type);
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		statusListener = listener;
	}

	public static void setUnreadCountListener(UnreadCountListener listener, ConversationType... types) {
		unreadListener = listener;
		unreadTypes = types;
	}

	public static boolean isConnected() {
		return userId != null;
	}

	public static String getCurrentUserId() {
		return userId;
	}

	public static RongIMClient connect(final String newToken, final ConnectCallback callback) {
		background(new Runnable() {
			public void run() {
				try {
					JSONObject reply = post("rong/connect", "token", newToken == null ? "" : newToken);
					if (!"200".equals(reply.optString("status"))) {
						main(new Runnable() {
							public void run() {
								callback.onTokenIncorrect();
							}
						});
						return;
					}
					final String id = reply.getJSONObject("datas").getString("user_id");
					main(new Runnable() {
						public void run() {
							synchronized (conversations) {
								if (!id.equals(userId)) {
									conversations.clear();
									unread.clear();
								}
							}
							token = newToken;
							userId = id;
							final int mine = ++session;
							callback.onSuccess(id);
							if (statusListener != null)
								statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
							pull(mine, true);
						}
					});
				} catch (Exception e) {
					Log.e("RongIMClient", "connect", e);
					main(new Runnable() {
						public void run() {
							callback.onError(ErrorCode.NET_UNAVAILABLE);
						}
					});
				}
			}
		});
		return instance;
	}

	/**
	 * pushContent and pushData are ignored here, whereas the SDK uses them for the remote push
	 * notification shown to an offline recipient.
	 */
	public void sendMessage(final ConversationType type, final String targetId, final MessageContent content,
			String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
		final Message message = new Message(type, targetId, userId, content.getClass().getAnnotation(MessageTag.class).value(),
				content, Message.MessageDirection.SEND);
		store(message);
		if (callback != null)
			callback.onAttached(message);
		final String sendToken = token;
		background(new Runnable() {
			public void run() {
				ErrorCode error = null;
				try {
					JSONObject reply = post("rong/send", "token", sendToken == null ? "" : sendToken, "target_id", targetId,
							"conversation_type", type.name(), "object_name", message.getObjectName(), "content", gson.toJson(content));
					if ("200".equals(reply.optString("status"))) {
						JSONObject datas = reply.getJSONObject("datas");
						message.setMessageId(Integer.parseInt(datas.getString("message_id")));
						message.setSentTime(Long.parseLong(datas.getString("sent_time")));
					} else
						error = ErrorCode.UNKNOWN;
				} catch (Exception e) {
					Log.e("RongIMClient", "send", e);
					error = ErrorCode.NET_UNAVAILABLE;
				}
				final ErrorCode result = error;
				main(new Runnable() {
					public void run() {
						if (callback != null) {
							if (result == null)
								callback.onSuccess(message);
							else
								callback.onError(message, result);
						}
						if (result == null)
							pull(session, false);
					}
				});
			}
		});
	}

	/** The messages of one conversation, oldest first. */
	public List<Message> getMessages(ConversationType type, String targetId) {
		synchronized (conversations) {
			List<Message> list = conversations.get(type + ":" + targetId);
			return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
		}
	}

	public int getUnreadCount(ConversationType... types) {
		int count = 0;
		synchronized (conversations) {
			for (Map.Entry<String, Integer> e : unread.entrySet())
				for (ConversationType type : types)
					if (e.getKey().startsWith(type + ":"))
						count += e.getValue();
		}
		return count;
	}

	public int getUnreadCount(ConversationType type, String targetId) {
		synchronized (conversations) {
			Integer count = unread.get(type + ":" + targetId);
			return count == null ? 0 : count;
		}
	}

	public boolean clearMessagesUnreadStatus(ConversationType type, String targetId) {
		synchronized (conversations) {
			unread.remove(type + ":" + targetId);
		}
		return true;
	}

	/** Pulls the connected user's queue; a poll (not the one after a send) schedules the next one. */
	private static void pull(final int mine, final boolean poll) {
		final String pullToken = token;
		background(new Runnable() {
			public void run() {
				JSONArray list = null;
				try {
					list = post("rong/pull", "token", pullToken).optJSONArray("datas");
				} catch (Exception e) {
					Log.e("RongIMClient", "pull", e);
				}
				final JSONArray pulled = list;
				main(new Runnable() {
					public void run() {
						if (mine != session)
							return;
						if (pulled != null)
							deliver(pulled);
						if (poll)
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									if (mine == session)
										pull(mine, true);
								}
							}, POLL_MS);
					}
				});
			}
		});
	}

	private static void deliver(JSONArray list) {
		boolean counted = false;
		for (int i = 0; i < list.length(); i++) {
			try {
				JSONObject o = list.getJSONObject(i);
				Class<? extends MessageContent> type = types.get(o.getString("object_name"));
				if (type == null)
					continue;
				ConversationType conversationType = ConversationType.valueOf(o.getString("conversation_type"));
				String sender = o.getString("sender_user_id");
				Message message = new Message(conversationType,
						conversationType == ConversationType.GROUP ? o.getString("target_id") : sender, sender,
						o.getString("object_name"), gson.fromJson(o.getString("content"), type), Message.MessageDirection.RECEIVE);
				message.setMessageId(Integer.parseInt(o.getString("message_id")));
				message.setSentTime(Long.parseLong(o.getString("sent_time")));
				message.setReceivedTime(System.currentTimeMillis());
				store(message);
				for (ConversationType t : unreadTypes)
					counted |= t == conversationType;
				if (receiveListener != null)
					receiveListener.onReceived(message, list.length() - 1 - i);
			} catch (Exception e) {
				Log.e("RongIMClient", "message", e);
			}
		}
		if (counted && unreadListener != null)
			unreadListener.onMessageIncreased(instance.getUnreadCount(unreadTypes));
	}

	private static void store(Message message) {
		String key = message.getConversationType() + ":" + message.getTargetId();
		synchronized (conversations) {
			List<Message> list = conversations.get(key);
			if (list == null)
				conversations.put(key, list = new ArrayList<Message>());
			list.add(message);
			if (message.getMessageDirection() == Message.MessageDirection.RECEIVE)
				unread.put(key, instance.getUnreadCount(message.getConversationType(), message.getTargetId()) + 1);
		}
		if (onChange != null)
			onChange.run();
	}

	private static JSONObject post(String path, String... fields) throws Exception {
		return ServerLink.post(context, path, fields);
	}

	private static void background(Runnable work) {
		new Thread(work, "RongIMClient").start();
	}

	private static void main(Runnable work) {
		new Handler(Looper.getMainLooper()).post(work);
	}
}
