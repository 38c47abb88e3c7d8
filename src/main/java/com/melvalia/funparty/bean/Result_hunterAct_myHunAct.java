package com.melvalia.funparty.bean;

/**
 * Wraps one reply with a status string and one Data_hunter_myHunAct payload; datas is null until
 * setDatas runs.
 */
public class Result_hunterAct_myHunAct {
	private String status;
	private Data_hunter_myHunAct datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_hunter_myHunAct getDatas() {
		return datas;
	}

	public void setDatas(Data_hunter_myHunAct datas) {
		this.datas = datas;
	}
}
