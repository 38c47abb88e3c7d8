package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply whose datas lists Datas_groupSearchIndex results; getDatas returns the stored
 * list, null until setDatas runs.
 */
public class Result_groupSearchIndex {
	private String status;
	private List<Datas_groupSearchIndex> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Datas_groupSearchIndex> getDatas() {
		return datas;
	}

	public void setDatas(List<Datas_groupSearchIndex> datas) {
		this.datas = datas;
	}
}
