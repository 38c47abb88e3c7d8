// Stand-in for RongCloud IMKit 2.x's RongIM: the chat kit over io.rong.imlib.RongIMClient. It opens
// the app's conversation screen by its rong:// URI, keeps the message providers and the user infos
// that screen shows, and sends the text typed there through the app's send listener.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface LocationProvider {
		interface LocationCallback {
			void onSuccess(io.rong.message.LocationMessage message);
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	public enum SentMessageErrorCode {
		UNKNOWN
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	private static RongIM instance;
	private static UserInfoProvider userInfoProvider;
	private static final Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();
	private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
	private final RongIMClientWrapper client = new RongIMClientWrapper();
	private OnSendMessageListener sendListener;

	public static void init(Context context) {
		userInfos.clear(); // a new process caches nobody yet
		RongIMClient.init(context);
		RongContext.init(context);
		instance = new RongIM();
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
		return instance;
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		RongIMClient.registerMessageType(type);
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	/**
	 * This stub ignores isCacheUserInfo: getUserInfo always caches each answer the provider gives.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	/** Plain: the conversation screen here has no extra input buttons. */
	public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
	}

	public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
		templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
	}

	public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
		return templates.get(type);
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendListener = listener;
	}

	public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		RongIMClient.setUnreadCountListener(new RongIMClient.UnreadCountListener() {
			public void onMessageIncreased(int count) {
				listener.onMessageIncreased(count);
			}
		}, types);
	}

	/** The connected client, or null while not connected. */
	public RongIMClientWrapper getRongIMClient() {
		return RongIMClient.isConnected() ? client : null;
	}

	public int getUnreadCount(Conversation.ConversationType... types) {
		return RongIMClient.getInstance().getUnreadCount(types);
	}

	public int getUnreadCount(Conversation.ConversationType type, String targetId) {
		return RongIMClient.getInstance().getUnreadCount(type, targetId);
	}

	public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
		return RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
	}

	/** Opens rong://<package>/conversation/<type>?targetId=..&title=.., which the app's conversation screen takes. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfos.put(userInfo.getUserId(), userInfo);
		if (RongIMClient.onChange != null)
			RongIMClient.onChange.run();
	}

	/** The cached user info, else the app's provider's answer (which may come later through refreshUserInfoCache). */
	public UserInfo getUserInfo(String userId) {
		UserInfo info = userInfos.get(userId);
		if (info == null && userInfoProvider != null && (info = userInfoProvider.getUserInfo(userId)) != null)
			userInfos.put(userId, info);
		return info;
	}

	/** Sends typed content as the conversation screen does: through the app's send listener, then the client. */
	public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
		Message message = new Message(type, targetId, RongIMClient.getCurrentUserId(), null, content, Message.MessageDirection.SEND);
		if (sendListener != null && (message = sendListener.onSend(message)) == null)
			return;
		RongIMClient.getInstance().sendMessage(type, targetId, message.getContent(), null, null,
				new io.rong.imlib.IRongCallback.ISendMessageCallback() {
					public void onAttached(Message message) {
					}

					public void onSuccess(Message message) {
						if (sendListener != null)
							sendListener.onSent(message, null);
					}

					// This stub reports every client error as UNKNOWN, while IMKit reports
					// specific codes, such as a message rejected by a blacklist.
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
						if (sendListener != null)
							sendListener.onSent(message, SentMessageErrorCode.UNKNOWN);
					}
				});
	}
}
