package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply whose datas is a list of Datas_marrowList; null and empty lists are kept apart.
 */
public class Result_marrowList {
	private String status;
	private List<Datas_marrowList> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Datas_marrowList> getDatas() {
		return datas;
	}

	public void setDatas(List<Datas_marrowList> datas) {
		this.datas = datas;
	}
}
