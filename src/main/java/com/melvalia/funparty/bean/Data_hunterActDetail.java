/*
 * Holds the detail values for one item in fifteen String fields and two lists, join_users and
 * enter_users, whose elements are both Collects_eventDetail. Accessors store and return values
 * unchanged. Only the implicit constructor exists, so every field is null until its setter runs.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Data_hunterActDetail {
    /**
     * is_join and is_show are text values, so callers compare strings rather than test booleans; a
     * null from either means its setter never ran.
     */
    private String is_join;
    private String is_show;
    private String great_act_id;
    private String image;
    private String skill;
    private String face_img;
    private String great_act_name;
    private String sex;
    private String nickname;
    private String user_id;
    private String agegroup;
    private String createdate;
    /**
     * Numeric use of target_num or reward_money needs parsing first: Integer.parseInt("5") yields
     * 5, and a non-numeric string throws NumberFormatException.
     */
    private String target_sex;
    private String target_num;
    private String reward_money;
    /**
     * join_users and enter_users share Collects_eventDetail as their element type, so one item can
     * be placed in either list. The getters hand back the stored lists themselves, and a null list
     * must be checked before calling size() or iterating.
     */
    private List<Collects_eventDetail>join_users;
    private List<Collects_eventDetail>enter_users;

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getGreat_act_id() {
        return great_act_id;
    }

    public void setGreat_act_id(String great_act_id) {
        this.great_act_id = great_act_id;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public List<Collects_eventDetail> getJoin_users() {
        return join_users;
    }

    public void setJoin_users(List<Collects_eventDetail> join_users) {
        this.join_users = join_users;
    }

    public List<Collects_eventDetail> getEnter_users() {
        return enter_users;
    }

    public void setEnter_users(List<Collects_eventDetail> enter_users) {
        this.enter_users = enter_users;
    }

    /**
     * image is one String here, unlike the List<String> in Datas_activity_detail_newIndex.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getGreat_act_name() {
        return great_act_name;
    }

    public void setGreat_act_name(String great_act_name) {
        this.great_act_name = great_act_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getTarget_sex() {
        return target_sex;
    }

    public void setTarget_sex(String target_sex) {
        this.target_sex = target_sex;
    }

    public String getTarget_num() {
        return target_num;
    }

    public void setTarget_num(String target_num) {
        this.target_num = target_num;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }
}
