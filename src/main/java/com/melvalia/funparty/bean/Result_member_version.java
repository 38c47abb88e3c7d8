package com.melvalia.funparty.bean;

public class Result_member_version {
	private String status;
	private Data_member_version datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_member_version getDatas() {
		return datas;
	}

	public void setDatas(Data_member_version datas) {
		this.datas = datas;
	}
}
