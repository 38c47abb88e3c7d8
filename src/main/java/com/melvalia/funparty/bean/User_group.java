package com.melvalia.funparty.bean;

/**
 * A group member's avatar.
 */
public class User_group extends Datas_member_users_rank {
}
