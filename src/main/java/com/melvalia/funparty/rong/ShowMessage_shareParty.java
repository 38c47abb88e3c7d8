/*
 * Renders a shared party invitation as a chat bubble and opens the event detail screen when
 * tapped. newView inflates one layout with both a sent and a received bubble and keeps their
 * children in a ViewHolder set as the view's tag. bindView reads that holder back, shows only the
 * bubble for the message direction, fills both bubbles and attaches the same click handling to
 * each. newView saves mContext, and bindView, Glide and the click handlers use it, so newView must
 * run first.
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
import com.melvalia.funparty.act.Act_eventsDetail;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this provider with the chat kit for Message_shareParty content.
 */
@ProviderTag(messageContent = Message_shareParty.class)
public class ShowMessage_shareParty extends IContainerItemProvider.MessageProvider<Message_shareParty> {
/**
 * Overwritten on every newView; images and activity starts use the context of the most recent
 * inflation.
 */
private Context mContext;
	@Override
	public View newView(Context context, ViewGroup viewGroup) {
		mContext=context;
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

		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, final Message_shareParty content, UIMessage message) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Direction only toggles visibility; both bubbles receive the same text and image either
		// way.
		if (message.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.rl_send.setVisibility(View.VISIBLE);
			holder.rl_receive.setVisibility(View.GONE);
		} else {
			holder.rl_send.setVisibility(View.GONE);
			holder.rl_receive.setVisibility(View.VISIBLE);
		}
		Log.e("sg", content.getTitleString()+"---"+ content.getActName()+"---"+ content.getActName()+"---"+ content.getActURL()+"---"+ content.getExtra()+"---");
		holder.tv_actName_send.setText(content.getActName());
		// The fixed invitation suffix is always appended here, even when the title already carries
		// invitation text.
		holder.tv_nickName_send.setText(content.getTitleString() + "邀请您参加活动");
		holder.tv_actName_receive.setText(content.getActName());
		holder.tv_nickName_receive.setText(content.getTitleString() + "邀请您参加活动");

		Glide.with(mContext).load(content.getActURL()).into(holder.iv_avatar_receive);
		Glide.with(mContext).load(content.getActURL()).into(holder.iv_avatar_send);
		holder.rl_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击进入活动详情
				Intent intent =new Intent(mContext, Act_eventsDetail.class);
				// An extra containing "act_id" is read as JSON, so {"act_id":"7"} puts "7" under
				// the key "act_id" for Act_eventsDetail. Otherwise the whole extra, such as "7",
				// is used as the id. A JSON error prints its trace and the screen opens without
				// the extra.
				if(content.getExtra().contains("act_id")){
					try {
						JSONObject data=new JSONObject(content.getExtra());
						intent.putExtra("act_id", data.getString("act_id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					intent.putExtra("act_id", content.getExtra());
				}
				mContext.startActivity(intent);
			}
		});
		
		// Mirrors the received bubble's handler, so either bubble opens the same event.
		holder.rl_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击进入活动详情
				Intent intent =new Intent(mContext, Act_eventsDetail.class);
				if(content.getExtra().contains("act_id")){
					try {
						JSONObject data=new JSONObject(content.getExtra());
						intent.putExtra("act_id", data.getString("act_id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					intent.putExtra("act_id", content.getExtra());
				}
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public Spannable getContentSummary(Message_shareParty message_share) {
		return null;
	}

	@Override
	public void onItemClick(View view, int i, Message_shareParty message_share, UIMessage uiMessage) {
	}

	@Override
	public void onItemLongClick(View view, int i, Message_shareParty message_share, UIMessage uiMessage) {

	}

	/**
	 * Child views of both bubbles, looked up once in newView and used again by every bindView on
	 * the same view.
	 */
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
