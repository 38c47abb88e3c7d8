/*
 * Gathers one item's detail in ten String fields, a Business_info, a Content_newIndexDetail, and
 * three lists: Collects_eventDetail users, Comments_eventDetail comments and String images.
 * Accessors store and return references unchanged, so the lists and nested objects are shared with
 * whoever set or read them, and each stays null until set.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Datas_activity_detail_newIndex {
    private String great_act_id;
    private String user_id;
    private String group_id;
    private String great_act_name;
    private String actdate;
    private String address;
    /**
     * cost_price, sale_price and original_price are three separate Strings with no rule tying them
     * together; the difference between original_price "99" and sale_price "79" needs each parsed
     * to get 20.
     */
    private String cost_price;
    private String sale_price;
    private String sale_units;
    private String original_price;
    /**
     * The field is named business_infor while its type is Business_info, and its accessors follow
     * the field name: getBusiness_infor and setBusiness_infor.
     */
    private Business_info business_infor;
    /**
     * is_zambia is a String, so callers compare text; it stays null until setIs_zambia runs.
     */
    private String is_zambia;
    private List<Collects_eventDetail>users;
    private Content_newIndexDetail content;
    /**
     * image is a List<String> here, while ActivitySearchNewIndex and other classes in this package
     * keep image as one String. Code that moves an image between them must pick one element, after
     * checking for a null or empty list.
     */
    private List<String> image;
    private List<Comments_eventDetail>comments;

    public String getSale_units() {
        return sale_units;
    }

    public void setSale_units(String sale_units) {
        this.sale_units = sale_units;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getIs_zambia() {
        return is_zambia;
    }

    public void setIs_zambia(String is_zambia) {
        this.is_zambia = is_zambia;
    }

    public List<Comments_eventDetail> getComments() {
        return comments;
    }

    public void setComments(List<Comments_eventDetail> comments) {
        this.comments = comments;
    }

    public List<Collects_eventDetail> getUsers() {
        return users;
    }

    public void setUsers(List<Collects_eventDetail> users) {
        this.users = users;
    }

    public Content_newIndexDetail getContent() {
        return content;
    }

    public void setContent(Content_newIndexDetail content) {
        this.content = content;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getGreat_act_id() {
        return great_act_id;
    }

    public void setGreat_act_id(String great_act_id) {
        this.great_act_id = great_act_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGreat_act_name() {
        return great_act_name;
    }

    public void setGreat_act_name(String great_act_name) {
        this.great_act_name = great_act_name;
    }

    public String getActdate() {
        return actdate;
    }

    public void setActdate(String actdate) {
        this.actdate = actdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public Business_info getBusiness_infor() {
        return business_infor;
    }

    public void setBusiness_infor(Business_info business_infor) {
        this.business_infor = business_infor;
    }
}
