package com.melvalia.funparty.bean;

public class Result_member_coupon_coupon_url {
	private String status;
	private Data_member_coupon_coupon_url datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_member_coupon_coupon_url getDatas() {
		return datas;
	}

	public void setDatas(Data_member_coupon_coupon_url datas) {
		this.datas = datas;
	}
}
