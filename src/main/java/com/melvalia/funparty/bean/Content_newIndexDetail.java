/*
 * Holds the text parts of one detail page. Reason and feature each come as a title and a body,
 * followed by combo_content, explain and an image string. All seven are plain strings.
 */
package com.melvalia.funparty.bean;

public class Content_newIndexDetail {
	/**
	 * Pairs with reason: this is the heading and reason is the body shown under it.
	 */
	private String reason_title;
	private String reason;
	/**
	 * Pairs with feature in the same heading-and-body way as reason_title and reason.
	 */
	private String feature_title;
	private String feature;
	private String combo_content;
	private String explain;
	/**
	 * A single image string, unlike the image lists in the other content beans.
	 */
	private String image;

	public String getReason_title() {
		return reason_title;
	}

	public void setReason_title(String reason_title) {
		this.reason_title = reason_title;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getFeature_title() {
		return feature_title;
	}

	public void setFeature_title(String feature_title) {
		this.feature_title = feature_title;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getCombo_content() {
		return combo_content;
	}

	public void setCombo_content(String combo_content) {
		this.combo_content = combo_content;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
