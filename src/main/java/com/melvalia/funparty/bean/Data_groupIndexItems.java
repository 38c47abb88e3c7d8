/*
 * Holds a group's id and name and a category_id, all plain text with no checks and null until set,
 * so comparisons must use equals rather than ==.
 */
package com.melvalia.funparty.bean;

public class Data_groupIndexItems {
	private String group_id;
	private String group_name;
	private String category_id;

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
}
