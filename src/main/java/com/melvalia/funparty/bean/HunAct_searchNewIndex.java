/*
 * Holds one search-result row for a hunter-type activity: the poster's profile fields, the
 * activity's type, target and reward, a creation time, and two flags, is_show and is_join. Every
 * field is a String set and read unchanged, with no parsing, so numeric or date use happens in the
 * calling code. Fields never set stay null. It has no link to MyHunterAct beyond sharing several
 * field names, so each bean is filled separately.
 */
package com.melvalia.funparty.bean;

public class HunAct_searchNewIndex {

	/**
	 * user_id : 14047
	 * great_act_id : 2
	 * face_img : u_1450316619_20_4
	 * sex : 1
	 * agegroup : 1
	 * createdate : 2016-02-23 17:45:46
	 * great_act_name : 猎人约会
	 * target_num : 1
	 * target_sex : 2
	 * total_count : 0
	 * reward_money : 1元
	 */
	private String hunter_act_id;
	private String user_id;
	private String great_act_id;
	private String nickname;
	private String face_img;
	private String sex;
	private String agegroup;
	/**
	 * Text in the sample form yyyy-MM-dd HH:mm:ss. Because the parts are fixed-width and
	 * zero-padded, two such strings sort by time when compared as text.
	 */
	private String createdate;
	private String great_act_name;
	private String target_num;
	private String target_sex;
	private String total_count;
	/**
	 * The sample "1元" carries a unit suffix, so Integer.parseInt on it throws
	 * NumberFormatException; strip non-digits before any arithmetic.
	 */
	private String reward_money;
	private String image;

	/**
	 * Both flags are raw strings compared by callers; a null here means the value was never set.
	 */
	private String is_show;
	private String is_join;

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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getHunter_act_id() {
		return hunter_act_id;
	}

	public void setHunter_act_id(String hunter_act_id) {
		this.hunter_act_id = hunter_act_id;
	}

	public String getGreat_act_id() {
		return great_act_id;
	}

	public void setGreat_act_id(String great_act_id) {
		this.great_act_id = great_act_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getGreat_act_name() {
		return great_act_name;
	}

	public void setGreat_act_name(String great_act_name) {
		this.great_act_name = great_act_name;
	}

	public String getTarget_num() {
		return target_num;
	}

	public void setTarget_num(String target_num) {
		this.target_num = target_num;
	}

	public String getTarget_sex() {
		return target_sex;
	}

	public void setTarget_sex(String target_sex) {
		this.target_sex = target_sex;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public String getReward_money() {
		return reward_money;
	}

	public void setReward_money(String reward_money) {
		this.reward_money = reward_money;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
