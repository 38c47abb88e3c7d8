/*
 * The same four-string shape as the hot-play share message, under a different message tag; the
 * constructor sets every field and the getters only read them.
 */
package com.melvalia.funparty.rong;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 分享活动的消息卡片（ShowMessage_shareParty 显示）。
 * extra 为活动 id，或含 act_id 的 JSON。
 */
@MessageTag("FP:SharePartyMsg")
public class Message_shareParty extends MessageContent {

	private String actName;
	private String actURL;
	private String titleString;
	private String extra;

	/**
	 * Each argument is stored as given, null included.
	 */
	public Message_shareParty(String actName, String actURL, String titleString, String extra) {
		this.actName = actName;
		this.actURL = actURL;
		this.titleString = titleString;
		this.extra = extra;
	}

	public String getActName() {
		return actName;
	}

	public String getActURL() {
		return actURL;
	}

	public String getTitleString() {
		return titleString;
	}

	public String getExtra() {
		return extra;
	}
}
