package com.melvalia.funparty.bean;

public class Result_member_account_total {
	private String status;
	private Data_member_index_getuserinfo data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_member_index_getuserinfo getData() {
		return data;
	}

	public void setData(Data_member_index_getuserinfo data) {
		this.data = data;
	}
}
