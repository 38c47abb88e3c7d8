package com.melvalia.funparty.bean;

/**
 * Wraps one reply: status as text and one Data_hunterActDetail in datas, both null until set.
 */
public class Result_hunterAct_detail {
	private String status;
	private Data_hunterActDetail datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_hunterActDetail getDatas() {
		return datas;
	}

	public void setDatas(Data_hunterActDetail datas) {
		this.datas = datas;
	}
}
