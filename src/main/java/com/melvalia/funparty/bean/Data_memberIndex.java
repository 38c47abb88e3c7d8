/*
 * Declares four private String fields, with no constructor or accessors; all of them start null.
 */
package com.melvalia.funparty.bean;

public class Data_memberIndex {
    private String user_id;
    private String join_group_count;
    private String show_join_group;
    private String allow_group_count;
}
