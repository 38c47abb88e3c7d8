/*
 * Describes one group in a member's list: ids, name, category, two image fields (group_face and
 * group_img), vip flag, member counts, description and a status. Values are Strings stored as
 * given. The same class fills both lists in Datas_member_Group.
 */
package com.melvalia.funparty.bean;

public class MyJoinGroupItem {

	/**
	 * user_id : 15057
	 * group_id : 1430
	 * group_name : 轮播图直接出
	 * category_id : 1
	 * group_face : ggg201602017c78b2fb-9957-4a29-8432-c67ec985d5cd.jpg
	 * vip : 1
	 * user_count : 1
	 * max_count : 200
	 * group_desc : 看我的图拿我简单
	 */

	private String user_id;
	private String group_id;
	private String group_name;
	private String category_id;
	/**
	 * group_face and group_img are separate fields that are set independently. A display that
	 * reads only one of them shows nothing when the data fills the other.
	 */
	private String group_face;
	private String vip;
	/**
	 * Counts are text. With the sample, Integer.parseInt("1") and parseInt("200") give a room of
	 * 199; this class does no such check itself.
	 */
	private String user_count;
	private String max_count;
	private String group_desc;

	/**
	 * Not in the sample above, so it may be left null; compare with the constant first, as in
	 * "1".equals(getStatus()), to avoid a NullPointerException.
	 */
	private String status;
	private String group_img;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getGroup_face() {
		return group_face;
	}

	public void setGroup_face(String group_face) {
		this.group_face = group_face;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getUser_count() {
		return user_count;
	}

	public void setUser_count(String user_count) {
		this.user_count = user_count;
	}

	public String getMax_count() {
		return max_count;
	}

	public void setMax_count(String max_count) {
		this.max_count = max_count;
	}

	public String getGroup_desc() {
		return group_desc;
	}

	public void setGroup_desc(String group_desc) {
		this.group_desc = group_desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGroup_img() {
		return group_img;
	}

	public void setGroup_img(String group_img) {
		this.group_img = group_img;
	}
}
