/*
 * Holds eleven String values declared together in one statement, each with a plain getter and
 * setter and no validation. With no explicit constructor, an instance is filled through setters,
 * and every field is null until then.
 */
package com.melvalia.funparty.bean;

public class Create_hunterAct_myHunAct {
    /**
     * reward_money, target_num, start_date and sort_date are all Strings, so sorting or summing
     * needs parsing first; comparing the strings directly orders by characters, so "9" sorts after
     * "10".
     */
    private String great_act_id,sort_date,hunter_act_id,
            user_id,reward_money,time_type,
            start_date,target_sex,target_num,
            great_act_name,image;

    /**
     * This type fills both lists of Data_hunter_myHunAct and the second slot of Bean_myEvents, so
     * a field added here reaches both.
     */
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

    public String getHunter_act_id() {
        return hunter_act_id;
    }

    public void setHunter_act_id(String hunter_act_id) {
        this.hunter_act_id = hunter_act_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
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

    public String getGreat_act_name() {
        return great_act_name;
    }

    public void setGreat_act_name(String great_act_name) {
        this.great_act_name = great_act_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
