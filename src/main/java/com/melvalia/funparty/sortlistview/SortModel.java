/*
 * Holds one contact-list row as a plain bean of four strings, each with a getter and setter.
 * Nothing is checked, so any field stays null until it is set.
 */
package com.melvalia.funparty.sortlistview;

/**
 * 通讯录的一行：好友名、头像、id 和所属字母（"A"-"Z" 或 "#"）。
 */
public class SortModel {
	private String name;
	private String imageUrl;
	private String id;
	/**
	 * Nothing here keeps this to the letters named above; whoever calls setSortLetters must supply
	 * a valid group.
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
