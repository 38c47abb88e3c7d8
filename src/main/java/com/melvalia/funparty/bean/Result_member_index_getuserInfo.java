package com.melvalia.funparty.bean;

public class Result_member_index_getuserInfo {
	private String status;
	private Data_member_index_getuserinfo datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_member_index_getuserinfo getDatas() {
		return datas;
	}

	public void setDatas(Data_member_index_getuserinfo datas) {
		this.datas = datas;
	}
}
