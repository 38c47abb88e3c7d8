package com.melvalia.funparty.bean;

import java.util.List;

public class Result_member_order_orderlist {
	private String status;
	private List<Member_order_orderlist> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Member_order_orderlist> getDatas() {
		return datas;
	}

	public void setDatas(List<Member_order_orderlist> datas) {
		this.datas = datas;
	}
}
