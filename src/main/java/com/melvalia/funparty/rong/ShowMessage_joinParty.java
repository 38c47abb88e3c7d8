/*
 * Shows join-group notices in the chat screen as a centred line of text without a portrait.
 * newView inflates the row and caches its TextView in a ViewHolder tag. bindView reuses that
 * holder and reads the message body as JSON, showing its content field.
 */
package com.melvalia.funparty.rong;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalia.funparty.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShowMessage_joinParty 和 Message_joinGroup 一起使用。
 * 功能：在会话界面上显示加入群组通知的自定义消息。
 */
@ProviderTag(messageContent = Message_joinGroup.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class ShowMessage_joinParty extends IContainerItemProvider.MessageProvider<Message_joinGroup> {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // Inflated with no parent; the layout's root parameters are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rong_joingroup, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(viewHolder);

        return view;
    }


    @Override
    public void bindView(View view, int position, Message_joinGroup content, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // The raw body is shown first and the view made visible again, because a recycled row may
        // have been hidden by an earlier bind.
        viewHolder.tv.setText(content.getContent());
        viewHolder.tv.setVisibility(View.VISIBLE);


        try {
            // A body of the literal text "null" hides the row. Otherwise the content field is
            // shown, so {"content":"A joined"} displays A joined. If the JSON cannot be parsed,
            // the raw body set above stays.
            if (content.getContent().equals("null")) {
                viewHolder.tv.setText("");
                viewHolder.tv.setVisibility(View.GONE);
            } else {
                JSONObject jsonObject = new JSONObject(content.getContent());
                String getContent = jsonObject.getString("content");

                // An empty content field leaves the raw body on screen.
                if (TextUtils.isEmpty(getContent)) {
                } else {
                    if (getContent.equals("null")) {
                        viewHolder.tv.setText("");

                        viewHolder.tv.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv.setText(jsonObject.getString("content"));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Spannable getContentSummary(Message_joinGroup message_joinGroup) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, Message_joinGroup message_joinGroup, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, Message_joinGroup message_joinGroup, UIMessage uiMessage) {

    }

    /**
     * 相当于 Holder，进行优化
     */
    class ViewHolder {
        /**
         * Filled once in newView and read back from the view's tag on every bind.
         */
        TextView tv;
    }
}
