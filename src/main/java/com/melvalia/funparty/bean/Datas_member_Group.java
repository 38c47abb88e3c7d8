/*
 * Same two-list shape as the group index bean, but the items are MyJoinGroupItem and there are no
 * count fields. Both lists are stored and returned by reference, so callers share any list they
 * pass in.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Datas_member_Group {
	private List<MyJoinGroupItem> myCreateGroup;
	private List<MyJoinGroupItem> myJionGroup;
	public List<MyJoinGroupItem> getMyCreateGroup() {
		return myCreateGroup;
	}
	public void setMyCreateGroup(List<MyJoinGroupItem> myCreateGroup) {
		this.myCreateGroup = myCreateGroup;
	}
	public List<MyJoinGroupItem> getMyJionGroup() {
		return myJionGroup;
	}
	public void setMyJionGroup(List<MyJoinGroupItem> myJionGroup) {
		this.myJionGroup = myJionGroup;
	}
	
}
