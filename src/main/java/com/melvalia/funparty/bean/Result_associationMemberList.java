/*
 * Wraps one reply whose datas is a Data_associationMemberList: one member's fields on the object
 * itself plus the vice_admin and member lists.
 */
package com.melvalia.funparty.bean;

public class Result_associationMemberList {
	private String status;
	private Data_associationMemberList datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data_associationMemberList getDatas() {
		return datas;
	}

	public void setDatas(Data_associationMemberList datas) {
		this.datas = datas;
	}
}
