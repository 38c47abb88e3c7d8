package com.melvalia.funparty.bean;

/**
 * A user who joined a beauty party.
 */
public class Join_users_activity_normal_detail extends Collects_eventDetail {
}
