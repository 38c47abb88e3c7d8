package com.melvalia.funparty.bean;

/**
 * A user found by the search; the same fields as a group member.
 */
public class Datas_member_users_search extends AssociationMemberItem {
}
