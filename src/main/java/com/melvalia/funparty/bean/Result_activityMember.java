/*
 * Wraps one reply: a status string and a Data_activityMember payload in datas, both null until
 * their setters run.
 */
package com.melvalia.funparty.bean;

public class Result_activityMember {
	private String status;
	private Data_activityMember datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_activityMember getDatas() {
		return datas;
	}

	public void setDatas(Data_activityMember datas) {
		this.datas = datas;
	}
}
