package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply with status text and a list of Data_groupIndexItems, returned by getDatas
 * exactly as it was set.
 */
public class Result_groupIndexItems {
	private String status;
	private List<Data_groupIndexItems> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data_groupIndexItems> getDatas() {
		return datas;
	}

	public void setDatas(List<Data_groupIndexItems> datas) {
		this.datas = datas;
	}
}
