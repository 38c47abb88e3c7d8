package com.melvalia.funparty.bean;

/**
 * A group in the member's created / joined lists; the same record as MyJoinGroupItem.
 */
public class AssociationItem extends MyJoinGroupItem {
}
