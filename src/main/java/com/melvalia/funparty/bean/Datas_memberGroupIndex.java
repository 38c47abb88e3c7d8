/*
 * Holds two group counts as text and two lists of AssociationItem, one for created groups and one
 * for joined groups. It only stores values and never checks how the counts relate to the list
 * sizes.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Datas_memberGroupIndex {
	/**
	 * Both counts are strings, so comparing them needs parsing first. For example, "3" and "10"
	 * compare wrongly as text but correctly as 3 < 10 after Integer.parseInt.
	 */
	private String has_group_count;
	private String max_group_count;
	private List<AssociationItem> myCreateGroup;
	/**
	 * The field, getter and setter all use the spelling myJionGroup, so renaming one without the
	 * others breaks the pairing.
	 */
	private List<AssociationItem> myJionGroup;
	public String getHas_group_count() {
		return has_group_count;
	}
	public void setHas_group_count(String has_group_count) {
		this.has_group_count = has_group_count;
	}
	public String getMax_group_count() {
		return max_group_count;
	}
	public void setMax_group_count(String max_group_count) {
		this.max_group_count = max_group_count;
	}
	public List<AssociationItem> getMyCreateGroup() {
		return myCreateGroup;
	}
	public void setMyCreateGroup(List<AssociationItem> myCreateGroup) {
		this.myCreateGroup = myCreateGroup;
	}
	public List<AssociationItem> getMyJionGroup() {
		return myJionGroup;
	}
	public void setMyJionGroup(List<AssociationItem> myJionGroup) {
		this.myJionGroup = myJionGroup;
	}
	
}
