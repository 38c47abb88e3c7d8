package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply listing MemberFriendsapplylistitem entries; the same list is returned, so
 * setting pinyin fields on its items changes the reply's items.
 */
public class Result_memberFriendsApplylist {
	private String status;
	private List<MemberFriendsapplylistitem> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<MemberFriendsapplylistitem> getDatas() {
		return datas;
	}

	public void setDatas(List<MemberFriendsapplylistitem> datas) {
		this.datas = datas;
	}
}
