/*
 * Shows leave-club notices in the chat screen with no visible text. It inflates the same layout as
 * the join notice and hides that text on every bind. The ProviderTag binds it to
 * Message_outClubMsg, centred, with no portrait and no sender name in the summary.
 */
package com.melvalia.funparty.rong;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalia.funparty.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = Message_outClubMsg.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class ShowMessage_outClubMsg extends IContainerItemProvider.MessageProvider<Message_outClubMsg> {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // Reuses the join-group layout; only its text view is looked up, and bindView always hides
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rong_joingroup, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, int position, Message_outClubMsg content, UIMessage uiMessage) {
        // Hiding the text on every bind also covers recycled rows that were shown before.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        /**
         * 退出消息不显示文本
         */
        viewHolder.tv.setVisibility(View.GONE);

    }

    @Override
    public Spannable getContentSummary(Message_outClubMsg message_outClubMsg) {
        // No summary is given for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, Message_outClubMsg message_outClubMsg, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, Message_outClubMsg message_outClubMsg, UIMessage uiMessage) {

    }


    /**
     * 相当于 Holder，进行优化
     */
    class ViewHolder {
        TextView tv;
    }
}
