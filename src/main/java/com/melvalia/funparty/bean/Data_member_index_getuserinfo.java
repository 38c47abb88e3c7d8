/*
 * Carries ten String values for one user, each behind a plain getter and setter with no checks.
 * Only the implicit constructor exists, so every field starts null.
 */
package com.melvalia.funparty.bean;

public class Data_member_index_getuserinfo {
    /**
     * is_wx and is_business are text, so a caller tests them with a string comparison; a null
     * means the setter never ran.
     */
    private String is_wx;
    private String avatar;
    private String is_business;
    private String nickname;
    private String user_id;
    /**
     * Arithmetic on total_money or free_money needs parsing first; new
     * BigDecimal("10.50").subtract(new BigDecimal("2.00")) gives 8.50 with the cents kept exactly.
     */
    private String total_money;
    private String free_money;
    private String qrcode;
    /**
     * order_Count has a capital C and coupon_count does not, so the accessors are getOrder_Count
     * and getCoupon_count.
     */
    private String order_Count;
    private String coupon_count;

    public String getIs_wx() {
        return is_wx;
    }

    public void setIs_wx(String is_wx) {
        this.is_wx = is_wx;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_business() {
        return is_business;
    }

    public void setIs_business(String is_business) {
        this.is_business = is_business;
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

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getFree_money() {
        return free_money;
    }

    public void setFree_money(String free_money) {
        this.free_money = free_money;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getOrder_Count() {
        return order_Count;
    }

    public void setOrder_Count(String order_Count) {
        this.order_Count = order_Count;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }
}
