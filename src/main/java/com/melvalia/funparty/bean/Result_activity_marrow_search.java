/*
 * Wraps one reply with a status string and a list of Data_activity_marrow_search items, null until
 * set and returned as stored.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Result_activity_marrow_search {
	private String status;
	private List<Data_activity_marrow_search> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data_activity_marrow_search> getDatas() {
		return datas;
	}

	public void setDatas(List<Data_activity_marrow_search> datas) {
		this.datas = datas;
	}
}
