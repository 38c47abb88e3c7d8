package com.melvalia.funparty.bean;

/**
 * Wraps one reply: status as text and one Datas_memberGroupIndex in datas; check datas for null
 * before use.
 */
public class Result_memberGroupIndex {
	private String status;
	private Datas_memberGroupIndex datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Datas_memberGroupIndex getDatas() {
		return datas;
	}

	public void setDatas(Datas_memberGroupIndex datas) {
		this.datas = datas;
	}
}
