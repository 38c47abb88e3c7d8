package com.melvalia.funparty.bean;

import java.util.List;

public class Result_member_coupon_user_avi_order {
	private String status;
	private List<Data_memberCoupon> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data_memberCoupon> getDatas() {
		return datas;
	}

	public void setDatas(List<Data_memberCoupon> datas) {
		this.datas = datas;
	}
}
