/*
 * Wraps a single Datas_events value under the key datas, null until setDatas is called.
 */
package com.melvalia.funparty.bean;

public class Result_eventsDetail {
	private Datas_events datas;

	public Datas_events getDatas() {
		return datas;
	}

	public void setDatas(Datas_events datas) {
		this.datas = datas;
	}
}
