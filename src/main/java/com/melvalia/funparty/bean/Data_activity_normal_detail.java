/*
 * Collects one activity's detail values in twenty-two String fields plus a join_users list of
 * Join_users_activity_normal_detail. Each field has a plain getter and setter that store and
 * return the value unchanged. Only the implicit constructor exists, so every field starts null.
 * The man_ and woman_ numbers and prices, the is_join value and the dates are all kept as text.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Data_activity_normal_detail {
    /**
     * great_act_id and great_act_name share their names with fields of ActivitySearchNewIndex,
     * Create_hunterAct_myHunAct and Data_hunterActDetail in this package, but nothing here ties
     * their values together.
     */
    private String great_act_id;
    private String sort_date;
    private String act_id;
    private String act_name;
    private String act_content;
    private String create_user_id;
    private String time_type;
    private String start_date;
    /**
     * man_number, woman_number, man_price and woman_price are Strings. A total of man_number "3"
     * and woman_number "4" needs Integer.parseInt on each to give 7, because joining the strings
     * gives "34".
     */
    private String man_number;
    private String woman_number;
    private String createdate;
    private String great_act_name;
    private String man_price;
    private String woman_price;
    private String image;
    private String skill;
    private String face_img;
    private String sex;
    private String nickname;
    private String agegroup;
    /**
     * avatar is a single String here, while Avatars holds a String array; the two types are
     * separate.
     */
    private String avatar;
    /**
     * is_join is a String, not a boolean, so a check on it compares text, and it returns null if
     * it was never set.
     */
    private String is_join;
    /**
     * getJoin_users returns this same list object, so adding or removing entries through it
     * changes this instance. The list is null rather than empty when it was never set.
     */
    private List<Join_users_activity_normal_detail> join_users;

    public String getGreat_act_id() {
        return great_act_id;
    }

    public void setGreat_act_id(String great_act_id) {
        this.great_act_id = great_act_id;
    }

    public String getSort_date() {
        return sort_date;
    }

    public void setSort_date(String sort_date) {
        this.sort_date = sort_date;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getAct_content() {
        return act_content;
    }

    public void setAct_content(String act_content) {
        this.act_content = act_content;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getMan_number() {
        return man_number;
    }

    public void setMan_number(String man_number) {
        this.man_number = man_number;
    }

    public String getWoman_number() {
        return woman_number;
    }

    public void setWoman_number(String woman_number) {
        this.woman_number = woman_number;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getGreat_act_name() {
        return great_act_name;
    }

    public void setGreat_act_name(String great_act_name) {
        this.great_act_name = great_act_name;
    }

    public String getMan_price() {
        return man_price;
    }

    public void setMan_price(String man_price) {
        this.man_price = man_price;
    }

    public String getWoman_price() {
        return woman_price;
    }

    public void setWoman_price(String woman_price) {
        this.woman_price = woman_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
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

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public List<Join_users_activity_normal_detail> getJoin_users() {
        return join_users;
    }

    public void setJoin_users(List<Join_users_activity_normal_detail> join_users) {
        this.join_users = join_users;
    }
}
