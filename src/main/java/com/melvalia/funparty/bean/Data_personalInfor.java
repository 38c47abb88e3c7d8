/*
 * Stores a user's profile values in twenty String fields, each with an unchecked getter and setter
 * and each null until set. Fields such as group_count, group_max_count, avatarlist and activity
 * are single Strings, not numbers or lists, so any parsing or splitting happens in the caller.
 */
package com.melvalia.funparty.bean;

public class Data_personalInfor {
    /**
     * These four fields have the same names as the four fields of Data_memberIndex, but here each
     * one has a getter and setter.
     */
    private String user_id;
    private String show_join_group;
    private String join_group_count;
    private String allow_group_count;
    private String signature;
    private String nickname;
    private String sex;
    private String qrcode;
    /**
     * Comparing group_count with group_max_count as strings orders by characters, so "10" comes
     * before "9"; to compare them as numbers, parse both with Integer.parseInt.
     */
    private String group_count;
    private String agegroup;
    private String group;
    private String regdate;
    /**
     * vip, regdate, province, city and county are plain text, and no format is checked.
     */
    private String vip;
    private String province;
    private String city;
    private String county;
    private String group_max_count;
    /**
     * avatarlist is one String, while Avatars keeps a String[]; nothing here converts between the
     * two.
     */
    private String avatarlist;
    private String activity_count;
    /**
     * Nothing keeps activity_count in step with activity, so each has to be set on its own.
     */
    private  String activity;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShow_join_group() {
        return show_join_group;
    }

    public void setShow_join_group(String show_join_group) {
        this.show_join_group = show_join_group;
    }

    public String getJoin_group_count() {
        return join_group_count;
    }

    public void setJoin_group_count(String join_group_count) {
        this.join_group_count = join_group_count;
    }

    public String getAllow_group_count() {
        return allow_group_count;
    }

    public void setAllow_group_count(String allow_group_count) {
        this.allow_group_count = allow_group_count;
    }

    public String getGroup_count() {
        return group_count;
    }

    public void setGroup_count(String group_count) {
        this.group_count = group_count;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarlist() {
        return avatarlist;
    }

    public void setAvatarlist(String avatarlist) {
        this.avatarlist = avatarlist;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_max_count() {
        return group_max_count;
    }

    public void setGroup_max_count(String group_max_count) {
        this.group_max_count = group_max_count;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivity_count() {
        return activity_count;
    }

    public void setActivity_count(String activity_count) {
        this.activity_count = activity_count;
    }
}
