package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Wraps one reply with status text and a list of Data_memberFriendsSearch results, null until set
 * and returned as stored.
 */
public class Result_memberFriendsSearch {
	private String status;
	private List<Data_memberFriendsSearch> datas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data_memberFriendsSearch> getDatas() {
		return datas;
	}

	public void setDatas(List<Data_memberFriendsSearch> datas) {
		this.datas = datas;
	}
}
