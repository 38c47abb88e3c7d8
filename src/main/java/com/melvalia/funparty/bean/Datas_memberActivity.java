/*
 * Groups two independent lists of MyEventsItem, join and collect, that are stored and returned as
 * given by reference.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Datas_memberActivity {
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through this
	 * getter.
	 */
	private List<MyEventsItem> join;
	private List<MyEventsItem> collect;

	public List<MyEventsItem> getJoin() {
		return join;
	}
	public void setJoin(List<MyEventsItem> join) {
		this.join = join;
	}
	public List<MyEventsItem> getCollect() {
		return collect;
	}
	public void setCollect(List<MyEventsItem> collect) {
		this.collect = collect;
	}
	
}
