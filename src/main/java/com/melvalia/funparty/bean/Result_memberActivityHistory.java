package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply listing plain MyEventsItem entries, where Result_group_activity lists the
 * NewEvent subclass instead.
 */
public class Result_memberActivityHistory {
	private String status;
	private List<MyEventsItem> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<MyEventsItem> getDatas() {
		return datas;
	}

	public void setDatas(List<MyEventsItem> datas) {
		this.datas = datas;
	}
}
