/*
 * Wraps one reply whose datas is a list of ActivitySearchNewIndex; a null list and an empty one
 * are kept apart.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Result_couplesPackage {
	private String status;
	private List<ActivitySearchNewIndex> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ActivitySearchNewIndex> getDatas() {
		return datas;
	}

	public void setDatas(List<ActivitySearchNewIndex> datas) {
		this.datas = datas;
	}
}
