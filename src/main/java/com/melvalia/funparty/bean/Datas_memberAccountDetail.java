/*
 * Holds one account-detail line: money, title and time, all text; parse money before adding lines
 * up, and expect null until set.
 */
package com.melvalia.funparty.bean;

public class Datas_memberAccountDetail {
	private String money;
	private String title;
	private String time;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
