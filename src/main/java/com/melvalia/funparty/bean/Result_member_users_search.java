package com.melvalia.funparty.bean;

import java.util.List;

public class Result_member_users_search {
	private String status;
	private List<Datas_member_users_search> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Datas_member_users_search> getDatas() {
		return datas;
	}

	public void setDatas(List<Datas_member_users_search> datas) {
		this.datas = datas;
	}
}
