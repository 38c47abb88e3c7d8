/*
 * Pairs a category id with its name; both are plain text and stay null until their setters run.
 */
package com.melvalia.funparty.bean;

public class Data_categoryIndexSearch {
	private String category_id;
	private String name;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
