/*
 * Wraps one reply with status text and a list of NormalAct_searchNewIndex in datas, which getDatas
 * hands back unchanged, not copied.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Result_activity_normal_actList {
	private String status;
	private List<NormalAct_searchNewIndex> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<NormalAct_searchNewIndex> getDatas() {
		return datas;
	}

	public void setDatas(List<NormalAct_searchNewIndex> datas) {
		this.datas = datas;
	}
}
