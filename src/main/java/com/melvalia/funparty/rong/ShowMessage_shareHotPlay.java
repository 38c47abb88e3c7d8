/*
 * Renders a shared hot-play invitation as a chat bubble and opens its detail screen when tapped.
 * newView inflates one layout that holds both a sent and a received bubble, and stores their child
 * views in a ViewHolder set as the view's tag. bindView reads that holder back, shows only the
 * bubble that matches the message direction, fills both bubbles with the same content and attaches
 * the same click handling to each. newView saves its context in mContext, and bindView, the image
 * loads and the click handlers all use it, so newView must run before any bind.
 */
package com.melvalia.funparty.rong;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_hotPlayDetail;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation ties this provider to Message_shareHotPlay content, so the chat kit uses it for
 * each message of that type.
 */
@ProviderTag(messageContent = Message_shareHotPlay.class)
public class ShowMessage_shareHotPlay extends IContainerItemProvider.MessageProvider<Message_shareHotPlay> {
    /**
     * Set on every newView call, so images load and activities start with the context of the most
     * recent inflation.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_showsharemessage_send, null);
        ViewHolder holder = new ViewHolder();
        holder.rl_receive = (RelativeLayout) view.findViewById(R.id.rl_content_receive);
        holder.tv_actName_receive = (TextView) view.findViewById(R.id.tv_actName_receive);
        holder.tv_nickName_receive = (TextView) view.findViewById(R.id.tv_nickName_receive);
        holder.iv_avatar_receive = (ImageView) view.findViewById(R.id.iv_avatar_receive);

        holder.rl_send = (RelativeLayout) view.findViewById(R.id.rl_content_sends);
        holder.tv_actName_send = (TextView) view.findViewById(R.id.tv_actName_send);
        holder.tv_nickName_send = (TextView) view.findViewById(R.id.tv_nickName_send);
        holder.iv_avatar_send = (ImageView) view.findViewById(R.id.iv_avatar_send);

        // Keeping the holder as the tag lets bindView reach the children without searching the
        // view tree again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final Message_shareHotPlay content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Both bubbles are filled below whichever way the message goes; direction only picks the
        // visible one, and GONE keeps the hidden one from taking space.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rl_send.setVisibility(View.VISIBLE);
            holder.rl_receive.setVisibility(View.GONE);
        } else {
            holder.rl_send.setVisibility(View.GONE);
            holder.rl_receive.setVisibility(View.VISIBLE);
        }
        Log.e("sg", content.getTitleString() + "---" + content.getActName() + "---" + content.getActName()
                + "---" + content.getActURL() + "---" + content.getExtra() + "---");
        holder.tv_actName_send.setText(content.getActName());
        holder.tv_actName_receive.setText(content.getActName());
        // A title that already contains the marker text is shown as it is. Any other title, for
        // example "X", gets the fixed invitation suffix appended, giving "X" followed by that
        // suffix. getTitleString must not be null.
        if (content.getTitleString().contains("邀请")) {
            holder.tv_nickName_receive.setText(content.getTitleString());
            holder.tv_nickName_send.setText(content.getTitleString());
        } else {
            holder.tv_nickName_receive.setText(content.getTitleString() + "邀请您参加套餐活动");
            holder.tv_nickName_send.setText(content.getTitleString() + "邀请您参加套餐活动");
        }

        // Both image views load the activity picture from getActURL, just as both bubbles get the
        // same text.
        Glide.with(mContext).load(content.getActURL()).into(holder.iv_avatar_receive);
        Glide.with(mContext).load(content.getActURL()).into(holder.iv_avatar_send);
        holder.rl_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击进入活动详情
                Intent intent = new Intent(mContext, Act_hotPlayDetail.class);
                // An extra containing "act_id" is parsed as JSON and its act_id field is passed
                // on, so {"act_id":"42"} sends "42". Any other extra, such as "42", is passed
                // whole as the id. If parsing fails, the trace is printed and the detail screen
                // starts with no id extra. getExtra must not be null.
                if (content.getExtra().contains("act_id")) {
                    try {
                        JSONObject data = new JSONObject(content.getExtra());
                        intent.putExtra("great_act_id", data.getString("act_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent.putExtra("great_act_id", content.getExtra());
                }
                mContext.startActivity(intent);
            }
        });

        // Resolves the id the same way as the received bubble, so either bubble opens the same
        // detail screen.
        holder.rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击进入活动详情
                Intent intent = new Intent(mContext, Act_hotPlayDetail.class);
                if (content.getExtra().contains("act_id")) {
                    try {
                        JSONObject data = new JSONObject(content.getExtra());
                        intent.putExtra("great_act_id", data.getString("act_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent.putExtra("great_act_id", content.getExtra());
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public Spannable getContentSummary(Message_shareHotPlay message_share) {
        return null;
    }

    /**
     * Taps reach the detail screen through the listeners set in bindView; this callback adds
     * nothing.
     */
    @Override
    public void onItemClick(View view, int i, Message_shareHotPlay message_share, UIMessage uiMessage) {
    }

    @Override
    public void onItemLongClick(View view, int i, Message_shareHotPlay message_share, UIMessage uiMessage) {

    }

    class ViewHolder {
        RelativeLayout rl_send;
        TextView tv_actName_send;
        TextView tv_nickName_send;
        ImageView iv_avatar_send;
        RelativeLayout rl_receive;
        TextView tv_actName_receive;
        TextView tv_nickName_receive;
        ImageView iv_avatar_receive;
    }
}
