/*
 * Wraps one reply whose datas is a list of HunAct_searchNewIndex; getDatas returns the very list
 * that was set, not a copy.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Result_activity_hunterAct_hunActList {
	private String status;
	private List<HunAct_searchNewIndex> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<HunAct_searchNewIndex> getDatas() {
		return datas;
	}

	public void setDatas(List<HunAct_searchNewIndex> datas) {
		this.datas = datas;
	}
}
