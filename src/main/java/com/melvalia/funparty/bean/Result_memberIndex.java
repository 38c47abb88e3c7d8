package com.melvalia.funparty.bean;

/**
 * Wraps one reply with a status string and one Data_memberIndex payload, both null until set.
 */
public class Result_memberIndex {
	private String status;
	private Data_memberIndex datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_memberIndex getDatas() {
		return datas;
	}

	public void setDatas(Data_memberIndex datas) {
		this.datas = datas;
	}
}
