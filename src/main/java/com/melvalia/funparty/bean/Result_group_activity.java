package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply listing NewEvent items, which carry the MyEventsItem fields; the list is
 * returned as stored.
 */
public class Result_group_activity {
	private String status;
	private List<NewEvent> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<NewEvent> getDatas() {
		return datas;
	}

	public void setDatas(List<NewEvent> datas) {
		this.datas = datas;
	}
}
