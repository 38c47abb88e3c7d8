/*
 * Holds a block of text together with a list of image strings.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Content_marrowList {
	private String text;
	/**
	 * Stays null until set, and the list is kept by reference.
	 */
	private List<String> images;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
