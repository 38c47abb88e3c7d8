/*
 * Wraps one reply: status as text and one Datas_activity_detail_newIndex in datas; check datas for
 * null before reading its fields.
 */
package com.melvalia.funparty.bean;

public class Result_activity_detail_newIndex {
	private String status;
	private Datas_activity_detail_newIndex datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Datas_activity_detail_newIndex getDatas() {
		return datas;
	}

	public void setDatas(Datas_activity_detail_newIndex datas) {
		this.datas = datas;
	}
}
