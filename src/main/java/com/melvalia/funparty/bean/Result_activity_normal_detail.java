/*
 * Wraps one reply: status as text and one Data_activity_normal_detail in datas, both null until
 * their setters run.
 */
package com.melvalia.funparty.bean;

public class Result_activity_normal_detail {
	private String status;
	private Data_activity_normal_detail datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_activity_normal_detail getDatas() {
		return datas;
	}

	public void setDatas(Data_activity_normal_detail datas) {
		this.datas = datas;
	}
}
