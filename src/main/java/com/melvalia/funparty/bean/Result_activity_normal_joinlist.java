/*
 * Wraps one reply with a status string and a single Datas_activity_normal_joinlist payload; check
 * datas for null before use.
 */
package com.melvalia.funparty.bean;

public class Result_activity_normal_joinlist {
	private String status;
	private Datas_activity_normal_joinlist datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Datas_activity_normal_joinlist getDatas() {
		return datas;
	}

	public void setDatas(Datas_activity_normal_joinlist datas) {
		this.datas = datas;
	}
}
