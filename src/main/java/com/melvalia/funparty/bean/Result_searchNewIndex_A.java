package com.melvalia.funparty.bean;

/**
 * A reply that no caller reads; it holds the status.
 */
public class Result_searchNewIndex_A {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
