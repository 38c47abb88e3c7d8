package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply listing Datas_memberAccountDetail lines; any total over them must parse each
 * money string, since nothing here sums them.
 */
public class Result_memberAccountDetail {
	private String status;
	private List<Datas_memberAccountDetail> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Datas_memberAccountDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<Datas_memberAccountDetail> datas) {
		this.datas = datas;
	}
}
