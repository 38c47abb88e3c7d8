/*
 * Holds one block of content made of a title, a description and a list of picture items, set
 * together through the constructor or one by one through setters.
 */
package com.melvalia.funparty.bean;

import java.util.List;

/**
 * One content block of a new event or share draft: title, text and pictures.
 */
public class AddEventContentData {
	private String eventTitle;
	private String eventDesc;
	/**
	 * The list is stored by reference, so changes made through getArray or to the caller's list
	 * show up in both.
	 */
	private List<AddPic_contentItem> array;

	public AddEventContentData(String eventTitle, String eventDesc,
			List<AddPic_contentItem> array) {
		this.eventTitle = eventTitle;
		this.eventDesc = eventDesc;
		this.array = array;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public List<AddPic_contentItem> getArray() {
		return array;
	}

	public void setArray(List<AddPic_contentItem> array) {
		this.array = array;
	}
}
