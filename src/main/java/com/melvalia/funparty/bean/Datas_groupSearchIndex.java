/*
 * Holds one group search result: the group's id, name, image, description, category, member count
 * and limit, plus the name and type id of an activity. Group and activity values sit on one flat
 * object, all text and null until set.
 */
package com.melvalia.funparty.bean;

/**
 * A group found by the search, with its latest activity.
 */
public class Datas_groupSearchIndex {
	private String group_id;
	private String group_name;
	private String group_img;
	private String group_desc;
	private String category_id;
	/**
	 * user_count and max_count are text; parse both before comparing, e.g. "30" and "50" become 30
	 * and 50, while string order would rank "9" above "50".
	 */
	private String user_count;
	private String max_count;
	private String act_name;
	private String act_type_id;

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

	public String getGroup_img() {
		return group_img;
	}

	public void setGroup_img(String group_img) {
		this.group_img = group_img;
	}

	public String getGroup_desc() {
		return group_desc;
	}

	public void setGroup_desc(String group_desc) {
		this.group_desc = group_desc;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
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

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_type_id() {
		return act_type_id;
	}

	public void setAct_type_id(String act_type_id) {
		this.act_type_id = act_type_id;
	}
}
