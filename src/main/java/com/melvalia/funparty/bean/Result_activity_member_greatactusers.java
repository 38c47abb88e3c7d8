/*
 * Wraps one reply whose datas lists Data_activity_member_greatactusers entries; a null list and an
 * empty list stay distinct, so callers check both.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Result_activity_member_greatactusers {
	private String status;
	private List<Data_activity_member_greatactusers> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data_activity_member_greatactusers> getDatas() {
		return datas;
	}

	public void setDatas(List<Data_activity_member_greatactusers> datas) {
		this.datas = datas;
	}
}
