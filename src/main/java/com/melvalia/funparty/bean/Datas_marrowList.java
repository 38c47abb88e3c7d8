/*
 * Holds one entry of a member feed, as the class comment above names it: flat text fields plus two
 * nested objects, Content_marrowList and User_marrowList. Each getter returns the stored value
 * unchanged, and each setter replaces it, with no parsing or checks. Any field never set stays
 * null.
 */
package com.melvalia.funparty.bean;

//成员心声
public class Datas_marrowList {

	/**
	 * act_name : 1
	 * act_start_time : 2016-03-07 06:00:00
	 * sendtime_value : 2
	 * marrow_id : 2
	 * content : {"type":"1","mood_id":"12","title":" 发表文字","content":"嘿我在这里呢"}
	 * sendtime : 2016-02-23 17:24:12
	 */

	private String act_name;
	private String act_start_time;
	/**
	 * Kept as text beside sendtime. Nothing here links the two, so code that needs one in step
	 * with the other must set both.
	 */
	private String sendtime_value;
	private String marrow_id;
	/**
	 * A nested object rather than text. A sample content value in the comment above is a JSON
	 * object, so a parser that fills this class has to map that object onto Content_marrowList.
	 */
	private Content_marrowList content;
	/**
	 * Null until setUser is called; callers reading user fields should check for that first.
	 */
	private User_marrowList user;
	private String sendtime;

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_start_time() {
		return act_start_time;
	}

	public void setAct_start_time(String act_start_time) {
		this.act_start_time = act_start_time;
	}

	public String getSendtime_value() {
		return sendtime_value;
	}

	public void setSendtime_value(String sendtime_value) {
		this.sendtime_value = sendtime_value;
	}

	public String getMarrow_id() {
		return marrow_id;
	}

	public void setMarrow_id(String marrow_id) {
		this.marrow_id = marrow_id;
	}

	public Content_marrowList getContent() {
		return content;
	}

	public void setContent(Content_marrowList content) {
		this.content = content;
	}

	public User_marrowList getUser() {
		return user;
	}

	public void setUser(User_marrowList user) {
		this.user = user;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
