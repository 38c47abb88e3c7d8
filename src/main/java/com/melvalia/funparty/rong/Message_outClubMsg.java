package com.melvalia.funparty.rong;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 有人退出群组的通知（ShowMessage_outClubMsg 显示）。
 * content 为 JSON 文本：{"content": 提示文字, "extra": {"user_count": 人数, "max_count": 上限}}。
 */
@MessageTag("FP:OutClubMsg")
public class Message_outClubMsg extends MessageContent {

	private String content;

	public String getContent() {
		return content;
	}
}
