package com.melvalia.funparty.bean;

/**
 * Wraps one reply: status as text and one Datas_memberActivity in datas, both null until their
 * setters run.
 */
public class Result_memberActivity {
	private String status;
	private Datas_memberActivity datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Datas_memberActivity getDatas() {
		return datas;
	}

	public void setDatas(Datas_memberActivity datas) {
		this.datas = datas;
	}
}
