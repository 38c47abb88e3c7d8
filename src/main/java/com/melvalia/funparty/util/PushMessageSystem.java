/*
 * Turns incoming messages from sender ids "1", "3" or "4" into stored consumption notices.
 * messageClassificationSystem picks those senders and passes each message to consumerNotice, with
 * the sender id as the notice type. consumerNotice reads the JSON in a text message's extra
 * string. It pulls the top-level fields and the nested "group_creater" fields through
 * resolutionFields, then inserts one record through the consumer-notice database helper. Non-text
 * messages, and text messages with no extra, leave nothing in the database.
 */
package com.melvalia.funparty.util;

import android.content.Context;

import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类处理融云通知和订单消息的工具类
 */
public class PushMessageSystem {

	// 消费通知
	public static void consumerNotice(Context mContext, Message msg, String msgType) {
		MessageContent messageContent = msg.getContent();
		// Any other content type is skipped, because only a TextMessage exposes the extra string
		// parsed below.
		if (messageContent instanceof TextMessage) {

			TextMessage textMessage = (TextMessage) messageContent;
			if (textMessage.getExtra() != null) {
				String extra = textMessage.getExtra();
				try {
					JSONObject jsonObject = new JSONObject(extra);
					String creater_user_id = "";
					String creater_user_name = "";
					String creater_mobile = "";
					// The three creator fields keep their "" defaults when the payload has no
					// "group_creater" key.
					if (jsonObject.has("group_creater")) {
						JSONObject group_creater = jsonObject.getJSONObject("group_creater");
						creater_user_id = resolutionFields(group_creater, "user_id");
						creater_user_name = resolutionFields(group_creater, "user_name");
						creater_mobile = resolutionFields(group_creater, "mobile");
					}

					// Every field goes through resolutionFields, so a missing key becomes ""
					// instead of an exception. Only malformed JSON or a non-object "group_creater"
					// skips the insert. The message id and received time are stored as decimal
					// strings, msgType carries the sender id, and a new notice is stored unread ("0").
					DBhelperManager_consumerNotice.consumerNotice consumerNotice = new DBhelperManager_consumerNotice.consumerNotice(
							msg.getMessageId() + "",
							textMessage.getContent(), resolutionFields(jsonObject, "msg_type"),
							msg.getReceivedTime() + "", resolutionFields(jsonObject, "act_name"),
							resolutionFields(jsonObject, "total_fee"), resolutionFields(jsonObject, "group_user_id"),
							resolutionFields(jsonObject, "pay_type"), resolutionFields(jsonObject, "order_id"),
							resolutionFields(jsonObject, "act_time"), resolutionFields(jsonObject, "group_name"),
							creater_user_id, creater_user_name, creater_mobile,
							resolutionFields(jsonObject, "user_id"), resolutionFields(jsonObject, "create_time"),
							resolutionFields(jsonObject, "pay_time"), resolutionFields(jsonObject, "act_id"),
							resolutionFields(jsonObject, "group_id"), resolutionFields(jsonObject, "admin_id"), msgType,
							extra, "0");
					DBhelperManager_consumerNotice.getInstance(mContext).insertDate(consumerNotice);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (DBNullException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 分类信息分析
	public static void messageClassificationSystem(Context mContext, Message msg) {
		// Sender ids are compared as strings, so any other sender, for example "2", stores
		// nothing.
		if (msg.getSenderUserId().equals("1") || msg.getSenderUserId().equals("4")
				|| msg.getSenderUserId().equals("3")) {// 消费通知
			consumerNotice(mContext, msg, msg.getSenderUserId());
		}
	}

	/**
	 * 字段解析
	 */
	public static String resolutionFields(JSONObject json, String key) {
		String recordValue = "";
		// A missing key returns "" without calling getString. getString also turns a number into
		// text, for example 12.5 becomes "12.5". If getString throws, the value stays "".
		if (json.has(key)) {
			try {
				recordValue = json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return recordValue;
	}

}
