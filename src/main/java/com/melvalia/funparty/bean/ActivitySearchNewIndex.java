/*
 * Carries one listing's values as twelve private String fields, each read and replaced through its
 * own getter and setter with no checks or conversion. A field stays null until its setter runs,
 * and a setter stores whatever it receives, null included. There is no constructor beyond the
 * implicit no-arg one, so an instance is filled one field at a time.
 */
package com.melvalia.funparty.bean;

public class ActivitySearchNewIndex {
    /**
     * Every field, including sale_units, original_price, sale_price, actdate and createdate, is a
     * String, so any arithmetic or date comparison needs the caller to parse the text first.
     */
    private String sale_units;
    private String original_price;
    private String creat_user_id;
    private String sub_great_act_name;
    private String createdate;
    private String great_act_type;
    private String actdate;
    private String great_act_id;
    private String great_act_name;
    private String sale_price;
    private String image;
    private String address;

    /**
     * Accessor names repeat the field name with its underscores, for example getSub_great_act_name
     * for sub_great_act_name, so renaming a field means renaming its pair of methods and every
     * caller too.
     */
    public String getSub_great_act_name() {
        return sub_great_act_name;
    }

    public void setSub_great_act_name(String sub_great_act_name) {
        this.sub_great_act_name = sub_great_act_name;
    }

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

    public String getActdate() {
        return actdate;
    }

    public void setActdate(String actdate) {
        this.actdate = actdate;
    }

    public String getGreat_act_id() {
        return great_act_id;
    }

    public void setGreat_act_id(String great_act_id) {
        this.great_act_id = great_act_id;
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

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getGreat_act_type() {
        return great_act_type;
    }

    public void setGreat_act_type(String great_act_type) {
        this.great_act_type = great_act_type;
    }

    public String getCreat_user_id() {
        return creat_user_id;
    }

    public void setCreat_user_id(String creat_user_id) {
        this.creat_user_id = creat_user_id;
    }
}
