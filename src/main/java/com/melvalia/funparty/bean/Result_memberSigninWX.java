package com.melvalia.funparty.bean;

public class Result_memberSigninWX {
	private String status;
	private Data_memberSigninWX datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_memberSigninWX getDatas() {
		return datas;
	}

	public void setDatas(Data_memberSigninWX datas) {
		this.datas = datas;
	}
}
