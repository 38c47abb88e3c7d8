/*
 * Wraps one reply with status text and a list of Data_categoryIndexSearch pairs; the list is
 * returned as stored and may be null.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Result_categoryIndexSearch {
	private String status;
	private List<Data_categoryIndexSearch> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data_categoryIndexSearch> getDatas() {
		return datas;
	}

	public void setDatas(List<Data_categoryIndexSearch> datas) {
		this.datas = datas;
	}
}
