/*
 * Records each successfully sent RongIM message in the local chat-history table, then asks the
 * chat list to refresh. onSend returns the message unchanged. onSent drops any message that came
 * back with an error code. Otherwise it maps the content class to a type tag, with the send time
 * as timestamp. Rows use the same layout as the receive listener for text, image, voice, rich and
 * shared-party content. Only the list-refresh broadcast is sent, not the count broadcasts.
 */
package com.melvalia.funparty.rong;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvalia.funparty.R;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MySendMessageListener implements RongIM.OnSendMessageListener {
    /**
     * Set once by the constructor; used for the database and for the broadcast.
     */
    private Context mContext;

    @Override
    public Message onSend(Message message) {
        // Handing back the same object lets the message go out exactly as it was built.
        return message;
    }

    public MySendMessageListener(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        /**
         * 获取消息内容
         */
        MessageContent messageContent = message.getContent();
        // A non-null error code means the send failed; returning here keeps the failed message out
        // of local history and skips the refresh broadcast too.
        if (sentMessageErrorCode != null) {
            return true;
        }
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d("contant--textmessage", "onSent-TextMessage:" + textMessage.getContent());
            try {
                // The time field holds the send time as a decimal string, for example
                // 1500000000000 is stored as "1500000000000".
                DBhelperManager_newList.getInstance(mContext).insertDate(
                        new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                message.getConversationType().toString(),
                                message.getSentTime() + "",
                                "", "", "text", textMessage.getContent(), "", "", ""));
            } catch (DBNullException e) {
                e.printStackTrace();
            }
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d("contant---imageMessage", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
            try {
                // Joining the remote URI with "" turns a null URI into the text "null" instead of
                // throwing.
                DBhelperManager_newList.getInstance(mContext).insertDate(
                        new DBhelperManager_newList.chatHistory(
                                message.getTargetId(),
                                "",
                                message.getConversationType().toString(),
                                message.getSentTime() + "",
                                "",
                                "",
                                "image",
                                ((ImageMessage) messageContent).getRemoteUri() + "",
                                "",
                                "",
                                ""
                        )
                );
            } catch (DBNullException e) {
                e.printStackTrace();
            }
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d("contant---voiceMessage", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
            try {
                DBhelperManager_newList.getInstance(mContext).insertDate(
                        new DBhelperManager_newList.chatHistory(message.getTargetId(),
                                "", message.getConversationType().toString(),
                                message.getSentTime() + "", "", "",
                                "voice",
                                voiceMessage.getUri().toString(), "", "", ""));
            } catch (DBNullException e) {
                e.printStackTrace();
            }
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d("contant---richContentMessage", "onSent-RichContentMessage:" + richContentMessage.getContent());
            try {
                DBhelperManager_newList.getInstance(mContext).insertDate(
                        new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                message.getConversationType().toString(),
                                message.getSentTime() + "", "", "",
                                "textimage",
                                richContentMessage.getContent(), "", "", ""));
            } catch (DBNullException e) {
                e.printStackTrace();
            }
        } else if (messageContent instanceof Message_shareParty) {
            Message_shareParty bean = (Message_shareParty) messageContent;
            try {
                // Only shared-party content is stored among the custom types; other content types
                // write no row but still trigger the broadcast below.
                DBhelperManager_newList.getInstance(mContext).insertDate(
                        new DBhelperManager_newList.chatHistory(message.getTargetId(), "",
                                message.getConversationType().toString(),
                                message.getSentTime() + "", "", "",
                                "shareParty",
                                bean.getActName(), "", "", ""));
            } catch (DBNullException e) {
                e.printStackTrace();
            }

        }

        // The list is refreshed after the insert, so the reload can pick up the new row.
        Intent intent = new Intent();
        intent.setAction(mContext.getResources().getString(R.string.BCReceiver_refreshList_chatMessage));
        mContext.sendBroadcast(intent);

        return true;
    }
}
