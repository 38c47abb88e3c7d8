/*
 * Wraps one reply with its status text and a single Data_activitySearchNewIndex in datas; neither
 * is set by default.
 */
package com.melvalia.funparty.bean;

public class Result_activitySearchNewIndex {
	private String status;
	private Data_activitySearchNewIndex datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_activitySearchNewIndex getDatas() {
		return datas;
	}

	public void setDatas(Data_activitySearchNewIndex datas) {
		this.datas = datas;
	}
}
