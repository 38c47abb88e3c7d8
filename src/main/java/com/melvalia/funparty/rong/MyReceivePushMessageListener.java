/*
 * Listens for incoming RongCloud messages, stores them in a local chat-history table, then tells
 * the UI to refresh. onReceived splits by sender id. Ids 1, 3 and 4 go to PushMessageSystem, but
 * only when the content is a TextMessage that carries an extra. Id 6 is ignored. Messages from any
 * other sender are mapped by content class to a type tag and written through
 * DBhelperManager_newList. On every path, four broadcasts follow so the chat list and the
 * unread-count views reload. The Context given to the constructor is used for the database calls,
 * the broadcasts and the PushMessageSystem hand-off.
 */
package com.melvalia.funparty.rong;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvalia.funparty.R;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.util.PushMessageSystem;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceivePushMessageListener implements RongIMClient.OnReceiveMessageListener {
    /**
     * Set once by the constructor and used on every path, because onReceived always ends with
     * broadcasts sent through it.
     */
    private Context mContext;

    @Override
    public boolean onReceived(Message message, int i) {
        // The int argument is only logged here; nothing else in the method reads it.
        Log.e("pushmsg.contant", i + "---" + message.getSenderUserId() + "--" + message.getReceivedTime() + "--" + message.getSentTime() + "---" + message.getConversationType());
        /**
         * 获取消息内容
         */
        MessageContent messageContent = message.getContent();

        // The message-level extra is only logged; routing for ids 1, 3 and 4 looks at the
        // TextMessage's own extra instead.
        if (message.getExtra() != null) {
            Log.e("extra--msg", message.getExtra().toString());
        }

        /**
         * 接收系统消息
         */
        if (message.getSenderUserId().equals("1") || message.getSenderUserId().equals("4") || message.getSenderUserId().equals("3")) {

            // For these sender ids only text content is handled; any other content type is neither
            // classified nor stored, yet the broadcasts at the end still fire.
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;

                Log.d("contant--textmessage", "onReceived-TextMessage:" + message.getConversationType().toString());
                /**
                 * 判断文本消息中的附加信息类型
                 */
                if (textMessage.getExtra() != null) {
                    // The whole Message is passed on, not just the extra string, so the classifier
                    // can read both the message and its content; a text without an extra is
                    // dropped.
                    Log.e("extra--textmessage", textMessage.getExtra());
                    /**
                     * 按附加信息分类处理系统消息
                     */

                    PushMessageSystem.messageClassificationSystem(mContext, message);
                }
            }
        } else if(message.getSenderUserId().equals("6")){
            // 发送者为 6 的消息不做处理
        } else {
            // Each branch below writes one chatHistory row. The target id is the first field, the
            // conversation type the third, and the receive time, as a string, the fourth. A tag
            // such as text, image, voice or textimage goes in the seventh field and the body in
            // the eighth.
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                /**
                 * 插入文本数据库
                 */
                Log.d("contant--textmessage", "onReceived-TextMessage:" + textMessage.getContent() + message.getTargetId() + "---");
                // A DBNullException only prints a stack trace, so a failed insert does not stop
                // the refresh broadcasts.
                try {
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(),
                                    "",
                                    message.getConversationType().toString(),
                                    message.getReceivedTime() + "", "", "", "text",
                                    textMessage.getContent(),
                                    "", "", ""));
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                /**
                 * 插入图片数据库
                 */
                Log.d("contant---imageMessage", "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
                try {
                    // The remote URI is joined with "", so a null URI is stored as the text "null"
                    // instead of throwing.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(
                                    message.getTargetId(),
                                    "", message.getConversationType().toString(),
                                    message.getReceivedTime() + "", "", "",
                                    "image",
                                    ((ImageMessage) messageContent).getRemoteUri() + "",
                                    "", "", ""
                            )
                    );
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                /**
                 * 插入音频数据库
                 */
                Log.d("contant---voiceMessage", "onReceived-voiceMessage:" + voiceMessage.getUri().toString());

                try {
                    // The voice URI is stored through toString(), as text in the body field.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(),
                                    "", message.getConversationType().toString(),
                                    message.getReceivedTime() + "", "", "",
                                    "voice",
                                    voiceMessage.getUri().toString(), "", "", ""));
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof RichContentMessage) {
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                /**
                 * 插入图文消息数据库
                 */
                Log.d("contant---richContentMessage", "onReceived-RichContentMessage:" + richContentMessage.getContent());
                try {
                    // Only the rich message's text content is kept as the body.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                    message.getConversationType().toString(),
                                    message.getReceivedTime() + "", "", "",
                                    "textimage",
                                    richContentMessage.getContent(), "", "", ""));
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof Message_shareParty) {
                /**
                 * 插入分享活动消息
                 */
                Message_shareParty bean = (Message_shareParty) messageContent;
                try {
                    // Shared-party rows keep only the activity name as their body.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                    message.getConversationType().toString(),
                                    message.getReceivedTime() + "", "", "",
                                    "shareParty",
                                    bean.getActName(), "", "", ""));
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof Message_shareHotPlay) {
                /**
                 * 插入分享热玩消息
                 */
                Message_shareHotPlay bean = (Message_shareHotPlay) messageContent;
                try {
                    // Shared hot-play rows are stored the same way, with only the activity name as
                    // body and their own tag.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                    message.getConversationType().toString(),
                                    message.getReceivedTime() + "", "", "",
                                    "shareHotPlay",
                                    bean.getActName(), "", "", ""));
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof Message_joinGroup) {
                /**
                 * 插入加入群组消息
                 */
                Message_joinGroup bean = (Message_joinGroup) messageContent;
                // Defaults stay empty, so a body that is not valid JSON still yields a row, just
                // with blank content and counts.
                String content = "";
                String user_counts = "", max_counts = "";
                try {
                    JSONObject jsonObject = null;
                    try {
                        // Fields are read in order, so a missing "extra" keeps the content already
                        // read but leaves both counts blank. For example, {"content":"A
                        // joined","extra":{"user_count":"5","max_count":"20"}} gives content "A
                        // joined", user count "5" and max count "20".
                        jsonObject = new JSONObject(bean.getContent());
                        content = jsonObject.getString("content");
                        JSONObject jsonObject_extras = jsonObject.getJSONObject("extra");
                        user_counts = jsonObject_extras.getString("user_count");
                        max_counts = jsonObject_extras.getString("max_count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The two counts fill the fifth and sixth fields, which every other branch
                    // leaves empty.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                    message.getConversationType().toString(),
                                    message.getReceivedTime() + "", user_counts, max_counts,
                                    "joinGroup",
                                    content, "", "", ""));
                } catch (DBNullException e) {
                    e.printStackTrace();
                }
            } else if (messageContent instanceof Message_outClubMsg) {
                // A leave notice is parsed like a join notice, but only the two counts are read;
                // no content text is taken.
                Message_outClubMsg bean = (Message_outClubMsg) messageContent;

                String max_counts = "", user_counts = "";

                try {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(bean.getContent());
                        JSONObject jsonObject_extras = jsonObject.getJSONObject("extra");
                        user_counts = jsonObject_extras.getString("user_count");
                        max_counts = jsonObject_extras.getString("max_count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This row has an empty time, tag and body, so it carries only the target id,
                    // the conversation type and the two counts.
                    DBhelperManager_newList.getInstance(mContext).insertDate(
                            new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                    message.getConversationType().toString(), "", user_counts, max_counts, "", "", "", "", ""));
                }
                catch (DBNullException e) {
                    e.printStackTrace();
                }

            }
        }
        // Actions come from string resources, so the senders and receivers match on the same
        // resource text. All four broadcasts go out for every received message, whether it was
        // stored or not.
        Intent intent = new Intent();
        intent.setAction(mContext.getResources().getString(R.string.BCReceiver_refreshList_chatMessage));
        mContext.sendBroadcast(intent);

        Intent frfreshCountIntent = new Intent();
        frfreshCountIntent.setAction(mContext.getResources().getString(R.string.BCReceiver_frfreshCount_chatMessage_home));
        mContext.sendBroadcast(frfreshCountIntent);

        Intent intent1 = new Intent();
        intent1.setAction(mContext.getResources().getString(R.string.BGReceiver_initview_messageCount_Act_tab));
        mContext.sendBroadcast(intent1);

        Intent intent2 = new Intent();
        intent2.setAction(mContext.getResources().getString(R.string.BGReceiver_initview_messageCount_Act_contactlist));
        mContext.sendBroadcast(intent2);

        // The same false is returned on every path, whichever branch ran.
        return false;
    }

    public MyReceivePushMessageListener(Context context) {
        this.mContext = context;
    }
}
