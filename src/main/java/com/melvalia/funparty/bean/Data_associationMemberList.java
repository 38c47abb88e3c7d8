package com.melvalia.funparty.bean;

import java.util.List;

/**
 * Members of a group: the president's own fields, then the vice presidents and the members.
 */
public class Data_associationMemberList extends AssociationMemberItem {
	private List<AssociationMemberItem> vice_admin;
	private List<AssociationMemberItem> member;

	public List<AssociationMemberItem> getVice_admin() {
		return vice_admin;
	}

	public void setVice_admin(List<AssociationMemberItem> vice_admin) {
		this.vice_admin = vice_admin;
	}

	public List<AssociationMemberItem> getMember() {
		return member;
	}

	public void setMember(List<AssociationMemberItem> member) {
		this.member = member;
	}
}
