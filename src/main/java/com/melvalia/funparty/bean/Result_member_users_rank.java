package com.melvalia.funparty.bean;

import java.util.List;

public class Result_member_users_rank {
	private String status;
	private List<Datas_member_users_rank> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Datas_member_users_rank> getDatas() {
		return datas;
	}

	public void setDatas(List<Datas_member_users_rank> datas) {
		this.datas = datas;
	}
}
